/*
 * Shared helpers for the Robolectric tests: launching and clicking in activities, reading toasts,
 * pumping the main looper, switching on Wi-Fi, and running a local API server. apiServer points
 * AdRepository's domain at the server and pairs with stopApi, which shuts it down and clears ad
 * state through resetAds. assertInstalls pairs with apkReply: the bytes served there are the bytes
 * the downloaded file must hold.
 */
package com.norbelia.total

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config.AdConfig
import app.net.config.HttpManager
import app.network.repo.AdRepository
import com.norbelia.total.bean.AnguoAdParams
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.*
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

internal const val PKG = "com.norbelia.total"

/** Runs the main looper until [done] holds (at most 5 s). */
internal fun waitUntil(done: () -> Boolean) {
    // Checks once before idling, so a condition that is already true returns at once. After that
    // it checks every 20 ms until the 5 s limit.
    val end = System.currentTimeMillis() + 5000
    var met = done()
    while (!met && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); met = done()
    }
    assertTrue("timed out", met)
}

/** Makes Wi-Fi the active network, which the Wi-Fi-only updater needs. */
internal fun wifiOn() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
    .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))

/**
 * setup() takes the screen through creation to resumed and visible.
 */
internal fun <T : Activity> launch(cls: KClass<T>): T = Robolectric.buildActivity(cls.java).setup().get()
internal fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
/**
 * Returns the view so callers can check its state after the click.
 */
internal fun Activity.click(id: Int): View = findViewById<View>(id).apply { performClick() }

/**
 * Null when no toast was shown or when the toast has no toast_text view.
 */
internal fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

/** A server for the app's API. Ad params are set so that AdManager.init fetches none. */
internal fun apiServer() = MockWebServer().apply {
    AdConfig.setAdParams(AnguoAdParams(null, 0, null))
    // Port 0 picks a free port on the loopback address; url("/") then gives the base URL that the
    // app's requests use.
    start(InetAddress.getByName("127.0.0.1"), 0)
    HttpManager.getInstance().putDomain(AdRepository.DOMAIN, url("/").toString())
}

internal fun MockWebServer.stopApi() = shutdown().also { resetAds() }
internal fun resetAds() = AdConfig.run { setAdParams(null); setAdEnabled(false) }

internal fun MockWebServer.next() = takeRequest(5, TimeUnit.SECONDS)!!
internal fun reply(body: String) = MockResponse().setBody(body)
/**
 * Wraps data in the success envelope with code 1.
 */
internal fun ok(data: String) = reply("""{"code":1,"msg":"ok","data":$data}""")
private val apk = byteArrayOf(0x50, 0x4B, 3, 4, 42)
internal fun apkReply() = MockResponse().setBody(Buffer().write(apk))

/** Waits for [next] to give an install intent; the downloaded [file] must hold the apk. */
internal fun assertInstalls(file: File, next: () -> Intent?) {
    var i: Intent? = null
    waitUntil { i = next(); i != null }
    assertEquals(Intent.ACTION_VIEW, i!!.action)
    assertEquals("application/vnd.android.package-archive", i!!.type)
    assertEquals("$PKG.fileprovider", i!!.data!!.authority)
    assertArrayEquals(apk, file.readBytes())
}
