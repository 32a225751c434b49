package com.norbelia.total

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.Toolbar
import com.norbelia.total.activity.WebViewAcitivity
import com.norbelia.total.activity.WebViewX5Acitivity
import com.norbelia.total.view.ProgressX5WebView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewTest {

    private val url = "https://www.acme.example/app/privacy.html"

    private fun <T : Activity> open(page: Class<T>): T = Robolectric.buildActivity(page,
        Intent(RuntimeEnvironment.getApplication(), page).putExtra("url", url).putExtra("title", "隐私政策")
    ).setup().get()

    private fun pressBack(activity: Activity) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun showsTitleLoadsUrlAndBackWalksHistory() {
        val activity = open(WebViewAcitivity::class.java)
        assertEquals("隐私政策", activity.findViewById<Toolbar>(R.id.toolbar).title)
        val web = shadowOf(activity.findViewById<WebView>(R.id.forum_context))
        assertEquals(url, web.lastLoadedUrl)

        web.setCanGoBack(true)
        pressBack(activity)
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)

        web.setCanGoBack(false)
        pressBack(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun x5ShowsTitleAndLoadsUrl() {
        val activity = open(WebViewX5Acitivity::class.java)
        assertEquals("隐私政策", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(url, shadowOf(activity.findViewById<ProgressX5WebView>(R.id.forum_context)).lastLoadedUrl)
    }
}
