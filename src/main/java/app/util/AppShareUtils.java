/*
 * Opens the system share sheet for this app's installed APK file, which it finds through
 * getPackageResourcePath.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class AppShareUtils {

  public static void shareApk(Activity activity) {
    File apkFile = new File(activity.getPackageResourcePath());
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Uri apkUri = FileProvider.getUriForFile(activity,
          activity.getPackageName() + ".fileprovider",
          apkFile);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.putExtra(Intent.EXTRA_STREAM, apkUri);
    } else {
      intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(apkFile));
    }
    intent.setType("*/*");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
  }
}
