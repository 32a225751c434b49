/*
 * Declares the backend calls with Retrofit and wraps them in AdRepository. Every AdApi method
 * carries a Domain-Name header whose value is DOMAIN, so the HttpManager interceptor sends it to
 * whatever host was put under that name. Each public repository method passes its call through
 * request. request unwraps the ApiResponse with ResponseTransformer and moves the work to the io
 * scheduler.
 */
package app.network.repo

import android.os.Handler
import android.os.Looper
import app.net.config.HttpManager
import app.net.config.NetworkManager
import app.response.ApiResponse
import app.response.ResponseTransformer
import com.norbelia.total.bean.AnguoAdParams
import com.norbelia.total.bean.AnguoAppInfo
import com.norbelia.total.bean.FreeWeather
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 应用后台接口，均发往 NetConfigHolder 注册的域名
 */
interface AdApi {

    /**
     * Retrofit annotation values must be constants, so the header is joined from two of them:
     * "Domain-Name" plus ": " plus "Domain-passport".
     */
    @Headers(HttpManager.DOMAIN_HEADER + ": " + AdRepository.DOMAIN)
    @FormUrlEncoded
    @POST("api/feedback")
    fun feedback(
        @Field("package_name") packageName: String,
        @Field("content") content: String,
        @Field("contact") contact: String,
        @Field("app_name") appName: String,
        @Field("model") model: String,
        @Field("app_version") appVersion: String,
        @Field("android_version") androidVersion: String
    ): Observable<ApiResponse<Any>>

    @Headers(HttpManager.DOMAIN_HEADER + ": " + AdRepository.DOMAIN)
    @GET("api/weather")
    fun weather(): Observable<ApiResponse<FreeWeather>>

    @Headers(HttpManager.DOMAIN_HEADER + ": " + AdRepository.DOMAIN)
    @GET("api/app_info")
    fun appInfo(@Query("package_name") packageName: String): Observable<ApiResponse<AnguoAppInfo>>

    @Headers(HttpManager.DOMAIN_HEADER + ": " + AdRepository.DOMAIN)
    @GET("api/ad_params")
    fun adParams(@Query("package_name") packageName: String): Observable<ApiResponse<AnguoAdParams>>
}

/**
 * 请求在 io 线程执行，结果回到主线程
 */
class AdRepository {

    companion object {
        const val DOMAIN = "Domain-passport"
        /**
         * A scheduler built from an Executor that posts each task to a Handler on the main looper,
         * so observers run on the UI thread.
         */
        private val mainThread = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
    }

    private val api: AdApi = NetworkManager.createService(AdApi::class.java)

    fun sendFeedback(
        packageName: String, content: String, contact: String, appName: String,
        model: String, appVersion: String, androidVersion: String
    ): Observable<Any> =
        request(api.feedback(packageName, content, contact, appName, model, appVersion, androidVersion))

    fun getWeather(): Observable<FreeWeather> = request(api.weather())

    fun getAppInfo(packageName: String): Observable<AnguoAppInfo> = request(api.appInfo(packageName))

    fun getAdParams(packageName: String): Observable<AnguoAdParams> = request(api.adParams(packageName))

    /**
     * Inline and reified so that T::class.java is known where it is called; for getAdParams, T is
     * AnguoAdParams. The returned Observable sends nothing until a caller subscribes.
     */
    private inline fun <reified T : Any> request(call: Observable<ApiResponse<T>>): Observable<T> =
        call.compose(ResponseTransformer.transformer(T::class.java))
            .subscribeOn(Schedulers.io())
            .observeOn(mainThread)
}
