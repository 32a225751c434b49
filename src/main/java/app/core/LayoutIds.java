/*
 * Names the R.layout ids of the about, feedback, privacy dialog, toast, splash and web view
 * screens as int constants.
 */
package app.core;

import com.norbelia.total.R;

/**
 * Layout resources under the names the screens and bindings use.
 */
public final class LayoutIds {
  public static final int about = R.layout.about;
  public static final int feedback = R.layout.feedback;
  public static final int privacyDialog = R.layout.privacy_dialog;
  public static final int toastLayout = R.layout.toast;
  public static final int activity_splash = R.layout.activity_splash;
  public static final int activity_splash_ad = R.layout.activity_splash_ad;
  public static final int activity_web_view = R.layout.activity_web_view;
  public static final int activity_web_view_x5 = R.layout.activity_web_view_x5;
}
