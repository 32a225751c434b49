package app.util;

import app.util.toast.ToastUtils;

/**
 * Shows the app's own toast from anywhere, on the application context.
 */
public class ToastHelper {

    public static void showToast(String text) {
        ToastUtils.makeToast(LibraryInitializer.getApplication(), text).show();
    }

    public static void showToastRes(int resId) {
        showToast(LibraryInitializer.getApplication().getString(resId));
    }
}
