/*
 * Starts the app's screens from an activity. Both openWebView overloads pass the url and title to
 * a web page screen as the extras url and title. The three-argument overload lets callers in this
 * package choose the web screen class. openMoreApps also goes through openWebView.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.norbelia.total.R;
import com.norbelia.total.activity.FeedBackActivity;
import com.norbelia.total.activity.WebViewAcitivity;

import app.config.AdConfig;

/**
 * Opens the app's own pages and the market.
 */
public class NavigationHelper {

    public static void openWebView(Activity activity, String url, String title) {
        openWebView(activity, url, title, WebViewAcitivity.class);
    }

    /**
     * Package-private, so only classes in app.util can pick a web screen class other than the
     * default.
     */
    static void openWebView(Activity activity, String url, String title, Class<? extends Activity> page) {
        Intent intent = new Intent(activity, page);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /** This app's page in the installed market; a toast when there is no market. */
    public static void openMarket(Activity activity) {
        try {
            // The market: scheme opens an installed store app. With none installed, startActivity
            // throws ActivityNotFoundException and a toast is shown instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToastRes(R.string.no_market);
        }
    }

    public static void openMoreApps(Activity activity) {
        openWebView(activity, AdConfig.DefaultUrlProvider.WEB_URL, activity.getString(R.string.more_apps));
    }

    public static void openFeedbackPage(Activity activity) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }
}
