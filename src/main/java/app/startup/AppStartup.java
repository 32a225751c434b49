/*
 * Static startup helpers: one starts libraries for the application, one gives WebView a
 * per-process data directory, and the rest look up the current process name or the application
 * held by AppInit.
 */
package app.startup;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import app.core.AppInit;
import app.util.LibraryInitializer;

public class AppStartup {


    public static void initLibraries(Application application) {
        d.m.a.l(application);
        LibraryInitializer.init(application);
    }


    // From Android P on, WebView needs its own data directory in every non-main process.
    public static void initWebViewProcessSuffix(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            // The main process is named after the package and keeps the default directory; others
            // use their process name as suffix.
            if (!context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }


    public static String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches the running process whose pid is this one's; returns null for a null context or
        // no match.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }


    public static Application getApplication()
    {
        Application application=AppInit.Companion.getMContext();
        try {
            // The exception is caught at once and only printed, so a missing AppInit context
            // returns null instead of throwing.
            if(application==null){
                throw new Exception("Must be called when the program starts------>Anguo.init(this);");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return application;
    }
}
