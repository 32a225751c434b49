// Stand-in for Umeng analytics' MobclickAgent (plain stand-in: nothing is recorded or sent anywhere,
// calls are only logged).
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static boolean catchUncaughtExceptions = true;

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
        Log.d(TAG, "setCatchUncaughtExceptions " + catchUncaughtExceptions);
    }
}
