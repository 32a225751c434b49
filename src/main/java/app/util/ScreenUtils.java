/*
 * Reads display size and density from the default display and converts pixels to dp.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕密度工具
 *
 */
public class ScreenUtils {

  public static int getScreenWidth(Context context) {
    DisplayMetrics metrics = getDisplayMetrics(context);
    return metrics.widthPixels;
  }

  public static int getScreenHeight(Context context) {
    DisplayMetrics metrics = getDisplayMetrics(context);
    return metrics.heightPixels;
  }

  /**
   * 获取屏幕密度
   */
  public static float getDensity(Context context) {
    DisplayMetrics metrics = getDisplayMetrics(context);
    return metrics.density;
  }

  public static int pxToDp(Context context, int pxValue) {
    final float scale = getDensity(context);
    // Adding 0.5 before the int cast rounds to the nearest dp: at density 3.0, 100 px gives 33.83,
    // which becomes 33, and 101 px gives 34.17, which becomes 34.
    return (int) (pxValue / scale + 0.5f);
  }

  public static DisplayMetrics getDisplayMetrics(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    // A fresh DisplayMetrics is filled on every call, so each result reflects the display at that
    // moment.
    DisplayMetrics metrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(metrics);
    return metrics;
  }
}
