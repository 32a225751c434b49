/*
 * Holds process-wide ad settings in one singleton: ad slot parameters, an on/off flag and the
 * update URL, each read and replaced through getter/setter pairs with no validation or locking. A
 * nested interface covers the web, image, API and share base URLs, and the default implementation
 * returns fixed constants. AppInit reads the update URL when it builds a market update request.
 */
package app.config

import com.norbelia.total.bean.AnguoAdParams

/**
 * 广告配置对象
 * 集中管理广告参数、广告开关及 URL 配置
 */
object AdConfig {

    /**
     * 广告位参数
     */
    private var adParams: AnguoAdParams? = null

    /**
     * 获取广告位参数
     */
    fun getAdParams(): AnguoAdParams? {
        // Stays null until setAdParams is called, so callers must handle null.
        return adParams
    }

    /**
     * 设置广告位参数
     */
    fun setAdParams(params: AnguoAdParams?) {
        this.adParams = params
    }

    // 在线安装更新 URL
    private var updateUrl: String = "https://www.acme.example/app/ad/v3/update.php"

    /**
     * 获取在线安装更新 URL
     */
    fun getUpdateUrl(): String {
        // Returns the built-in default unless setUpdateUrl replaced it; openMarket appends its own
        // query string to whatever value is stored here.
        return updateUrl
    }

    /**
     * 设置在线安装更新 URL
     */
    fun setUpdateUrl(url: String) {
        this.updateUrl = url
    }

    /**
     * 广告是否开启
     */
    private var adEnabled: Boolean = false

    /**
     * 是否开启广告
     */
    fun isAdEnabled(): Boolean {
        // Starts as false, so ads stay off until setAdEnabled(true) is called.
        return adEnabled
    }

    /**
     * 设置广告是否开启
     */
    fun setAdEnabled(enabled: Boolean) {
        this.adEnabled = enabled
    }

    /**
     * 广告和分享URL接口
     */
    interface UrlProvider {

        /**
         * 获取应用分享 URL
         */
        fun getShareUrl(): String

        /**
         * 获取WEB域名
         */
        fun getWebUrl(): String

        /**
         * 获取IMG域名
         */
        fun getImageUrl(): String

        /**
         * 获取API域名
         */
        fun getApiUrl(): String

    }

    /**
     * All four getters return compile-time constants that hold the same base value, so the
     * provider keeps no state.
     */
    class DefaultUrlProvider : UrlProvider {

        companion object {
            // WEB 域名
            const val WEB_URL: String = "https://www.acme.example"

            // IMG 域名
            const val IMG_URL: String = "https://www.acme.example"

            // API 域名
            const val API_URL: String = "https://www.acme.example"

            // 应用分享 URL
            const val SHARE_URL: String = "https://www.acme.example"
        }

        override fun getShareUrl(): String {
            return SHARE_URL
        }

        override fun getWebUrl(): String {
            return WEB_URL
        }

        override fun getImageUrl(): String {
            return IMG_URL
        }

        override fun getApiUrl(): String {
            return API_URL
        }
    }

    /**
     * 应用口号
     */
    @JvmField
    var slogan: String = "qin quan bi jiu!"

}
