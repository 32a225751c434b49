/*
 * Formats millisecond timestamps as text.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * 日期相关工具
 *
 */
public class DateUtils {

  static StringBuilder formatBuffer = new StringBuilder();

  static {
    new Formatter(formatBuffer, Locale.getDefault());
  }


  /**
   * 按指定格式格式化时间戳
   */
  public static String formatTime(long millis, String formatStr){
    // A new SimpleDateFormat on each call avoids sharing that non-thread-safe class; output uses
    // the default time zone, and the pattern "yyyyMMdd_HHmmss" gives 15 characters.
    SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
    return sdf.format(new Date(millis));
  }
}
