// Stand-in for AndroidX AppCompat's AppCompatResources (Google's repository is not reachable here):
// delegates to Context.getDrawable.
package androidx.appcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AppCompatResources {
    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
