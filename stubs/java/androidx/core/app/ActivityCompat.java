// Stand-in for AndroidX Core's ActivityCompat (Google's repository is not reachable here):
// delegates to the framework Activity methods.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
