/*
 * Walks the first-launch path screen by screen. The splash waits five seconds, then opens the
 * policy screen or the splash ad depending on the stored initFirst consent flag. The policy screen
 * either stores consent or finishes. The splash ad shows an ad and then opens main, and main
 * checks for updates and requests permissions. Each step is checked through the intent recorded by
 * the shadow activity, including the forwarded mainActivity class. Time moves only when the test
 * idles the main looper. reset restores ads, consent and the choreographer for the next test.
 */
package com.norbelia.total

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.AdConfig
import com.norbelia.total.activity.PolicyAgreementActivity
import com.norbelia.total.activity.SplashAdActivity
import com.norbelia.total.activity.WebViewAcitivity
import com.norbelia.total.activity.WebViewX5Acitivity
import com.norbelia.total.activity.base.AGMainActivity
import com.norbelia.total.activity.base.AGSplashActivity
import com.norbelia.total.bean.AnguoAdParams
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {

    /**
     * Getters, so each use fetches the current looper shadow and storage instance.
     */
    private val mainLooper get() = shadowOf(Looper.getMainLooper())
    private val mmkv get() = MMKV.defaultMMKV()

    @After
    fun reset() {
        AdConfig.setAdParams(null)
        AdConfig.setAdEnabled(false)
        mmkv.encode("initFirst", false)
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun splashWithoutConsentOpensPolicyAfterFiveSeconds() {
        // Else each animation frame of the splash icon moves the clock on during setup().
        ShadowChoreographer.setPaused(true)
        mmkv.encode("initFirst", false)
        val splash = Robolectric.buildActivity(AGSplashActivity::class.java).setup().get()
        assertEquals("全能工具箱", splash.findViewById<TextView>(R.id.tv_app_name).text.toString())
        // At 4.9 s nothing has started yet; 200 ms more crosses the 5 s mark and the policy screen
        // opens.
        mainLooper.idleFor(Duration.ofMillis(4900))
        assertNull(shadowOf(splash).nextStartedActivity)

        mainLooper.idleFor(Duration.ofMillis(200))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(PolicyAgreementActivity::class.java.name, next.component!!.className)
        assertEquals(AGMainActivity::class.java, next.getSerializableExtra("mainActivity"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashWithConsentOpensSplashAd() {
        // The third argument reaches the splash ad screen as its postId extra, as checked below.
        AdConfig.setAdParams(AnguoAdParams(null, 1, "887"))
        // With consent already stored, the splash skips the policy screen.
        mmkv.encode("initFirst", true)
        val splash = Robolectric.buildActivity(AGSplashActivity::class.java).setup().get()
        mainLooper.idleFor(Duration.ofMillis(5100))

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(SplashAdActivity::class.java.name, next.component!!.className)
        assertEquals("887", next.getStringExtra("postId"))
        assertEquals(AGMainActivity::class.java, next.getSerializableExtra("mainActivity"))
        assertTrue(splash.isFinishing)
    }

    /**
     * Builds the policy screen with the mainActivity extra, which it passes on to the next screen.
     */
    private fun policy() = Robolectric.buildActivity(
        PolicyAgreementActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PolicyAgreementActivity::class.java)
            .putExtra("mainActivity", AGMainActivity::class.java)
    ).setup().get()

    @Test
    fun policyLinksOpenWebScreens() {
        val activity = policy()
        val info = activity.findViewById<TextView>(R.id.tvAPAInfoStr)
        val text = info.text as Spanned
        assertTrue(text.contains("《隐私政策》") && text.contains("《用户协议》"))
        // Spans are sorted by start position so they pair with expected in reading order: privacy
        // first, then agreement.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(2, spans.size)

        // The privacy link opens the X5 web screen and the agreement link opens the plain one.
        val expected = listOf(
            Triple(WebViewX5Acitivity::class.java, "privacy", "隐私政策"),
            Triple(WebViewAcitivity::class.java, "agreement", "用户协议"))
        spans.zip(expected).forEach { (span, want) ->
            span.onClick(info)
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(want.first.name, next.component!!.className)
            assertEquals("https://www.acme.example/app/${want.second}.html?package_name=com.norbelia.total",
                next.getStringExtra("url"))
            assertEquals(want.third, next.getStringExtra("title"))
        }
        // Opening the links does not finish the policy screen.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun agreeStoresConsentAndOpensSplashAd() {
        val activity = policy()
        activity.findViewById<View>(R.id.rtvAPAAgreeAndEnter).performClick()

        // Agreeing writes initFirst true, which the splash reads on the next start to go to the
        // splash ad instead.
        assertTrue(mmkv.decodeBool("initFirst", false))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SplashAdActivity::class.java.name, next.component!!.className)
        assertEquals(AGMainActivity::class.java, next.getSerializableExtra("mainActivity"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun declineFinishesWithoutConsent() {
        val activity = policy()
        activity.findViewById<View>(R.id.tvAPAUnAgree).performClick()

        assertTrue(activity.isFinishing)
        // Declining leaves initFirst false and starts nothing, so the next splash again leads to
        // the policy screen.
        assertFalse(mmkv.decodeBool("initFirst", false))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * Returns the controller so a test can step through the lifecycle by hand instead of calling
     * setup().
     */
    private fun splashAdController() = Robolectric.buildActivity(
        SplashAdActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SplashAdActivity::class.java)
            .putExtra("postId", "887").putExtra("mainActivity", AGMainActivity::class.java)
    )

    private fun splashAd() = splashAdController().setup().get()

    @Test
    fun splashAdWithAdsOffGoesStraightToMain() {
        // With ads off, the splash ad screen opens main during setup without waiting.
        AdConfig.setAdEnabled(false)
        val activity = splashAd()

        assertEquals(AGMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun splashAdShowsAdThenMainAfterCountdown() {
        AdConfig.setAdEnabled(true)
        val activity = splashAd()
        // After 2.5 s the ad view has been added to the container and nothing has started. Four
        // seconds more passes the countdown, and main opens.
        mainLooper.idleFor(Duration.ofMillis(2500))

        assertEquals(1, activity.findViewById<ViewGroup>(R.id.splash_container).childCount)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)

        mainLooper.idleFor(Duration.ofSeconds(4))
        assertEquals(AGMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun splashAdLeftAndResumedBeforeItLoadsOpensMainOnce() {
        AdConfig.setAdEnabled(true)
        // Leaves and resumes the screen before any looper time passes. Main is expected to open at
        // once and, after 6 s more, not a second time.
        val activity = splashAdController().create().start().resume().pause().stop().restart().resume().get()
        assertEquals(AGMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        mainLooper.idleFor(Duration.ofSeconds(6))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun mainChecksUpdateRequestsPermissionsAndBackFinishes() {
        val server = apiServer()
        val defaultUrl = AdConfig.getUpdateUrl()
        try {
            wifiOn()
            AdConfig.setUpdateUrl(server.url("/app/ad/v3/update.php").toString())
            // Only the request is asserted on; this reply just lets the check complete.
            server.enqueue(reply("""{"Code":0,"UpdateStatus":0}"""))
            val activity = Robolectric.buildActivity(AGMainActivity::class.java).setup().get()
            val check = server.next()
            assertEquals("GET /app/ad/v3/update.php", check.method + " " + check.requestUrl.encodedPath())
            // The update check sends package_name, versionCode 1 and the package name again as
            // appKey.
            assertEquals(listOf(PKG, "1", PKG), listOf("package_name", "versionCode", "appKey").map { check.requestUrl.queryParameter(it) })

            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(100, request.requestCode)
            assertTrue(request.requestedPermissions.contains(Manifest.permission.READ_PHONE_STATE))

            activity.onBackPressed()
            assertTrue(activity.isFinishing)
        } finally {
            // The default update URL and ad state are restored even when an assertion fails, since
            // AdConfig keeps them for later tests.
            AdConfig.setUpdateUrl(defaultUrl)
            server.stopApi()
        }
    }
}
