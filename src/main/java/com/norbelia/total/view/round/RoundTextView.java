/*
 * Replaces a plain colour background from the attributes with a GradientDrawable of the same
 * colour and 24 dp corners. Any other background, or no background, is left as it is.
 */
package com.norbelia.total.view.round;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose plain background colour is drawn with rounded corners.
 */
public class RoundTextView extends TextView {

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() instanceof ColorDrawable) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(((ColorDrawable) getBackground()).getColor());
            shape.setCornerRadius(24 * getResources().getDisplayMetrics().density);
            setBackground(shape);
        }
    }
}
