/*
 * Drawing helpers for ToastUtils: they load drawables and colors through compat resource APIs,
 * recolor drawables with an SRC_IN color filter, build a tinted toast frame, and set view
 * backgrounds on every API level.
 */
package app.util.toast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import app.core.DrawableResources;

final class ToastViews {

    static Drawable tintDrawable(Drawable drawable, int tintColor) {
        // SRC_IN keeps the drawable's alpha shape and replaces its colors with tintColor. The same
        // object is tinted in place and returned.
        drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    static Drawable createTintedFrame(Context context,int tintColor) {
        // The cast requires the frame resource to load as a nine-patch; any other drawable type
        // throws ClassCastException.
        NinePatchDrawable toastDrawable = (NinePatchDrawable)ToastViews.getDrawableById(context, DrawableResources.toastFrame);
        ToastViews.tintDrawable(toastDrawable, tintColor);
        return toastDrawable;
    }



    @SuppressWarnings("deprecation")
    static void setBackgroundCompat(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }


 static Drawable getDrawableById(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }

 static int getColorById(Context context, int color) {
        return ContextCompat.getColor(context, color);
    }

}
