/*
 * Logs an error for API codes -100 and -200 to -203; every other code falls through the switch and
 * is ignored.
 */
package app.net.config;

import android.util.Log;

public class ApiCodeHandler implements ErrorCodeHandler {

    @Override
    public void handleCode(int apiErrorCode) {
        switch (apiErrorCode){
            case -200:
            case -201:
            case -202:
            case -203:
            case -100:{
                Log.e("ApiCodeHandler", "handleCode: "+apiErrorCode );
            }
        }
    }
}
