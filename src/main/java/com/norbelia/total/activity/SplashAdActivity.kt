/*
 * Shows a full-screen opening ad from the ad SDK, then hands off to a main activity whose class
 * arrives in the launch intent. onCreate reads the ad slot id and the target class, and skips
 * straight to main when the id is empty or ads are disabled; otherwise loadSplashAd requests an ad
 * with a 3000 ms timeout. A load error, a timeout, a skip, the end of the countdown and a return
 * after being stopped all lead to jumpToMain. The two nested listeners hold the activity so they
 * can call its private logAd and jumpToMain.
 */
package com.norbelia.total.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import app.core.ColorResources
import app.core.LayoutIds
import app.core.ViewIds
import app.config.AdConfig
import app.util.Logger
import app.util.ScreenUtils
import app.util.StatusBarUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd

class SplashAdActivity : BaseActivity() {
    private var adContainer: FrameLayout? = null
    private var postId: String? = ""
    /**
     * Set in onStop, so once another screen has covered this one, the next onResume leaves for
     * main and the ad is not shown again.
     */
    private var stopped = false
    private val listAdPostId = java.util.ArrayList<String>()

    //开屏广告加载超时时间(ms)
    private val AD_TIME_OUT = 3000

    /**
     * Read from the "mainActivity" serializable extra. jumpToMain builds its Intent from this
     * class.
     */
    private var mainActivityClass: Class<Activity>? = null

    /**
     * Assigned only in loadSplashAd, so it stays uninitialised when onCreate jumps to main early.
     */
    lateinit var mTTAdNative: TTAdNative
    private val TAG: String = "SplashAdActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.lockPortrait(this)
        StatusBarUtils.setStatusBar(
            true,
            this, ColorResources.mainColor
        )
        setContentView(LayoutIds.activity_splash_ad)
        // The "postId" extra is the ad slot code id handed to AdSlot.setCodeId. A null or empty
        // value takes the early exit below.
        postId = intent.extras!!.getString("postId")
        mainActivityClass =
            intent.getSerializableExtra("mainActivity") as Class<Activity>?
        adContainer = findViewById(ViewIds.splash_container)
        if (TextUtils.isEmpty(postId) ||
             !AdConfig.isAdEnabled()
        ) {
            // Returning here skips loadSplashAd, so no ad request is made.
            jumpToMain()
            return
        }
        loadSplashAd()
    }

    override fun onResume() {
        // On the first resume after onCreate, stopped is still false and nothing happens. Only a
        // resume that follows onStop triggers the jump.
        if (stopped) {
            jumpToMain()
        }
        super.onResume()
    }


    override fun onStop() {
        super.onStop()
        stopped = true
    }

    /**
     * The requested image size is the screen width and height in pixels, so the ad is asked to
     * fill the screen.
     */
    private fun loadSplashAd() {
        //创建TTAdNative对象
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this)
        //创建广告请求参数AdSlot
        val adSlot =
            AdSlot.Builder()
                .setCodeId(postId) //广告位id
                .setImageAcceptedSize(
                    ScreenUtils.getScreenWidth(this),
                    ScreenUtils.getScreenHeight(this)
                )
                .build()
        //加载广告,并设置回调
        mTTAdNative.loadSplashAd(
            adSlot,
            object : TTAdNative.SplashAdListener {
                // A failed load goes straight to main, so the user never waits on a broken ad.
                override fun onError(code: Int, message: String) {
                    Logger.error(TAG, "加载错误 错误码:$code,错误信息:$message")
                    logAd(message)
                    jumpToMain()
                }

                @MainThread
                override fun onTimeout() {
                    logAd("开屏广告加载超时")
                    jumpToMain()
                }

                // If the container is gone or the activity is already finishing, the ad view is
                // not attached and the code moves on to main. The listeners are still set on the
                // ad afterwards.
                @MainThread
                override fun onSplashAdLoad(ad: TTSplashAd) {
                    logAd("开屏广告请求成功")
                    //获取SplashView
                    val view = ad.splashView
                    //把SplashView 添加到ViewGroup中
                    if (adContainer != null && !isFinishing) {
                        adContainer!!.removeAllViews()
                        adContainer!!.addView(view)
                    } else {
                        jumpToMain()
                    }
                    //设置SplashView的交互监听器
                    ad.setSplashInteractionListener(SplashAdInteractionListener(this@SplashAdActivity))
                    // 4: 下载类广告
                    if (ad.interactionType == 4) {
                        // The download listener is attached only when the ad's interaction type is
                        // 4.
                        ad.setDownloadListener(SplashAppDownloadListener(this@SplashAdActivity))
                    }
                }
            },
            AD_TIME_OUT
        )
    }


    /**
     * Logs at error level with a "SampleAds:" prefix. The nested listeners call it through their
     * activity reference.
     */
    private fun logAd(msg: String) {
        Log.e(TAG, "SampleAds:$msg")
    }

    /**
     * Finishing after starting main keeps back navigation from returning to the splash. Once
     * finishing, main is already started, so a later ad callback starts it no second time.
     */
    private fun jumpToMain() {
        // Several callbacks can reach here, for example a skip that follows a resume after stop.
        // The isFinishing check makes only the first call start main.
        if (isFinishing) return
        val intent = Intent(this, mainActivityClass)
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the ad's splash view from the container when the activity is destroyed.
        adContainer?.removeAllViews()

    }

    /**
     * 开屏广告交互事件监听
     */
    private class SplashAdInteractionListener(val activity: SplashAdActivity) :
        TTSplashAd.AdInteractionListener {
        override fun onAdClicked(view: View, type: Int) {
            activity.logAd("开屏广告点击")
        }

        override fun onAdShow(view: View, type: Int) {
            activity.logAd("开屏广告展示")
         }

        override fun onAdSkip() {
            activity.logAd("开屏广告跳过")
            // Skipping the ad ends the splash at once.
            activity.jumpToMain()
        }

        override fun onAdTimeOver() {
            activity.logAd("开屏广告倒计时结束")
            activity.jumpToMain()
        }
    }

    /**
     * 开屏的下载监听器
     */
    private class SplashAppDownloadListener(val activity: SplashAdActivity) : TTAppDownloadListener {
        /**
         * onDownloadActive can fire many times during a download. This flag logs "downloading"
         * only on the first call for each listener.
         */
        private var hasShow = false
        override fun onIdle() {}
        override fun onDownloadActive(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {
            if (!hasShow) {
                activity.logAd("下载中...")
                hasShow = true
            }
        }

        override fun onDownloadPaused(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {
            activity.logAd("下载暂停...")
        }

        override fun onDownloadFailed(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {
            activity.logAd("下载失败...")
        }

        override fun onDownloadFinished(
            totalBytes: Long,
            fileName: String,
            appName: String
        ) {
            activity.logAd("下载完成...")
        }

        override fun onInstalled(
            fileName: String,
            appName: String
        ) {
            activity.logAd("安装完成...")
        }

    }



}
