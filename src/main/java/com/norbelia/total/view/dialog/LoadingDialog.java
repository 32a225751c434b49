/*
 * Builds a dialog in code as a horizontal row of a spinner and a message, padded 16 dp.
 * LoadingDialogBuilder only collects the context and message, and create passes them to the
 * package-private constructor.
 */
package com.norbelia.total.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbelia.total.R;

/**
 * A small modal dialog with a spinner and a message, made by LoadingDialogBuilder.
 */
public class LoadingDialog extends Dialog {

    LoadingDialog(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, truncated to an int; at density 1.5 that is 24.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setPadding(padding, 0, 0, 0);
        // A null or empty message falls back to the loading string.
        text.setText(TextUtils.isEmpty(message) ? context.getString(R.string.loading) : message);
        layout.addView(text);
        setContentView(layout);
        // Back presses and outside taps do not dismiss it, so the caller has to dismiss it.
        setCancelable(false);
    }

    public static class LoadingDialogBuilder {
        private final Context context;
        private String message;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialog create() {
            return new LoadingDialog(context, message);
        }
    }
}
