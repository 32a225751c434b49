// Stand-in for Umeng common SDK's UMConfigure (plain stand-in: no network, nothing sent anywhere);
// the "OAID" is one random UUID per process, delivered on the main thread.
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import java.util.UUID;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";
    private static final String OAID = UUID.randomUUID().toString();
    private static boolean logEnabled;
    private static String appKey;
    private static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        appKey = appkey;
        UMConfigure.channel = channel;
        if (logEnabled) {
            Log.d(TAG, "init appkey=" + appKey + " channel=" + UMConfigure.channel + " deviceType=" + deviceType);
        }
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(OAID));
        }
    }
}
