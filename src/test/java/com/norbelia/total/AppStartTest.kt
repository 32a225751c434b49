/*
 * Checks that the application Robolectric creates before the test has set up the network service
 * factory, the crash handler, key-value storage and the updater. The crash handler is polled for
 * up to 5 s, since it may be installed only after the test begins. The update check runs on Wi-Fi
 * against a local MockWebServer, and the test asserts the query parameters the updater adds.
 */
package com.norbelia.total

import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.error.CrashHandler
import app.net.config.NetworkManager
import app.network.repo.AdApi
import com.tencent.mmkv.MMKV
import com.xuexiang.xupdate.XUpdate
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.InetAddress
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startWiresNetworkCrashHandlerStorageAndUpdater() {
        val app = RuntimeEnvironment.getApplication()
        assertNotNull(NetworkManager.createService(AdApi::class.java))

        val end = System.currentTimeMillis() + 5000
        // Polls every 20 ms until the default handler is the app's CrashHandler or 5 s pass; the
        // assert below then reports a timeout as a mismatch.
        while (Thread.getDefaultUncaughtExceptionHandler() !== CrashHandler.getInstance() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler())

        MMKV.defaultMMKV().putString("start_check", "ok")
        assertEquals("ok", MMKV.defaultMMKV().getString("start_check", null))

        // Makes Wi-Fi the active network before the update check. If no request arrives within 10
        // s, takeRequest returns null and the !! fails the test.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        MockWebServer().use { server ->
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            server.enqueue(MockResponse().setBody("{}"))
            XUpdate.newBuild(app).updateUrl(server.url("/update").toString()).update()
            val url = server.takeRequest(10, TimeUnit.SECONDS)!!.requestUrl
            assertEquals("1", url.queryParameter("versionCode"))
            assertEquals(app.packageName, url.queryParameter("appKey"))
        }
    }
}
