/*
 * Collects user feedback with device details and posts it through AdRepository. onCreate calls
 * showVersionInfo, which creates the disposable container and writes the app version, device model
 * and OS version into three buttons. feedback_click later reads those button texts back as the
 * values it sends. While a request is in flight the submit view is disabled. Success shows a popup
 * that cannot be dismissed and whose button finishes the activity. Failure re-enables the view and
 * shows an error dialog.
 */
package com.norbelia.total.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.norbelia.total.view.MessageDialog
import com.lxj.xpopup.impl.ConfirmPopupView
import com.norbelia.total.R
import app.binding.FeedbackBinding
import app.error.ErrorMessages
import app.network.repo.AdRepository
import app.util.AnalyticsHelper
import app.util.DeviceInfo
import app.util.StatusBarUtils
import app.util.ToastHelper
import app.util.ToolbarHelper
import com.lxj.xpopup.XPopup
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AGFeedBackActivity : BaseActivity() {
    private lateinit var binding: FeedbackBinding

    /**
     * Assigned in showVersionInfo, which onCreate always calls. onDestroy calls dispose() on it, so it
     * must be set before the activity can be destroyed.
     */
    lateinit var mDisposable: CompositeDisposable


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeedbackBinding.inflate(layoutInflater)

        val view = binding.root
        setContentView(view)

        StatusBarUtils.setStatusBar(false, this, R.color.color_main)

        ToolbarHelper.setupToolbarWithResId(R.string.feedback, binding.toolbar, this)

        showVersionInfo()
    }

    private fun showVersionInfo() {
        mDisposable = CompositeDisposable()
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = packageInfo.versionName
            binding.appVersionButton.text = versionName

        } catch (e: PackageManager.NameNotFoundException) {
            binding.appVersionButton.setText(R.string.app_name)
            e.printStackTrace()
        }
        binding.appModelButton.text = DeviceInfo.getModel(this)
        binding.androidVersionButton.text = DeviceInfo.getOsVersion()
    }

    override fun onDestroy() {
        super.onDestroy()
        mDisposable.dispose()
    }


    /**
     * Validation runs in a fixed order and stops at the first failure. Content of 1000 or more
     * characters after trimming is rejected, so 999 passes. Empty content is checked next, then a
     * contact of 100 or more characters.
     */
    fun feedback_click(view: View) {
        val content = findViewById<EditText>(R.id.edit).text.toString().trim()
        val contact =
            findViewById<EditText>(R.id.edit_address).text.toString().trim()

        if (content.length >= 1000) {
            ToastHelper.showToastRes(R.string.ag_feedback_tip2)
            return
        }

        if (TextUtils.isEmpty(content)) {
            ToastHelper.showToast(getString(R.string.please_write_fb))
            return
        }

        if (contact.length >= 100) {
            ToastHelper.showToast(getString(R.string.input_too_long))
            return
        }

        // Disabling the view blocks repeat submissions while the request runs. Only the error
        // callback re-enables it, because the success path ends by finishing the activity.
        view.isEnabled = false;
        view.isClickable = false;

        // An app_name extra from the starting intent takes priority. A missing or empty extra
        // falls back to getRealAppName.
        var app_name = intent.getStringExtra("app_name")

        if (TextUtils.isEmpty(app_name)) {
            app_name = AnalyticsHelper.getRealAppName(this)
        }

        val model = binding.appModelButton.text
            .toString().trim()
        val androidVersion = binding.androidVersionButton.text
            .toString().trim()
        val appVersion = binding.appVersionButton.text
            .toString().trim()

        showLoading()
        val disposable: Disposable = AdRepository()
            .sendFeedback(packageName, content, contact, app_name!!, model, appVersion, androidVersion)
            .subscribe({ _ ->
                dismissLoading()

                val builder = XPopup
                    .Builder(this)
                // The back key and outside touches cannot dismiss the popup, so its confirm
                // action, which calls onFeedbackDone and finishes the activity, is the only way
                // out.
                builder.dismissOnBackPressed(false)
                builder.dismissOnTouchOutside(false)

                val confirmPopup: ConfirmPopupView = builder.asConfirm(
                    getString(R.string.submit_done),
                    getString(R.string.fb_writed_someone_read),
                    "",
                    getString(R.string.done),
                    { this.onFeedbackDone() },
                    null,
                    true
                )
                confirmPopup.isHideCancel = true
                confirmPopup.show()
            }, { e: Throwable ->
                dismissLoading()
                view.isEnabled = true
                view.isClickable = true
                MessageDialog.show(this, ErrorMessages.getErrorMessage(e))
            })

        // Adding the subscription lets onDestroy dispose it, so neither callback runs against a
        // destroyed activity.
        mDisposable.add(disposable)
    }


    private fun onFeedbackDone() {
        this.finish()
    }

}
