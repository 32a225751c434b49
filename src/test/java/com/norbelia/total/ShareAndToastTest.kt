/*
 * Checks the share dialog that AppInit.shareApp builds on an about screen, and the app's custom
 * toast. share opens the dialog and returns the latest one; entries reads its labels through the
 * list adapter. choose clicks the entry with the given label and returns whatever intent the
 * activity started, or null. The toast test checks the text, the hidden icon and the tint on the
 * nine-patch frame.
 */
package com.norbelia.total

import android.app.AlertDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.NinePatchDrawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.core.AppInit
import app.util.ToastHelper
import com.norbelia.total.activity.AboutActivity
import com.norbelia.total.activity.AGAboutActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareAndToastTest {

    /**
     * Created per test, since JUnit builds a new instance for each test method.
     */
    private val activity = Robolectric.buildActivity(AGAboutActivity::class.java).setup().get()

    private fun share(listener: View.OnClickListener? = null, about: Boolean = false): AlertDialog {
        AppInit.shareApp(activity, listener, about)
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun entries(dialog: AlertDialog) =
        (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }

    private fun choose(dialog: AlertDialog, entry: String): Intent? {
        val list = dialog.listView
        val i = entries(dialog).indexOf(entry)
        // Clicks through the list view with a freshly built row, so the dialog's own item listener
        // runs.
        list.performItemClick(list.adapter.getView(i, null, list), i, i.toLong())
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun shareAppOpensChooserWithShareUrl() {
        val dialog = share()
        assertTrue(dialog.isShowing)
        assertEquals(listOf("分享应用", "分享安装包"), entries(dialog))

        val chooser = choose(dialog, "分享应用")!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent, whose text carries the app's share link.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!
            .contains("https://www.acme.example/app/com.norbelia.total"))
    }

    @Test
    fun shareAppRunsGivenListenerInstead() {
        var clicked = 0
        val dialog = share(View.OnClickListener { clicked++ })
        // A given listener replaces the default action: no intent starts and the listener runs
        // exactly once.
        assertNull(choose(dialog, "分享应用"))
        assertEquals(1, clicked)
    }

    @Test
    fun aboutEntryOpensAboutScreen() {
        val dialog = share(about = true)
        // about = true adds a third entry after the two share entries.
        assertEquals(listOf("分享应用", "分享安装包", "关于我们"), entries(dialog))
        assertEquals(AboutActivity::class.java.name, choose(dialog, "关于我们")!!.component!!.className)
    }

    @Test
    fun shareApkSendsProviderUri() {
        val send = choose(share(), "分享安装包")!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        assertEquals("com.norbelia.total.fileprovider", uri.authority)
        // The path is the provider's root prefix followed by the canonical path of the installed
        // package file.
        assertEquals("/root" + java.io.File(activity.packageResourcePath).canonicalPath, uri.path)
    }

    @Test
    fun toastUsesAppLayoutWithTintedFrame() {
        ToastHelper.showToast("x")
        val view = ShadowToast.getLatestToast().view!!
        assertEquals("x", view.findViewById<TextView>(R.id.toast_text).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.toast_icon).visibility)
        val frame = view.background as NinePatchDrawable
        // The frame is tinted with toast_tint in SRC_IN mode, which keeps the frame's shape and
        // replaces its color.
        assertEquals(PorterDuffColorFilter(activity.getColor(R.color.toast_tint), PorterDuff.Mode.SRC_IN),
            frame.paint.colorFilter)
    }
}
