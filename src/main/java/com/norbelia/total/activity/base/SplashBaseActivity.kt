package com.norbelia.total.activity.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.ads.AdManager
import com.norbelia.total.activity.BaseActivity
import com.norbelia.total.activity.PolicyAgreementActivity
import com.tencent.mmkv.MMKV

/**
 * Leaves the splash once its animation has run: to the consent screen until the user has agreed
 * ("initFirst"), else through the splash ad to the main screen.
 */
open class SplashBaseActivity : BaseActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private val leave = Runnable { leaveSplash() }

    private val mainActivity: Class<out Activity> = AGMainActivity::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler.postDelayed(leave, SPLASH_MILLIS)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(leave)
    }

    private fun leaveSplash() {
        if (MMKV.defaultMMKV().decodeBool("initFirst", false)) {
            AdManager.openMainActivity(this, mainActivity)
        } else {
            startActivity(Intent(this, PolicyAgreementActivity::class.java).putExtra("mainActivity", mainActivity))
            finish()
        }
    }

    companion object {
        /** As long as the splash animation. */
        const val SPLASH_MILLIS = 5000L
    }
}
