package com.toolkit.core

import android.app.Activity
import android.view.Menu
import android.view.MenuItem
import app.util.NavigationHelper
import com.norbelia.total.R
import com.toolkit.core.utils.LaunchUtils

/**
 * The options menu of the tool screens: "into the app" and, when asked for, "more apps".
 */
object MenuHelper {

    fun onCreateMenu(menu: Menu, showMore: Boolean = true) {
        menu.add(Menu.NONE, R.id.intoBtn, Menu.NONE, R.string.into_app)
        if (showMore) {
            menu.add(Menu.NONE, R.id.moreBtn, Menu.NONE, R.string.more_apps)
        }
    }

    /** Hides the item with hiddenId. */
    fun onPrepareMenu(menu: Menu, hiddenId: Int) {
        menu.findItem(hiddenId)?.isVisible = false
    }

    fun onItemSelected(item: MenuItem, activity: Activity) {
        when (item.itemId) {
            R.id.intoBtn -> LaunchUtils.launchApp(activity, activity.packageName)
            R.id.moreBtn -> NavigationHelper.openMoreApps(activity)
        }
    }
}
