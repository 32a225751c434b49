/*
 * Builds app cache paths and removes old files. getCacheDir picks a root: the external cache
 * directory first, then a fixed cache folder under shared external storage that it creates if
 * needed, and otherwise null. The crash, log and okhttp folders sit under that root. clearOldFiles
 * removes week-old files from the log and crash folders only.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件相关工具
 *
 */
public class FileUtils {

  public static String getCrashDir(Context context) {
    return getCacheDir(context) + File.separator + "crash";
  }

  public static String getLogDir(Context context) {
    return getCacheDir(context) + File.separator + "log";
  }

  public static String getOkhttpDir(Context context) {
    return getCacheDir(context) + File.separator + "okhttp";
  }

  public static String getCacheDir(Context context) {
    File externalCacheDir = context.getExternalCacheDir();
    if (externalCacheDir != null) {
      return externalCacheDir.getAbsolutePath();
    }
    String customSelfDir = getExternalDir();
    if (!TextUtils.isEmpty(customSelfDir)) {
      File selfCacheDir = new File(customSelfDir + File.separator + "cache");
      if (!selfCacheDir.exists()) selfCacheDir.mkdirs();
      return selfCacheDir.getAbsolutePath();
    }
    return null;
  }

  private static String getExternalDir() {
    File file = Environment.getExternalStorageDirectory();
    if (file != null) {
      return file.getAbsolutePath()
          + File.separator
          + "Android"
          + File.separator
          + "data"
          + File.separator
          + "com.example.android";
    } else {
      return null;
    }
  }

  //清理缓存文件
  public static void clearOldFiles(Application application) {
    //log
    String logDirStr = getLogDir(application);
    if (!TextUtils.isEmpty(logDirStr)) {
      File logDir = new File(logDirStr);
      deleteOldFiles(logDir);
    }

    //crash
    String crashDirStr = getCrashDir(application);
    if (!TextUtils.isEmpty(crashDirStr)) {
      File crashDir = new File(crashDirStr);
      deleteOldFiles(crashDir);
    }
  }

  // 删除 7 天前的文件
  private static void deleteOldFiles(File fileDir) {
    // The cutoff is 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, and a file modified at or before now
    // minus that is deleted. listFiles gives null for a missing folder and checks only direct
    // children; File.delete fails on a subfolder that is not empty.
    File[] files = fileDir.listFiles(file -> file.lastModified() <= System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L);
    if (files != null) {
      for (File file : files) {
        Logger.debug("AppFileUtils", "delete old file path=" + file.getAbsolutePath());
        boolean deleteState = file.delete();
        Logger.debug("AppFileUtils", "delete old file state=" + deleteState);
      }
    }
  }
}
