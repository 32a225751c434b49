/*
 * Collects a feedback message and a contact text, checks their lengths, and sends them with the
 * device model, OS version and app version to AdRepository.sendFeedback. onCreate fills the three
 * info fields through loadVersionInfo, which also creates the CompositeDisposable that holds the
 * request subscription and is disposed in onDestroy. The request result leads either to a
 * confirmation popup that closes the screen or to an error dialog that lets the user try again.
 */
package com.norbelia.total.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.core.AppStrings
import app.core.ColorResources
import app.core.ViewIds
import app.binding.FeedbackBinding
import app.error.ErrorMessages
import app.network.repo.AdRepository
import app.util.AnalyticsHelper
import app.util.DeviceInfo
import app.util.StatusBarUtils
import app.util.ToastHelper
import app.util.ToolbarHelper
import com.norbelia.total.view.MessageDialog
import com.lxj.xpopup.XPopup
import io.reactivex.disposables.CompositeDisposable

class FeedBackActivity : BaseActivity() {

    lateinit var mDisposable: CompositeDisposable
    private lateinit var binding: FeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val mainColor = ColorResources.mainColor

        StatusBarUtils.setStatusBar(false, this, mainColor)

        val titleResId = AppStrings.feedbackTitle
        ToolbarHelper.setupToolbarWithResId(
            titleResId,
            binding.toolbar,
            this
        )

        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, mainColor))
        loadVersionInfo()

    }

    /**
     * This must run before onDestroy can be reached, because it is where mDisposable is first
     * assigned.
     */
    private fun loadVersionInfo() {
        mDisposable = CompositeDisposable()
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val packageVersionName = packageInfo.versionName
            binding.appVersionButton.setText(packageVersionName)
        } catch (e: PackageManager.NameNotFoundException) {
            binding.appVersionButton.setText(AppStrings.versionUnavailable)
            e.printStackTrace()
        }

        binding.appModelButton.setText(DeviceInfo.getModel(this))

        binding.androidVersionButton.setText(DeviceInfo.getOsVersion())
    }

    override fun onDestroy() {
        super.onDestroy()
        mDisposable.dispose()
    }

    fun feedback_click(view: View) {

        val content = findViewById<EditText>(ViewIds.feedbackContentEdit).text.toString().trim()
        val contact = findViewById<EditText>(ViewIds.feedbackContactEdit).text.toString().trim()

        // Lengths are checked on trimmed text, so 999 characters pass and 1000 or more are
        // rejected; the empty check comes next, so whitespace-only input is reported as empty.
        if (content.length >= 1000) {
            ToastHelper.showToastRes(AppStrings.feedbackContentTooLong)
            return
        }
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showToast(getString(AppStrings.feedbackContentEmpty))
            return
        }

        // Contact may be empty; it is refused only at 100 or more characters after trimming.
        if (contact.length >= 100) {
            ToastHelper.showToast(getString(AppStrings.contactTooLong))

            return
        }

        // The button is disabled before the request so repeated taps cannot send duplicates; only
        // the error path enables it again.
        view.setEnabled(false)
        view.setClickable(false)

        // An app_name extra that is null or empty falls back to getRealAppName; the !! cannot fail
        // because isEmpty has already ruled out null.
        val appNameValue = intent.getStringExtra("app_name")
        val appName = if (TextUtils.isEmpty(appNameValue))
            AnalyticsHelper.getRealAppName(this)
        else
            appNameValue!!

        // These values are read back from the info buttons that loadVersionInfo filled.
        val appModel = binding.appModelButton.text.toString().trim()
        val androidVersion = binding.androidVersionButton.text.toString().trim()
        val appVersion = binding.appVersionButton.text.toString().trim()

        showLoading()

        val adRepository = AdRepository()
        val disposable = adRepository.sendFeedback(
            packageName,
            content,
            contact,
            appName,
            appModel,
            appVersion,
            androidVersion
        ).subscribe(
            { data ->
                dismissLoading()
                val builder = XPopup.Builder(this)
                // Back presses and outside taps are disabled and the cancel button is hidden, so
                // the confirm button, which calls finish, is the only way out of the popup.
                builder.dismissOnBackPressed(false)
                builder.dismissOnTouchOutside(false)
                val confirmPopup = builder.asConfirm(
                    getString(AppStrings.feedbackSuccessTitle),
                    getString(AppStrings.feedbackSuccessContent),
                    "",
                    getString(AppStrings.confirm),
                    { finish() },
                    null,
                    true
                )
                confirmPopup.isHideCancel = true
                confirmPopup.show()
            },
            { throwable ->
                dismissLoading()
                view.setEnabled(true)
                view.setClickable(true)
                MessageDialog.show(
                    this,
                    ErrorMessages.getErrorMessage(throwable)
                )
            }
        )
        mDisposable.add(disposable)
    }
}
