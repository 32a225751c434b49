/*
 * Bootstraps the application from a companion object. init stores the Application and sets up
 * storage, the shared OkHttp client, the XUpdate updater and network config, then moves logging
 * and crash-handler setup onto an RxJava IO thread. initSdk is a separate entry point that starts
 * crash reporting and analytics and posts ad setup to the main looper. openMarket and shareApp are
 * later, activity-level actions that use the updater and share data prepared here. mContext must
 * be set by init before anything reads it.
 */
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
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.entity.UpdateError
import com.xuexiang.xupdate.utils.UpdateUtils
import com.zhy.http.okhttp.OkHttpUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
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
            // Assigned first because mContext is lateinit; reading it before init throws.
            mContext = context
            AppStartup.initLibraries(context)
            MMKV.initialize(context)
            initOkHttp()
            initUpdater(context)
            NetConfigHolder.init(context, isDebug)
            // Runs in the background, so init returns before log and crash-handler setup finish.
            loadConfigAsync(context, isDebug)
            ShareManager.refresh()
        }

        /**
         * 初始化第三方 SDK
         * @param context 应用上下文
         * @param isDebug 是否为调试模式
         */
        fun initSdk(context: Application, isDebug: Boolean = false) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                AppStartup.initWebViewProcessSuffix(context)
            }
            val mainHandler = Handler(Looper.getMainLooper())
            // Posted rather than called directly, so when initSdk runs on the main thread
            // AdManager.init runs only after initSdk has returned.
            mainHandler.post { startTasks() }
            CrashReport.initCrashReport(context)
            AnalyticsHelper.initUmeng(context, isDebug)
            
            AnalyticsHelper.getOaid(context)

        }

        private fun startTasks() {
            AdManager.init()
        }

        private fun loadConfigAsync(context: Application, isDebug: Boolean) {
            // Nothing is emitted; the observable only moves fetchConfig onto an IO thread, and the
            // subscription is not kept.
            Observable.create<Any> { subscriber -> fetchConfig(context, isDebug, subscriber) }
                .subscribeOn(Schedulers.io())
                .subscribe()
        }

        private fun fetchConfig(context: Application, isDebug: Boolean, subscriber: ObservableEmitter<Any>) {
            FileUtils.clearOldFiles(context)
            // Debug mode also opens a log file in the app's log directory; otherwise only the
            // level and output mode are set.
            if (isDebug) {
                Logger.logLevel = 5
                Logger.outputMode = 1
                Logger.openLogFile(FileUtils.getLogDir(context))
            } else {
                Logger.logLevel = 2
                Logger.outputMode = 3
            }
            // Runs after old files are cleared, with the crash directory from FileUtils as its
            // target.
            CrashHandler.getInstance().init(context, FileUtils.getCrashDir(context))

        }

        private fun initUpdater(context: Application) {
            val updater = XUpdate.get()
            updater.debug(true)
            // Checks run only on Wi-Fi, are not automatic, and are sent as GET with versionCode
            // and appKey (the package name) as parameters.
            updater.isWifiOnly(true)
            updater.isGet(true)
            updater.isAutoMode(false)
            updater.param("versionCode", UpdateUtils.getVersionCode(context))
            updater.param("appKey", context.packageName)
            // Failures are only logged under appName.
            updater.setOnUpdateFailureListener { updateError: UpdateError -> logUpdateError(updateError) }
            updater.supportSilentInstall(true)
            updater.setIUpdateHttpService(OkHttpRequester())
            updater.init(context)
        }

        private fun logUpdateError(updateError: UpdateError) {
            Log.e(appName, "init: $updateError")
        }

        private fun initOkHttp() {
            val builder = OkHttpClient.Builder()
            val unit = TimeUnit.MILLISECONDS
            // Connect and read timeouts are 20000 ms, that is 20 s each; the write timeout keeps
            // OkHttp's default.
            builder.connectTimeout(20000L, unit)
            builder.readTimeout(20000L, unit)
            val okHttpClient = builder.build()
            OkHttpUtils.initClient(okHttpClient)
        }

        fun openMarket(activity: Activity, onPermissionOver: PermissionOverListener? = null) {
            val builder = XUpdate.newBuild(activity)
            // Example: for package com.foo the request goes to the stored update URL followed by
            // ?market_type=android&package_name=com.foo.
            builder.updateUrl(AdConfig.getUpdateUrl() + "?market_type=android&package_name=" + activity.packageName)
            builder.update()
            // Starts right after update() is called, without waiting for the update flow;
            // onPermissionOver is passed straight to AdManager.
            AdManager.checkPermissions(activity, onPermissionOver)

        }

        fun shareApp(activity: Activity, onShareClick: View.OnClickListener? = null, isShowAbout: Boolean = false) {
            // Refreshed on each call so the dialog gets current share data rather than what init
            // loaded.
            ShareManager.refresh()
            ShareDialog.showDialog(activity, ShareManager.getData(), onShareClick, isShowAbout)
        }

        interface PermissionOverListener {
            fun onComplete()
        }

    }

}
