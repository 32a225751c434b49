/*
 * Requests one banner for the given code id, sized to the container's current size. On success, it
 * replaces the container's children with the banner view. A failure is only logged.
 */
package com.toolkit.ads.manager

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTBannerAd

object BannerAdUtils {

    /** Loads a banner ad into the container; it changes every intervalSeconds. */
    fun loadBanner(activity: Activity, container: FrameLayout, codeId: String, intervalSeconds: Int) {
        // If the container has not been laid out yet, its width and height are 0, and that is the
        // size the request asks for.
        val adSlot = AdSlot.Builder().setCodeId(codeId)
            .setImageAcceptedSize(container.width, container.height).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerAd(adSlot, object : TTAdNative.BannerAdListener {
            override fun onError(code: Int, message: String) {
                Log.e("BannerAdUtils", "banner error $code: $message")
            }

            override fun onBannerAdLoad(ad: TTBannerAd) {
                // Seconds to milliseconds: 30 becomes 30000.
                ad.setSlideIntervalTime(intervalSeconds * 1000)
                container.removeAllViews()
                container.addView(ad.bannerView)
            }
        })
    }
}
