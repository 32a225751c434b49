/*
 * Exercises both feedback screens against a local API server: refused input that shows a toast and
 * sends nothing, a successful POST with its form fields, and a server error reply. Each test
 * instance gets its own server, stopped afterwards with ad state reset. submit fills content and
 * contact and presses the button. postsAndFinishes then checks the request, the success popup, and
 * that confirming the popup finishes the screen.
 */
package com.norbelia.total

import android.app.*
import android.os.Build
import android.view.View
import android.widget.EditText
import com.norbelia.total.activity.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private val server = apiServer()

    @After
    fun stop() = server.stopApi()

    private fun Activity.submit(content: String, contact: String = ""): View {
        findViewById<EditText>(R.id.edit).setText(content)
        findViewById<EditText>(R.id.edit_address).setText(contact)
        return click(R.id.btn_submit)
    }

    /** Posts good input, then confirms the success popup. */
    private fun postsAndFinishes(a: Activity) {
        server.enqueue(ok("""{"id":1}"""))
        // Submit is disabled while the request runs, and the spaces around the content are
        // expected to be trimmed before sending.
        assertFalse(a.submit("  很好用  ", "qq 123").isEnabled)
        val req = server.next()
        assertEquals("POST /api/feedback", req.method + " " + req.path)
        // Splits the url-encoded body on & and =, then decodes each value, so the map comparison
        // below ignores field order.
        val form = req.body.readUtf8().split("&").associate {
            it.split("=").let { (k, v) -> k to URLDecoder.decode(v, "UTF-8") }
        }
        assertEquals(mapOf(
            "package_name" to PKG, "content" to "很好用", "contact" to "qq 123",
            "app_name" to a.getString(R.string.app_name), "model" to Build.BRAND + " " + Build.MODEL,
            "app_version" to "1.0", "android_version" to "Android " + Build.VERSION.RELEASE), form)
        waitUntil { getLatestAlertDialog()?.isShowing == true }
        val popup = getLatestAlertDialog()
        assertEquals("提交成功", shadowOf(popup).title.toString())
        // The success popup offers only a positive button, and the screen stays open until that
        // button is pressed.
        assertEquals(View.GONE, popup.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        assertFalse(a.isFinishing)
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { a.isFinishing }
    }

    @Test
    fun feedbackRefusesBadInputThenPosts() {
        val a = launch(FeedBackActivity::class)
        a.submit("   ")
        assertEquals("请填写反馈内容", toastText())
        a.submit("x".repeat(1000))
        assertEquals("反馈内容不能超过1000字", toastText())
        a.submit("ok", "1".repeat(100))
        assertEquals("联系方式过长", toastText())
        // None of the refused inputs reached the server.
        assertEquals(0, server.requestCount)
        postsAndFinishes(a)
    }

    @Test
    fun feedbackServerErrorShowsMessageAndReenablesSubmit() {
        val a = launch(FeedBackActivity::class)
        server.enqueue(reply("""{"code":-1,"msg":"content is empty","data":null}"""))
        val button = a.submit("text")
        waitUntil { getLatestAlertDialog()?.isShowing == true }
        assertEquals("content is empty", shadowOf(getLatestAlertDialog()).message.toString())
        // After a code -1 reply, the dialog shows the msg field and submit is enabled again.
        assertTrue(button.isEnabled)
    }

    @Test
    fun agFeedbackRefusesEmptyThenPosts() {
        val a = launch(AGFeedBackActivity::class)
        a.submit("")
        assertEquals("请填写反馈内容", toastText())
        postsAndFinishes(a)
    }
}
