/*
 * Builds custom toasts: a layout is inflated and given a nine-patch frame (tinted or plain), an
 * optional tinted icon and styled text, then attached to a Toast that is returned unshown for the
 * caller to show. The static settings (typeface, text size, icon tinting, concurrency) apply to
 * every toast built. When concurrent toasts are disabled, the class remembers the last toast built
 * and cancels it when the next one is built.
 */
package app.util.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.ColorResources;
import app.core.DrawableResources;
import app.core.LayoutIds;
import app.core.ViewIds;

@SuppressLint("InflateParams")
public class ToastUtils {

    private static final Typeface condensedTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    private static Typeface typeface = condensedTypeface;
    private static int textSizeSp = 16;
    private static boolean tintEnabled = true;
    // When false, showing a new toast cancels the previous one
    private static boolean allowConcurrentToasts=true;
    /**
     * Read and written only while allowConcurrentToasts is false; it holds the most recently built
     * toast.
     */
    private static Toast lastToast = null;

    public static Toast makeToast(
            Context context,
            CharSequence text
    ) {

        // Uses the short duration, no icon and a tinted frame, taking the app's tint and text
        // colors.
        return makeIconToast(context, text, Toast.LENGTH_SHORT, null, false);
    }


    public static Toast makeIconToast(Context context, CharSequence message,
                                                                 int duration, Drawable icon, boolean withIcon) {
        return buildToast(context, message, icon, ToastViews.getColorById(context, ColorResources.toastTint),
                ToastViews.getColorById(context, ColorResources.toastText), duration, withIcon, true);
    }

    @SuppressLint("ShowToast")
    public static Toast buildToast(Context context, CharSequence message, Drawable icon,
                                  int tintColor, int textColor, int duration, boolean withIcon, boolean shouldTint) {
        // The empty text is never seen, because the custom view set below replaces the toast's
        // content.
        final Toast currentToast = Toast.makeText(context, "", duration);
        final View toastLayout = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.toastLayout, null);
        final ImageView toastIcon = toastLayout.findViewById(ViewIds.toastIcon);
        final TextView toastTextView = toastLayout.findViewById(ViewIds.toastText);
        Drawable drawableFrame;
        if (shouldTint) {
            drawableFrame = ToastViews.createTintedFrame(context,tintColor);
        }
        else {
            drawableFrame = ToastViews.getDrawableById(context, DrawableResources.toastFrame);
        }
        ToastViews.setBackgroundCompat(toastLayout, drawableFrame);

        if (withIcon) {
            // The check runs only when withIcon is true. A null icon with withIcon false is
            // accepted because the icon view is then hidden.
            if (icon == null) {
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            }

            // Tinting recolors the icon with the text color by setting a color filter on the
            // passed Drawable itself, so the caller's drawable is changed.
            if (tintEnabled) {
                ToastViews.tintDrawable(icon, textColor);
            }

            ToastViews.setBackgroundCompat(toastIcon, icon);
        }
        else {
            toastIcon.setVisibility(View.GONE);
        }
        toastTextView.setText(message);
        toastTextView.setTextColor(textColor);
        toastTextView.setTypeface(typeface);
        toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        currentToast.setView(toastLayout);
        // The cancel happens at build time, not show time, so building a new toast cancels the
        // previous one even if the new one is never shown.
        if(!allowConcurrentToasts){
            if(lastToast!=null){
                lastToast.cancel();
            }
            lastToast =currentToast;
        }
        return currentToast;
    }

}
