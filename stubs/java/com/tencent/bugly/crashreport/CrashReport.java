// Stand-in for Tencent Bugly's CrashReport (plain stand-in: no network, no crash upload;
// keeps the application context and logs).
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static Context appContext;

    public static void initCrashReport(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Log.d("CrashReport", "initCrashReport " + appContext.getPackageName());
    }
}
