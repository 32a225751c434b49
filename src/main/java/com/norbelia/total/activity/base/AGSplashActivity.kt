package com.norbelia.total.activity.base

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import lib.common.core.Ids
import lib.common.core.Layouts
import lib.common.core.utils.AppUtils

open class AGSplashActivity : SplashBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(Layouts.activity_splash)

        val tvAppName = findViewById<TextView>(Ids.tv_app_name)
        val ivIcon = findViewById<ImageView>(Ids.iv_icon)

        val appName = AppUtils.getAppName(this)
        tvAppName.text = appName
        val animatorSet = AnimatorSet()
        val scaleXAnimator = ObjectAnimator.ofFloat(ivIcon, "scaleX", 0.5f, 1.0f)
        val alphaAnimator = ObjectAnimator.ofFloat(ivIcon, "alpha", 0.5f, 1.0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(ivIcon, "scaleY", 0.5f, 1.0f)
        // The set's duration overrides each child's, so the icon's scale and alpha all rise from
        // 0.5 to 1.0 together over 5000 ms.
        animatorSet.duration = 5000
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator)
        animatorSet.start()
    }


}
