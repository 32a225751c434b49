package app.util;

import android.app.Activity;

import com.norbelia.total.R;
import com.norbelia.total.activity.WebViewAcitivity;
import com.norbelia.total.activity.WebViewX5Acitivity;

import app.config.AdConfig;

/**
 * Opens the privacy policy and the user agreement of this app on the web page screen.
 */
public class AgreementHelper {

    public static void showPrivacyPolicy(Activity activity) {
        showPrivacyPolicy(activity, false);
    }

    /** useX5 opens the page on the X5 web screen instead of the plain one. */
    public static void showPrivacyPolicy(Activity activity, boolean useX5) {
        NavigationHelper.openWebView(activity, pageUrl(activity, "privacy"),
                activity.getString(R.string.privacy_policy),
                useX5 ? WebViewX5Acitivity.class : WebViewAcitivity.class);
    }

    public static void showUserAgreement(Activity activity) {
        NavigationHelper.openWebView(activity, pageUrl(activity, "agreement"),
                activity.getString(R.string.user_agreement));
    }

    private static String pageUrl(Activity activity, String page) {
        return AdConfig.DefaultUrlProvider.WEB_URL + "/app/" + page + ".html?package_name="
                + activity.getPackageName();
    }
}
