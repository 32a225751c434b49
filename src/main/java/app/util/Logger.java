/*
 * Writes log lines to logcat and, when outputMode is 1, to an append-mode file that openLogFile
 * opens once. The public static outputMode and logLevel decide the output: with the defaults 3 and
 * 2, error goes to logcat while debug prints nothing, since it needs level 4 or more.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Logger for debug mode
 *
 */
public class Logger {
    public static int outputMode = 3;
    public static int logLevel   = 2;
    private static String timeFormat = "yyyy-MM-dd HH:mm:ss";
    private static FileOutputStream fileStream;

  public static void openLogFile(String logDirStr) {
    // Only file mode opens a file, and only until one open succeeds, so outputMode must be set
    // before this is called.
    if (outputMode != 1) {
        return;
    }

    if (fileStream != null) {
      return;
    }

    if (TextUtils.isEmpty(logDirStr)) return;

    File logDir = new File(logDirStr);
    if (!logDir.exists()) {
      logDir.mkdirs();
    }

    String format = DateUtils.formatTime(System.currentTimeMillis(), timeFormat);
    // The file name comes from the opening time in the yyyy-MM-dd HH:mm:ss pattern, followed by
    // "_log.txt".
    File logFile = new File(logDir, format + "_log.txt");
    Log.i("Logger", logDirStr);

    try {
      fileStream = new FileOutputStream(logFile, true);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      Log.i("Logger", "crate outputStream fial " + e.toString());
    }
  }

    public static void debug(String tag, String msg) {
        if (logLevel >= 4) {
            Log.d(tag, msg);
            write(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (logLevel >= 1) {
            Log.e(tag, msg);
            write(tag, msg);
        }
    }

    public static void write(String tag, String msg) {
        // Mode 0 repeats the message with Log.i, mode 1 appends it to the file, and other modes
        // add nothing. Each file entry is the time, four spaces and the tag, CRLF, then the
        // message and CRLF, flushed at once.
        switch (outputMode) {
            case 0: {
                Log.i(tag, msg);
                break;
            }
            case 1: {
                if (fileStream == null) {
                    return ;
                }

                String time = DateUtils.formatTime(System.currentTimeMillis(), timeFormat);

                try {
                    fileStream.write(time.getBytes());
                    fileStream.write(("    " + tag + "\r\n").getBytes());
                    fileStream.write(msg.getBytes());
                    fileStream.write("\r\n".getBytes());
                    fileStream.flush();
                } catch (IOException exp) {
                    exp.printStackTrace();
                }
                break;
            }
        }
    }
}
