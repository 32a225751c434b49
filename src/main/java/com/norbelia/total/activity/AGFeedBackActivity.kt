package com.norbelia.total.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.view.MessageDialog
import com.lxj.xpopup.impl.ConfirmPopupView
import com.toolkit.core.R
import com.toolkit.core.databinding.AGFeedBackBinding
import com.toolkit.core.net.api.error.ErrorParser
import com.toolkit.core.net.api.request.ApiRequest
import com.toolkit.core.utils.AppUtils
import com.toolkit.core.utils.DeviceUtils
import com.toolkit.core.utils.StatusBarUtils
import com.toolkit.core.utils.ToastUtils
import com.toolkit.core.utils.ToolbarUtils
import e.c.b.f_2
import f.a.t.b_2
import f.a.t.c_2

class AGFeedBackActivity : BaseActivity() {
    private lateinit var binding: AGFeedBackBinding

    /**
     * Assigned in showVersionInfo, which onCreate always calls. onDestroy calls d() on it, so it
     * must be set before the activity can be destroyed.
     */
    lateinit var mDisposable: b_2


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AGFeedBackBinding.inflate(layoutInflater)

        val view = binding.root
        setContentView(view)

        StatusBarUtils.setStatusBar(this, false, R.color.color_main)

        ToolbarUtils.setToolbar(R.string.feedback, binding.toolbar, this)

        showVersionInfo()
    }

    private fun showVersionInfo() {
        mDisposable = b_2()
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = packageInfo.versionName
            binding.tvAppVersion.text = versionName

        } catch (e: PackageManager.NameNotFoundException) {
            binding.tvAppVersion.setText(R.string.app_name)
            e.printStackTrace()
        }
        binding.btnModel.text = DeviceUtils.getModel(this)
        binding.tvAndroidVersion.text = DeviceUtils.getAndroidVersion()
    }

    override fun onDestroy() {
        super.onDestroy()
        mDisposable.d()
    }


    fun feedback_click(view: View) {
        val content = (findViewById<View>(R.id.edit) as EditText).text.toString().trim()
        val contact =
            (findViewById<View>(R.id.edit_address) as EditText).text.toString().trim()

        // Length is checked before emptiness, both after trim. Content must be 1 to 999
        // characters.
        if (content.length >= 1000) {
            ToastUtils.showRes(R.string.ag_feedback_tip2)
            return
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(getString(R.string.please_write_fb))
            return
        }

        // Contact may be empty but must stay under 100 characters.
        if (contact.length >= 100) {
            ToastUtils.show(getString(R.string.input_too_long))
            return
        }

        // The button is disabled to block duplicate submissions. Only the error callback
        // re-enables it; on success it stays disabled until the activity finishes.
        view.isEnabled = false;
        view.isClickable = false;

        // A non-empty "app_name" intent extra overrides the installed app's name.
        var app_name = intent.getStringExtra("app_name")

        if (TextUtils.isEmpty(app_name)) {
            app_name = AppUtils.getAppName(this)
        }

        // These values come from the views filled in by showVersionInfo.
        val model = binding.btnModel.text
            .toString().trim()
        val androidVersion = binding.tvAndroidVersion.text
            .toString().trim()
        val appVersion = binding.tvAppVersion.text
            .toString().trim()

        showDialogLoading()
        val d: c_2 = ApiRequest()
            .feedback(packageName, content, contact, app_name!!, model, appVersion, androidVersion)
            .a0({ o1 ->
                hideDialogLoading()

                val builder = f_2
                    .a(this)
                builder.d(false)
                builder.e(false)

                val build: ConfirmPopupView = builder.b(
                    getString(R.string.submit_done),
                    getString(R.string.fb_writed_someone_read),
                    "",
                    getString(R.string.done),
                    { this.onFeedbackDone() },
                    null,
                    true
                )
                build.R = true
                build.L()
            }, { e: Throwable ->
                hideDialogLoading()
                view.isEnabled = true
                view.isClickable = true
                MessageDialog.show(this, ErrorParser.getMessage(e))
            })

        mDisposable.c(d)
    }


    private fun onFeedbackDone() {
        this.finish()
    }

}
