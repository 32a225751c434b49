package app.core

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import app.ads.AdManager
import app.ads.ShareManager
import app.config.AdConfig
import app.error.CrashHandler
import app.net.config.NetConfigHolder
import app.net.okhttp.OkHttpRequester
import app.sharedialog.ShareDialog
import app.startup.AppStartup
import app.util.AnalyticsHelper
import app.util.FileUtils
import app.util.Logger
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.xuexiang.xupdate.entity.UpdateError
import h.d0
import java.util.concurrent.TimeUnit

class AppInit {

    companion object {
        private val appName = "Acme"

        lateinit var mContext: Application

        /**
         * 初始化应用
         * @param context 应用上下文
         * @param isDebug 是否为调试模式
         */
        fun init(context: Application, isDebug: Boolean = false) {
            mContext = context
            AppStartup.initLibraries(context)
            MMKV.initialize(context)
            initOkHttp()
            initUpdater(context)
            NetConfigHolder.init(context, isDebug)
            loadConfigAsync(context, isDebug)
            ShareManager.refresh()
        }

        /**
         * 初始化第三方 SDK
         * @param context 应用上下文
         * @param isDebug 是否为调试模式
         */
        fun initSdk(context: Application, isDebug: Boolean = false) {
            if (Build.VERSION.SDK_INT >= 28) {
                AppStartup.initWebViewProcessSuffix(context)
            }
            val mainLooper = Handler(Looper.getMainLooper())
            mainLooper.post { startTasks() }
            CrashReport.initCrashReport(context)
            AnalyticsHelper.initUmeng(context, isDebug)
            
            AnalyticsHelper.getOaid(context)

        }

        private fun startTasks() {
            AdManager.init()
        }

        private fun loadConfigAsync(context: Application, isDebug: Boolean) {
            f.a.g_2.o { subscriber -> fetchConfig(context, isDebug, subscriber) }
                .f0(f.a.b0.a.b())
                .a0()
        }

        private fun fetchConfig(context: Application, isDebug: Boolean, subscriber: f.a.h_2) {
            FileUtils.clearOldFiles(context)
            if (isDebug) {
                Logger.logLevel = 5
                Logger.outputMode = 1
                Logger.openLogFile(FileUtils.getLogDir(context))
            } else {
                Logger.logLevel = 2
                Logger.outputMode = 3
            }
            CrashHandler.getInstance().init(context, FileUtils.getCrashDir(context))

        }

        private fun initUpdater(context: Application) {
            val updater = e.h.a.i_2.b()
            updater.a(true)
            updater.h(true)
            updater.g(true)
            updater.f(false)
            updater.j("versionCode", com.xuexiang.xupdate.utils.g_2.s(context))
            updater.j("appKey", context.packageName)
            updater.l { updateError: UpdateError -> logUpdateError(updateError) }
            updater.m(true)
            updater.k(OkHttpRequester())
            updater.e(context)
        }

        private fun logUpdateError(updateError: UpdateError) {
            Log.e(appName, "init: $updateError")
        }

        private fun initOkHttp() {
            val builder = d0.b_2()
            val unit = TimeUnit.MILLISECONDS
            builder.e(20000L, unit)
            builder.j(20000L, unit)
            val okHttpClient = builder.c()
            e.i.a.a.a.g(okHttpClient)
        }

        fun openMarket(activity: Activity, onPermissionOver: PermissionOverListener? = null) {
            val builder = e.h.a.i_2.i(activity)
            builder.c(AdConfig.getUpdateUrl() + "?market_type=android&package_name=" + activity.packageName)
            builder.b()
            AdManager.checkPermissions(activity, onPermissionOver)

        }

        fun shareApp(activity: Activity, onShareClick: View.OnClickListener? = null, isShowAbout: Boolean = false) {
            val manager = ShareManager
            manager.refresh()
            ShareDialog.showDialog(activity, manager.getData(), onShareClick, isShowAbout)
        }

        interface PermissionOverListener {
            fun onComplete()
        }

    }

}
