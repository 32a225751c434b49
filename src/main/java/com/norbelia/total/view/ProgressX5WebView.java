package com.norbelia.total.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * The page view of the X5 web screen. The X5 engine is a renderer that is not rebuilt here: this
 * runs on the system WebView.
 */
public class ProgressX5WebView extends ProgressWebView {

    public ProgressX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A null or empty url leaves the current page. */
    public void loadPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    public boolean canGoBackPage() {
        return canGoBack();
    }

    public void goBackPage() {
        goBack();
    }
}
