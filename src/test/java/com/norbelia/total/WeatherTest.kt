package com.norbelia.total

import android.Manifest.permission.*
import android.app.Activity
import android.content.*
import android.content.pm.PackageManager
import android.view.View
import app.config.AdConfig
import com.norbelia.total.activity.AGWeatherActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WeatherTest {
    private val server = apiServer()
    private val app = RuntimeEnvironment.getApplication()
    private val pkg = "com.system.android.weather"

    @After
    fun stop() = server.stopApi()

    /** With [location] granted the weather is asked for at once: its reply is queued. */
    private fun start(location: Boolean = true, vararg granted: String): AGWeatherActivity {
        if (location) {
            server.enqueue(ok("""{"air":"良","city":"杭州","tem":"18","tem_day":"20","tem_night":"12",
                "wea":"多云","win":"东风","win_meter":"3级","win_speed":"12km/h"}"""))
            shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        }
        shadowOf(app).grantPermissions(*granted)
        AdConfig.setAdEnabled(true)
        return launch(AGWeatherActivity::class)
    }

    private fun assertAsked(a: Activity, code: Int, perm: String) = shadowOf(a).lastRequestedPermission.let {
        assertEquals(code, it.requestCode); assertArrayEquals(arrayOf(perm), it.requestedPermissions)
    }

    @Test
    fun showsWeatherWhenLocationGranted() {
        val a = start()
        assertEquals("/api/weather", server.next().path)
        waitUntil { a.text(R.id.tv_city) == "杭州" }
        assertEquals("18", a.text(R.id.tv_tem))
        assertEquals("温度范围：12℃ - 20℃", a.text(R.id.tv_tem_range))
        assertEquals("多云", a.text(R.id.tv_wea))
        assertEquals("空气质量：良", a.text(R.id.tv_air))
        assertEquals("东风 3级 12km/h", a.text(R.id.tv_win))
    }

    @Test
    fun weatherWithoutDataShowsDataError() {
        server.enqueue(ok("null"))
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val a = launch(AGWeatherActivity::class)
        waitUntil { toastText() != null }
        assertEquals("code=1 message=ok data=null", toastText())
        assertEquals("", a.text(R.id.tv_city))
    }

    @Test
    fun refusedLocationShowsTipAndFinishes() {
        val a = start(location = false)
        assertAsked(a, 1002, ACCESS_FINE_LOCATION)
        a.onRequestPermissionsResult(1002, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("需要定位权限才能显示当地天气", toastText())
        assertTrue(a.isFinishing)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun weatherAppButtonLaunchesInstalledApp() {
        val main = ComponentName(pkg, "$pkg.Main")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(main)
            addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val a = start()
        assertEquals(View.VISIBLE, a.click(R.id.btn_weather_app).visibility)
        assertEquals(main, shadowOf(a).nextStartedActivity.component)
    }

    private fun clickMissingApp(a: Activity) {
        server.enqueue(ok("""{"name":"天气","package_name":"$pkg","apk_file_size":"5B",
            "down_app_url":"${server.url("/apk/weather.apk")}"}"""))
        server.enqueue(apkReply())
        a.click(R.id.btn_weather_app)
    }

    @Test
    fun missingWeatherAppAsksForStorage() {
        val a = start()
        clickMissingApp(a)
        waitUntil { shadowOf(a).lastRequestedPermission?.requestCode == 1001 }
        assertAsked(a, 1001, WRITE_EXTERNAL_STORAGE)
        assertEquals(2, server.requestCount) // no download
    }

    @Test
    fun missingWeatherAppIsDownloadedWithStorage() {
        val a = start(true, WRITE_EXTERNAL_STORAGE)
        clickMissingApp(a)
        assertInstalls(File(a.externalCacheDir, "apk/weather.apk")) { shadowOf(a).nextStartedActivity }
        assertEquals("开始下载 天气（5B）", toastText())
        assertEquals(listOf("/api/weather", "/api/app_info?package_name=$pkg", "/apk/weather.apk"),
            List(3) { server.next().path })
    }
}
