package com.norbelia.total

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.AdConfig
import app.net.config.HttpManager
import app.network.repo.AdRepository
import com.norbelia.total.activity.base.AGSplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric and walks a first start: splash, consent, agree, splash ad,
 * main. Prints each screen's texts and saves a PNG of it under target/screens/.
 * With -Dbackend=http://127.0.0.1:PORT/ the API calls and the main screen's update check (on Wi-Fi)
 * go to the backend stand-in, and the update check's outcome is printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLaunch {

    @Test
    fun firstStart() {
        val backend = System.getProperty("backend")
        backend?.let {
            HttpManager.getInstance().putDomain(AdRepository.DOMAIN, it)
            AdConfig.setUpdateUrl(it + "app/ad/v3/update.php")
            wifiOn()
            AdConfig.setAdParams(null)
            app.ads.ShareManager.fetchAdParams()
            waitFor { AdConfig.getAdParams() != null }
        }
        var activity: Activity = Robolectric.buildActivity(AGSplashActivity::class.java).setup().get()
        var install: Intent? = null
        // Besides screens, the main screen starts the permission request and the update's install intent.
        fun installOf(i: Intent?) = i?.takeIf { it.action == Intent.ACTION_VIEW }
        while (true) {
            show(activity)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(5100))
            val next: Intent? = shadowOf(activity).nextStartedActivity
            if (next?.component == null) { install = installOf(next); break }
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            activity.findViewById<View>(R.id.rtvAPAAgreeAndEnter)?.let { show(activity); it.performClick() }
        }
        if (backend == null) return
        // The app's own failure listener logs what the updater reports under its tag.
        val failures = { ShadowLog.getLogsForTag("Acme").map { it.msg } }
        waitFor { install = install ?: installOf(shadowOf(activity).nextStartedActivity); install != null || failures().isNotEmpty() }
        println("== update check: " + (install?.let { "install ${it.data} (${it.type})" } ?: failures().ifEmpty { listOf("no outcome") }.joinToString()))
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        println("== ${activity.javaClass.simpleName}: ${texts.joinToString(" | ")}")
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/${activity.javaClass.simpleName}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
