/*
 * Initialises the app through AppInit first and the third-party SDKs second, when the process
 * starts.
 */
package com.norbelia.total

import android.app.Application
import app.core.AppInit

/**
 * 应用入口：先初始化应用本身，再初始化第三方 SDK
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        AppInit.init(this)
        AppInit.initSdk(this)
    }
}
