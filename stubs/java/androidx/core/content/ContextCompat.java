// Stand-in for AndroidX Core's ContextCompat (Google's repository is not reachable here):
// delegates to the framework Context methods.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
