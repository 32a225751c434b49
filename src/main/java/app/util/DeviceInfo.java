package app.util;

import android.content.Context;
import android.os.Build;

/**
 * Device facts shown on the feedback screens.
 */
public class DeviceInfo {

    public static String getModel(Context context) {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
