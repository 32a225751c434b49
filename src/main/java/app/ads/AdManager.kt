/*
 * Drives the ad side of start-up. init fetches the ad parameters only while AdConfig holds none,
 * checkPermissions asks for whichever listed permissions are still missing, and openMainActivity
 * hands over to the splash ad screen with the splash ad id and the screen to open after it.
 */
package app.ads

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.config.AdConfig
import app.core.AppInit
import com.norbelia.total.activity.SplashAdActivity

/**
 * 广告：启动时拉取广告参数，申请广告所需权限，经开屏广告页进入主页面
 */
object AdManager {

    private val permissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    fun init() {
        if (AdConfig.getAdParams() == null) {
            ShareManager.fetchAdParams()
        }
    }

    /** 申请尚未授予的权限，随后回调 onPermissionOver */
    fun checkPermissions(activity: Activity, onPermissionOver: AppInit.Companion.PermissionOverListener?) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 100)
        }
        // Called as soon as the request is sent, without waiting for the user's answer, so the
        // listener cannot tell what was granted.
        onPermissionOver?.onComplete()
    }

    fun openMainActivity(activity: Activity, mainActivity: Class<out Activity>) {
        val intent = Intent(activity, SplashAdActivity::class.java)
        intent.putExtra("postId", AdConfig.getAdParams()?.splash_ad_id)
        intent.putExtra("mainActivity", mainActivity)
        activity.startActivity(intent)
        // Finishing the caller keeps it out of the back stack behind the splash ad screen.
        activity.finish()
    }
}
