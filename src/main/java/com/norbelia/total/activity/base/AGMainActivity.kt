/*
 * Base main activity that hands its startup setup and back-button handling to ActivityHelper.
 */
package com.norbelia.total.activity.base

import android.os.Bundle
import com.norbelia.total.activity.BaseActivity
import lib.common.core.helper.ActivityHelper

open class AGMainActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.initMain(this, null)
    }

    /**
     * Does not call super, so the platform's default back behaviour is replaced by the helper
     * call.
     */
    override fun onBackPressed() {
        ActivityHelper.handleBackPress(this, null, false)
    }
}
