package lib.common.core.helper

import android.app.Activity
import app.core.AppInit

/**
 * The main screen's start (update check and permissions) and its Back key.
 */
object ActivityHelper {

    fun initMain(activity: Activity, onPermissionOver: AppInit.Companion.PermissionOverListener?) {
        AppInit.openMarket(activity, onPermissionOver)
    }

    /** Runs onExit, then leaves the main screen: to the background when keepTask, else finished. */
    fun handleBackPress(activity: Activity, onExit: Runnable?, keepTask: Boolean) {
        onExit?.run()
        if (keepTask) activity.moveTaskToBack(true) else activity.finish()
    }
}
