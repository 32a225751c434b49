// Stand-in for the XUpdate library (com.xuexiang.xupdate): version lookup and JSON helpers.
package com.xuexiang.xupdate.utils;

import android.content.Context;
import com.google.gson.Gson;

public final class UpdateUtils {
    private static final Gson GSON = new Gson();

    private UpdateUtils() {}

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String toJson(Object src) { return GSON.toJson(src); }
}
