/*
 * Holds drawable resource IDs for use elsewhere: four fixed int constants plus the toast frame
 * drawable from another package's R class.
 */
package app.core;

public final class DrawableResources {
  public static final int firstDrawable = 0x7f080095;
  public static final int secondDrawable = 0x7f080096;
  public static final int thirdDrawable = 0x7f0800a1;
  public static final int fourthDrawable = 0x7f0800c7;
  public static final int toastFrame = com.norbelia.total.R.drawable.toast_frame;
}
