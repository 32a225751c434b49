/*
 * Collects color resource IDs in one place: three are fixed int constants and two are taken from
 * another package's R class.
 */
package app.core;

public final class ColorResources {
  public static final int mainColor = 0x7f060043;
  public static final int secondColor = 0x7f060045;
  public static final int thirdColor = 0x7f0600db;
  public static final int toastTint = com.norbelia.total.R.color.toast_tint;
  public static final int toastText = com.norbelia.total.R.color.toast_text;
}
