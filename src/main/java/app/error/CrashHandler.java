/*
 * Records uncaught exceptions to text files and then passes them on. getInstance gives one shared
 * handler. init must run once with a directory: it saves the earlier default handler, installs
 * this one, and caches the version name and application flags. On a crash, uncaughtException
 * writes a report through writeCrashLog and then calls the saved handler, so the normal crash
 * behaviour still follows.
 */
package app.error;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.util.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * crash处理类
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
  private static boolean                  initialized     = false;

  private static CrashHandler             instance;
  private        String                   crashDir;
  private static Thread.UncaughtExceptionHandler previousHandler;

  private static String imei;
  private static String versionName;
  private static int    appFlags   = 0;

  public static synchronized CrashHandler getInstance() {
    if (instance == null) {
      instance = new CrashHandler();
    }
    return instance;
  }

  public void init(Context appContext, String crashDir) {
    // Once a call has succeeded, later calls are ignored, so the first directory passed stays in
    // use.
    if (!initialized) {
      this.crashDir = crashDir;
      initialized = true;
      imei = "";
      versionName = "";
      appFlags = 0;
      try {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        versionName = getVersionName(appContext);
        appFlags = getAppFlags(appContext);
      } catch (Exception e) {
        // Clearing the flag lets a later init run again; a handler already installed above is not
        // removed here.
        initialized = false;
        imei = "";
        versionName = "";
      }
    }
  }

  public int getAppFlags(Context context) {
    int flags = 0;
    final ApplicationInfo ai = context.getApplicationInfo();
    if (ai != null) {
      flags = ai.flags;
    }
    return flags;
  }

  public String getVersionName(Context context) {
    // The ComponentName is used only for its package name, which is the context's own package; any
    // lookup failure gives null, which the report then prints as "null".
    ComponentName cn = new ComponentName(context, context.getClass());
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(cn.getPackageName(), 0);
      return info.versionName;
    } catch (Exception e) {
      return null;
    }
  }

  private void writeCrashLog(Throwable ex) {
    FileWriter fw = null;
    try {
      final String crashPath = crashDir;
      // With no directory set, as before init, nothing is written.
      if (TextUtils.isEmpty(crashPath)) return;

      SimpleDateFormat df   = new SimpleDateFormat("yyyyMMdd_HHmmss");
      String           time = df.format(new Date());

      File path = new File(crashPath);
      if (!path.exists()) {
        path.mkdirs();
      }

      // Each crash gets one file named from a timestamp to the second, crash_yyyyMMdd_HHmmss.txt;
      // two crashes in the same second reuse the name, and FileWriter overwrites the file.
      File       crashFile = new File(path, "crash_" + time + ".txt");
      fw = new FileWriter(crashFile);
      fw.write("-----infromation----\n");

      StringBuilder stringBuilder = new StringBuilder();
      // The debug entry is true when the FLAG_DEBUGGABLE bit is set in the cached flags; the
      // version name and imei come from init, which sets imei to an empty string.
      stringBuilder.append("pkg_name=com.example.app")
          .append("\n")
          .append("me=")
          .append(versionName)
          .append("\n")
          .append("timestamp=")
          .append(time)
          .append("\n")
          .append("appflags=")
          .append(String.valueOf(appFlags))
          .append("\n")
          .append("debug=")
          .append(String.valueOf((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0))
          .append("\n")
          .append("imei=")
          .append(imei);
      fw.write(stringBuilder.toString());

      fw.write("\n\n----exception localized message----\n");
      String exlocalizedMessage = ex.getLocalizedMessage();
      if (exlocalizedMessage != null) {
        fw.write(exlocalizedMessage);
      }

      fw.write("\n\n----exception stack trace----\n");
      PrintWriter pw         = new PrintWriter(fw);
      Throwable   cause      = ex;
      // Prints ex and then each of its causes in turn, until getCause returns null.
      while (cause != null) {
        cause.printStackTrace(pw);
        cause = cause.getCause();
      }
      pw.close();

      fw.close();
    } catch (Exception e) {
      Logger.debug("MyCrashHandler", e.toString());
    } finally {
      // A failed write still closes the file, which keeps what was written before it.
      try {
        if (fw != null) fw.close();
      } catch (Exception e) {
        Logger.debug("MyCrashHandler", e.toString());
      }
    }
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    // 记录crash reason
    writeCrashLog(ex);

    // 交给之前的异常处理器
    if (previousHandler != null) {
      // With no earlier handler, the report is written and nothing more happens here.
      previousHandler.uncaughtException(thread, ex);
    }
  }
}
