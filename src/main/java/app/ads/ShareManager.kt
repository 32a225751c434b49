/*
 * Holds the share title and url and reads the ad state from AdConfig. refresh must run before
 * getData, because data is lateinit and reading it earlier throws. fetchAdParams writes the
 * backend's parameters into AdConfig, and isAdEnabled and adParams then read them back.
 */
package app.ads

import android.util.Log
import app.config.AdConfig
import app.core.AppInit
import app.network.repo.AdRepository
import app.util.AnalyticsHelper
import com.norbelia.total.bean.AnguoAdParams

/**
 * 分享内容与广告参数；广告状态即 AdConfig 中的状态
 */
object ShareManager {

    /** 分享标题与链接 */
    data class ShareData(val title: String, val url: String)

    private lateinit var data: ShareData

    val isAdEnabled: Boolean
        get() = AdConfig.isAdEnabled()

    val adParams: AnguoAdParams?
        get() = AdConfig.getAdParams()

    /** 按当前应用名与分享地址重建分享内容 */
    fun refresh() {
        val context = AppInit.mContext
        data = ShareData(
            AnalyticsHelper.getRealAppName(context),
            AdConfig.DefaultUrlProvider().getShareUrl() + "/app/" + context.packageName
        )
    }

    fun getData(): ShareData = data

    /** 从后台拉取广告参数，写入 AdConfig（参数与广告开关） */
    fun fetchAdParams() {
        AdRepository().getAdParams(AppInit.mContext.packageName).subscribe({ params ->
            AdConfig.setAdParams(params)
            // Any ad_switch other than 1, for example 0 or 2, turns ads off.
            AdConfig.setAdEnabled(params.ad_switch == 1)
        }, { e -> Log.e("ShareManager", "fetchAdParams: $e") })
    }
}
