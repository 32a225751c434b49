/*
 * Names the R.id view ids of the about, feedback, privacy dialog, toast and splash layouts as int
 * constants. Most fields keep the id's own name, and each value equals its R.id entry, so a
 * renamed id in a layout must be renamed on the right-hand side here.
 */
package app.core;

import com.norbelia.total.R;

/**
 * View ids under the names the screens and bindings use.
 */
public final class ViewIds {
  public static final int toolbar = R.id.toolbar;
  public static final int mHelpDivider = R.id.mHelpDivider;
  public static final int mLLFiveStar = R.id.mLLFiveStar;
  public static final int mSiCFeedBack = R.id.mSiCFeedBack;
  public static final int mSiCGicePraise = R.id.mSiCGicePraise;
  public static final int mSiCHelp = R.id.mSiCHelp;
  public static final int mSiCPocicy = R.id.mSiCPocicy;
  public static final int mSiCUserAgree = R.id.mSiCUserAgree;
  public static final int mTvCopyRight = R.id.mTvCopyRight;
  public static final int mTvVersionCode = R.id.mTvVersionCode;
  public static final int textView2 = R.id.textView2;
  /**
   * The feedback fields point at the generic ids edit, edit_address and btn_submit, so they are
   * found under those names in the layout.
   */
  public static final int feedbackContentEdit = R.id.edit;
  public static final int feedbackContactEdit = R.id.edit_address;
  public static final int submitButton = R.id.btn_submit;
  public static final int tvAndroidVersion = R.id.tv_android_version;
  /**
   * tvAppModel holds the id btn_model, not an id with a tv prefix.
   */
  public static final int tvAppModel = R.id.btn_model;
  public static final int tvAppVersion = R.id.tv_app_version;
  public static final int rtvAPAAgreeAndEnter = R.id.rtvAPAAgreeAndEnter;
  public static final int tvAPAInfoStr = R.id.tvAPAInfoStr;
  public static final int tvAPAUnAgree = R.id.tvAPAUnAgree;
  public static final int tvApaAppname = R.id.tvApaAppname;
  public static final int toastIcon = R.id.toast_icon;
  public static final int toastText = R.id.toast_text;
  public static final int splash_container = R.id.splash_container;
  public static final int forum_context = R.id.forum_context;
  public static final int tv_app_name = R.id.tv_app_name;
  public static final int iv_icon = R.id.iv_icon;
}
