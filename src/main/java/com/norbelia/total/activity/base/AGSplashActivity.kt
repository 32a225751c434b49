/*
 * Screen that shows the app name and animates the app icon in. After the base class's onCreate, it
 * inflates the layout, looks up both views, and fills in the name from AnalyticsHelper. It then
 * grows and fades in the icon, starting from half size and half opacity.
 */
package com.norbelia.total.activity.base

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.core.LayoutIds
import app.core.ViewIds
import app.util.AnalyticsHelper

open class AGSplashActivity : SplashBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_splash)

        val tvAppName = findViewById<TextView>(ViewIds.tv_app_name)
        val ivIcon = findViewById<ImageView>(ViewIds.iv_icon)

        val appName = AnalyticsHelper.getRealAppName(this)
        tvAppName.text = appName
        val animatorSet = AnimatorSet()
        val scaleXAnimator = ObjectAnimator.ofFloat(ivIcon, "scaleX", 0.5f, 1.0f)
        val alphaAnimator = ObjectAnimator.ofFloat(ivIcon, "alpha", 0.5f, 1.0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(ivIcon, "scaleY", 0.5f, 1.0f)
        // The set's 5000 ms duration and decelerating interpolator apply to all three animators.
        // This keeps scale and alpha rising together from 0.5 to 1.0, slowing toward the end.
        animatorSet.duration = 5000
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator)
        animatorSet.start()
    }


}
