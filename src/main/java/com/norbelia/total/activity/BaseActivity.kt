package com.norbelia.total.activity

import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import app.core.ColorResources
import app.util.StatusBarHelper
import app.util.StatusBarUtils
import com.norbelia.total.view.dialog.LoadingDialog
import com.umeng.analytics.MobclickAgent

/**
 * Shared base: portrait lock, status bar color, Umeng resume/pause tracking and a delayed loading
 * dialog.
 */
open  class BaseActivity : AppCompatActivity() {
    private val mHandler = Handler()
    private var loadingDialog: LoadingDialog? = null

    private val mShowLoadingRunnable = Runnable {
        loadingDialog?.show()
    }


    override fun onResume() {
        super.onResume()
        // Paired with MobclickAgent.onPause so analytics records each screen's visible span.
        MobclickAgent.onResume(this)
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.lockPortrait(this)
        StatusBarHelper.setStatusBarColor(this, false, ColorResources.mainColor)
        StatusBarHelper.setLightStatusBar(this, false)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending delayed show so it cannot run after destruction.
        dismissLoading()
    }


    open fun showLoading() {
        showLoadingMessage(null)
    }

    open fun showLoadingMessage(msg: String?) {
        // Cancels and dismisses any earlier dialog before it is replaced.
        dismissLoading()

        val builder = LoadingDialog.LoadingDialogBuilder(this)
        builder.setMessage(msg)

        loadingDialog = builder.create()
        // 延迟显示, 短时间内结束的加载不弹出对话框
        mHandler.postDelayed(mShowLoadingRunnable, 500)
    }


    open fun dismissLoading() {
        // Removing the pending show first means a load finished within 500 ms never shows a
        // dialog.
        mHandler.removeCallbacks(mShowLoadingRunnable)
        // Only a dialog already showing is dismissed and cleared. An unshown one keeps its
        // reference, but its show was cancelled above. A finishing activity dismisses it only
        // when destroyed, so its window does not outlive the activity.
        if (!isFinishing || isDestroyed) {
            loadingDialog?.let { loadingDialog ->
                if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                    this.loadingDialog = null
                }
            }
        }
    }
}
