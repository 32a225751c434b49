package com.toolkit.core.utils

import android.content.Context

object LaunchUtils {

    /** Starts the launcher screen of an installed app; false when it has none. */
    fun launchApp(context: Context, packageName: String): Boolean {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return false
        context.startActivity(intent)
        return true
    }
}
