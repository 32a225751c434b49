/*
 * Sets up an activity's status bar through StatusBarHelper and locks the screen orientation.
 */
package app.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class StatusBarUtils {

  public static void setStatusBar(boolean isTranslucent,
      Activity activity, int colormainId) {

    StatusBarHelper.setRootViewFitsSystemWindows(activity, true);
    StatusBarHelper.setTranslucentStatus(activity);
    if (!isTranslucent) {
      StatusBarHelper.setStatusBarColor(activity,activity.getResources().getColor(colormainId));
    }
    // When setStatusBarDarkTheme returns false, the bar color is set to 0x55FFFFFF, white with
    // alpha 0x55, which replaces any color set above.
    if (!StatusBarHelper.setStatusBarDarkTheme(activity, true)) {
      int color = 0x55FFFFFF;
      StatusBarHelper.setStatusBarColor(activity, color);
    }
  }

  // 锁定页面为竖屏
  public static void lockPortrait(Activity activity){
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

}
