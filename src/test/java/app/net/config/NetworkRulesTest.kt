package app.net.config

import app.config.AdConfig
import app.env.ApiUrl
import app.env.ServerEnv
import app.error.ApiException
import app.error.ErrorMessages
import app.http.LoggingInterceptor
import app.response.ApiResponse
import app.response.ResponseTransformer
import app.security.PasswordHasher
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import okio.GzipSink
import okio.Okio
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.net.ConnectException
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class NetworkRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before fun start() = server.start(InetAddress.getByName("127.0.0.1"), 0)
    @After fun stop() = server.shutdown()

    @Test
    fun headerInterceptorSetsAgentKeyAndToken() {
        val agent = System.getProperty("http.agent")
        System.setProperty("http.agent", "Agent é\u0001x")
        try {
            server.enqueue(MockResponse())
            val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()
            client.newCall(Request.Builder().url(server.url("/")).header("User-Agent", "old").header("App-Key", "old").build()).execute().close()
            val h = server.takeRequest().headers
            val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
            assertEquals(listOf("Agent %C3%A9%01x AppVer/$version"), h.values("User-Agent"))
            val day = SimpleDateFormat("yyyyMMdd").format(Date())
            assertEquals(listOf(PasswordHasher.md5Hex(day + "app.example")), h.values("App-Key"))
            assertEquals("Bearer " + AdConfig.slogan, h.get("Authorization"))
        } finally {
            if (agent == null) System.clearProperty("http.agent") else System.setProperty("http.agent", agent)
        }
    }

    @Test
    fun loggingInterceptorUnpacksGzip() {
        val gz = Buffer()
        Okio.buffer(GzipSink(gz)).use { it.writeUtf8("packed body") }
        server.enqueue(MockResponse().setHeader("Content-Encoding", "gzip").setBody(gz))
        val client = OkHttpClient.Builder().addNetworkInterceptor(LoggingInterceptor()).build()
        // An explicit Accept-Encoding turns off OkHttp's own transparent gunzip.
        client.newCall(Request.Builder().url(server.url("/")).header("Accept-Encoding", "gzip").build()).execute().use {
            assertEquals("packed body", it.body()!!.string())
            assertNull(it.header("Content-Encoding"))
            assertNull(it.header("Content-Length"))
        }
    }

    private fun pass(src: Observable<ApiResponse<Any>>) = src.compose(ResponseTransformer.transformer(Any::class.java)).test()
    private fun reply(json: String) = pass(Observable.just(Gson().fromJson<ApiResponse<Any>>(json, object : TypeToken<ApiResponse<Any>>() {}.type)))
    private fun fail(t: Throwable) = pass(Observable.error(t))
    private fun code(t: Throwable) = (t as ApiException).code

    @Test
    fun responseTransformerMapsCodesAndErrors() {
        reply("""{"code":1,"data":"x"}""").assertValue("x")
        reply("""{"code":0}""").assertValueCount(1).assertComplete()
        reply("""{"code":-200,"msg":"expired"}""").assertError {
            code(it) == -200 && it.message == "code=-200 message=expired" && (it as ApiException).displayMessage == "expired"
        }
        assertTrue(ShadowLog.getLogsForTag("ApiCodeHandler").any { it.msg == "handleCode: -200" })
        fail(ConnectException()).assertError { code(it) == 1002 }
        fail(JsonParseException("bad")).assertError { code(it) == 1001 }
        fail(IllegalStateException()).assertError { code(it) == 1000 }
    }

    @Test
    fun errorMessages() {
        for (c in listOf(-200, -201, -202, -203, -100)) assertEquals("登录已失效，请重新登录", ErrorMessages.getErrorMessage(ApiException(c, "m", "d")))
        assertEquals("server text", ErrorMessages.getErrorMessage(ApiException(7, "m", "server text")))
        assertEquals("未知错误", ErrorMessages.getErrorMessage(RuntimeException()))
        assertEquals("未知错误", ErrorMessages.getErrorMessage(null))
    }

    @Test
    fun serverEnvFollowsDebugAndStoredCode() {
        val store = app.getSharedPreferences("mmkv", 0)
        store.edit().putInt("dev_server_env", -2).commit()
        assertEquals(ServerEnv.ONLINE, ApiUrl.getCurrentEnv())
        assertEquals(AdConfig.DefaultUrlProvider.IMG_URL, ApiUrl.getBaseUrl())
        NetConfigHolder.init(app, true)
        try {
            for ((code, env, url) in listOf(Triple(-2, ServerEnv.DEV, AdConfig.DefaultUrlProvider.API_URL),
                    Triple(1, ServerEnv.PRE, AdConfig.DefaultUrlProvider.SHARE_URL), Triple(42, ServerEnv.DEV, AdConfig.DefaultUrlProvider.API_URL))) {
                store.edit().putInt("dev_server_env", code).commit()
                assertEquals(env, ApiUrl.getCurrentEnv())
                assertEquals(url, ApiUrl.getBaseUrl())
            }
            store.edit().remove("dev_server_env").commit()
            assertEquals(ServerEnv.QA, ApiUrl.getCurrentEnv())
        } finally {
            store.edit().remove("dev_server_env").commit()
            NetConfigHolder.init(app, false)
        }
    }
}

/** Plain JUnit, so NetworkManager is loaded fresh and not yet initialised. */
class NetworkManagerColdTest {

    @Test
    fun beforeInitOnlyCodeOneSucceedsAndServicesThrow() {
        assertTrue(NetworkManager.isSuccessCode(1))
        assertFalse(NetworkManager.isSuccessCode(0))
        assertThrows(RuntimeException::class.java) { NetworkManager.createService(Runnable::class.java) }
    }

    @Test
    fun restConfigDefaults() {
        for (size in listOf(0L, -1L)) assertEquals(10L * 1024 * 1024, RestConfig.Builder().setCacheSize(size).build().cacheSize)
        assertEquals(listOf(1), RestConfig.Builder().build().successCodes)
        assertEquals(listOf(0), RestConfig.Builder().addSuccessCode(0).build().successCodes)
    }
}
