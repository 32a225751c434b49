/*
 * Drives both about screens under Robolectric with ads switched on, and checks their labels,
 * whether the help entry shows, and which intent each entry starts. Each test calls start and then
 * clicks entries through open, which returns the next intent recorded by the activity's shadow.
 * assertWeb and assertMarket each compare one joined string, so a failure shows both parts
 * together. reset clears ad params and turns ads off after every test, so later test classes start
 * with ads off.
 */
package com.norbelia.total

import android.app.Activity
import android.content.Intent
import android.view.View
import app.config.AdConfig
import com.norbelia.total.activity.*
import com.norbelia.total.bean.AnguoAdParams
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Year
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    /**
     * Template for the web pages: %s is filled with privacy or agreement, and the query carries
     * PKG as the package name.
     */
    private val page = "https://www.acme.example/app/%s.html?package_name=$PKG"
    private val help = "https://help.example/faq"

    @After
    fun reset() = resetAds()

    /**
     * Ads and params are set before launch so they are already in place when the screen is
     * created. A null helpUrl leaves the help entry and its divider hidden, as the tests check.
     */
    private fun <T : Activity> start(cls: KClass<T>, helpUrl: String?): T {
        AdConfig.setAdEnabled(true)
        AdConfig.setAdParams(AnguoAdParams(helpUrl, 1, null))
        return launch(cls)
    }

    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.open(id: Int): Intent = click(id).let { shadowOf(this).nextStartedActivity }

    private fun assertWeb(url: String, i: Intent) =
        assertEquals(WebViewAcitivity::class.java.name + " " + url, i.component?.className + " " + i.getStringExtra("url"))

    private fun assertMarket(i: Intent) =
        assertEquals("android.intent.action.VIEW market://details?id=$PKG", i.action + " " + i.dataString)

    @Test
    fun aboutShowsTextsAndOpensEachEntry() {
        val a = start(AboutActivity::class, help)
        assertEquals(a.getString(R.string.app_name), a.text(R.id.textView2))
        assertEquals("当前版本：1.0", a.text(R.id.mTvVersionCode))
        assertTrue(a.shown(R.id.mSiCHelp) && a.shown(R.id.mHelpDivider))
        assertWeb(help, a.open(R.id.mSiCHelp))
        assertMarket(a.open(R.id.mSiCGicePraise))
        assertEquals(FeedBackActivity::class.java.name, a.open(R.id.mSiCFeedBack).component?.className)
        assertWeb(page.format("privacy"), a.open(R.id.mSiCPocicy))
        assertWeb(page.format("agreement"), a.open(R.id.mSiCUserAgree))
    }

    @Test
    fun aboutWithoutHelpUrlHidesHelp() =
        assertFalse(start(AboutActivity::class, null).run { shown(R.id.mSiCHelp) || shown(R.id.mHelpDivider) })

    @Test
    fun agAboutShowsTextsAndHidesHelpWithoutUrl() {
        val a = start(AGAboutActivity::class, null)
        assertEquals(a.getString(R.string.app_name), a.text(R.id.tv_app_name))
        assertEquals("当前版本：1.0", a.text(R.id.tv_version))
        assertTrue(a.text(R.id.tv_copyright).contains(Year.now().toString()))
        assertFalse(a.shown(R.id.tv_help) || a.shown(R.id.v_help_line))
    }

    @Test
    fun agAboutOpensEachEntry() {
        val a = start(AGAboutActivity::class, help)
        assertWeb(page.format("privacy"), a.open(R.id.item_privacy))
        assertWeb(page.format("agreement"), a.open(R.id.item_agreement))
        assertMarket(a.open(R.id.item_market))
        assertWeb("https://www.acme.example", a.open(R.id.item_more_apps))
        a.click(R.id.item_share)
        val share = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(a.getString(R.string.app_name), share.title.toString())
        assertEquals(listOf("分享应用", "分享安装包"), share.items.map { it.toString() })
    }
}
