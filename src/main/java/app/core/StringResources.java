/*
 * Holds a single string resource ID as a compile-time int constant.
 */
package app.core;

public final class StringResources {
  public static final int firstString = 0x7f1200f8;
}
