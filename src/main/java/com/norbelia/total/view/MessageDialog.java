package com.norbelia.total.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.norbelia.total.R;

/**
 * Tells the user a message in a dialog with one confirm button.
 */
public class MessageDialog {

    public static AlertDialog show(Activity activity, String message) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.done, null)
                .show();
    }
}
