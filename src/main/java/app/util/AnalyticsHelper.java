/*
 * Static helpers around the Umeng SDK: they report the distribution channel, choose a channel name
 * by comparing a string resource with the manifest channel, start the SDK with logging and crash
 * capture set by the debug flag, and cache the device OAID in MMKV under the key "oaid".
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import app.core.AppStrings;
import app.startup.AppStartup;

public class AnalyticsHelper {

    public static String getChannel() {
        return AnalyticsConfig.getChannel(AppStartup.getApplication());
    }

    /**
     * True only when the channel string resource is non-empty and equals the channel AppInfo reads
     * from the manifest, so an empty resource never matches.
     */
    public static boolean isChannelMatching(Context context) {
        return !TextUtils.isEmpty(context.getString(AppStrings.channel))&&
                TextUtils.equals(AppInfo.getManifestChannel(context), context.getString(AppStrings.channel));
    }


    /**
     * Falls back to the default channel string whenever isChannelMatching is false.
     */
    public static String getChannelName(Context context){
        if(isChannelMatching(context)){
            return context.getString(AppStrings.channel);
        } else {
            return context.getString(AppStrings.defaultChannel);
        }

    }

    /** The app's label as the launcher shows it. */
    public static String getRealAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static void initUmeng(Context context,boolean isDebug){
        // Passes null for both the app key and the secret.
        initUmengWithKeys(context,null,null,isDebug);
    }

    public static void initUmengWithKeys(Context appContext,String appKey,String secret,boolean isDebug){
        UMConfigure.setLogEnabled(isDebug);
        UMConfigure.init(appContext, appKey, null, UMConfigure.DEVICE_TYPE_PHONE, secret);
        // Crash capture is the inverse of the logging flag, so a debug build logs but does not
        // catch uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(!isDebug);
    }

    // Returns the cached OAID; if none is cached yet, requests it asynchronously and returns "".
    public static String getOaid(Context context) {
        String oaid = MMKV.defaultMMKV().getString("oaid", "");
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        // Each call made before a value is cached starts another request, and the callback stores
        // whatever string it receives. A later call returns that string only if it is non-empty.
        UMConfigure.getOaid(context, new OnGetOaidListener() {
            @Override public void onGetOaid(String s) {
                MMKV.defaultMMKV().putString("oaid", s);
            }
        });
        return "";
    }
}
