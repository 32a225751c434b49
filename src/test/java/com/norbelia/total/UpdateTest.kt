/*
 * Runs the updater against a local server. A newer version is downloaded to the external cache and
 * an install intent starts, while the current version reports no new version. OkHttpRequester's
 * POST is checked in both form and JSON mode. Before each test, Wi-Fi is switched on and failure
 * codes are collected in errors. checkUpdate queues the check reply and asserts the query
 * parameters the updater adds.
 */
package com.norbelia.total

import app.net.okhttp.OkHttpRequester
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.entity.UpdateError.CHECK_NO_NEW_VERSION
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private val server = apiServer()
    private val app = RuntimeEnvironment.getApplication()
    private val errors = mutableListOf<Int>()

    @Before
    fun wifi() {
        wifiOn()
        XUpdate.get().setOnUpdateFailureListener { errors.add(it.code) }
    }

    @After
    fun stop() = server.stopApi()

    private fun checkUpdate(versionCode: Int) {
        server.enqueue(reply("""{"Code":0,"UpdateStatus":1,"VersionCode":$versionCode,
            "DownloadUrl":"${server.url("/apk/total-2.apk")}"}"""))
        // The update URL already carries a query; the updater's versionCode and appKey are added
        // alongside it.
        XUpdate.newBuild(app).updateUrl(server.url("/app/ad/v3/update.php?package_name=$PKG").toString()).update()
        val url = server.next().also { assertEquals("GET", it.method) }.requestUrl
        assertEquals("1", url.queryParameter("versionCode"))
        assertEquals(PKG, url.queryParameter("appKey"))
    }

    @Test
    fun newVersionIsDownloadedAndInstalled() {
        checkUpdate(2)
        server.enqueue(apkReply())
        // The download lands under xupdate/ in the external cache, named after the last path
        // segment of DownloadUrl.
        assertInstalls(File(app.externalCacheDir, "xupdate/total-2.apk")) { shadowOf(app).nextStartedActivity }
        assertEquals("/apk/total-2.apk", server.next().path)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun currentVersionReportsNoNewVersion() {
        checkUpdate(1)
        waitUntil { errors.isNotEmpty() }
        // VersionCode 1 equals the app's version, so the updater reports CHECK_NO_NEW_VERSION and
        // fetches nothing more.
        assertEquals(listOf(CHECK_NO_NEW_VERSION), errors)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun asyncPostSendsSortedFormOrJson() {
        val ignore = object : IUpdateHttpService.Callback {
            override fun onSuccess(result: String) {}
            override fun onError(error: Throwable) {}
        }
        val (url, params) = server.url("/p").toString() to linkedMapOf<String, Any>("q" to 2, "b" to "x")
        OkHttpRequester(false).asyncPost(url, params, ignore)
        val form = server.next()
        // Form mode sends the keys sorted (b before q), while JSON mode keeps insertion order.
        assertEquals("POST b=x&q=2", form.method + " " + form.body.readUtf8())

        OkHttpRequester(true).asyncPost(url, params, ignore)
        val json = server.next()
        assertTrue(json.getHeader("Content-Type")!!.startsWith("application/json"))
        assertEquals("""{"q":2,"b":"x"}""", json.body.readUtf8())
    }
}
