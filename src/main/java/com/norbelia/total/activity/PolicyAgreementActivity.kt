/*
 * Shows a consent screen that the user must accept before moving on: the text embeds tappable
 * privacy policy and user agreement links, agreeing stores a flag in MMKV and opens the activity
 * class passed in the launching intent, and declining closes the screen. onCreate routes its own
 * intent through onNewIntent, so both the first launch and a re-delivered intent set mainActivity,
 * and onResume requests ad parameters whenever AdConfig has none yet.
 */
package com.norbelia.total.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.ads.AdManager
import app.ads.ShareManager
import app.core.AppStrings
import app.binding.PrivacyDialogBinding
import app.config.AdConfig
import app.util.AgreementHelper
import app.util.AnalyticsHelper
import com.tencent.mmkv.MMKV

class PolicyAgreementActivity : BaseActivity() {

    lateinit var mainActivity: Class<Activity>
    private lateinit var binding: PrivacyDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PrivacyDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // mainActivity must be set here, before the agree button can be tapped, because the click
        // handler reads it.
        onNewIntent(getIntent())

        setupAgreementText()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mainActivity = intent?.getSerializableExtra("mainActivity") as Class<Activity>
    }

    override fun onResume() {
        super.onResume()
        // Because this check runs on every resume, the fetch is requested again each time until
        // AdConfig returns non-null params.
        if (AdConfig.getAdParams() == null) {
            ShareManager.fetchAdParams()
        }
    }

    // Back navigation is disabled; the user has to agree or decline
    override fun onBackPressed() {}

    private fun setupAgreementText() {
        binding.appNameText.setText(AnalyticsHelper.getRealAppName(this))

        // The final text is intro, then policy link, then connector, then agreement link, then
        // outro; each link is wrapped in 《》 brackets, which fall inside its clickable and colored
        // range.
        val builder = SpannableStringBuilder(resources.getString(AppStrings.policyIntro))

        val policyText = "《" + resources.getString(AppStrings.privacyPolicy) + "》"
        val policySpan = SpannableString(policyText)
        policySpan.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AgreementHelper.showPrivacyPolicy(this@PolicyAgreementActivity, true)
                }

                // Keeps the default link drawing except for the underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            },
            0,
            policySpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        policySpan.setSpan(
            ForegroundColorSpan(Color.parseColor("#4A86E8")),
            0,
            policySpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(policySpan)

        builder.append(resources.getString(AppStrings.policyAnd))

        val agreementText = "《" + resources.getString(AppStrings.userAgreement) + "》"
        val agreementSpan = SpannableString(agreementText)
        agreementSpan.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AgreementHelper.showUserAgreement(this@PolicyAgreementActivity)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            },
            0,
            agreementSpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        agreementSpan.setSpan(
            ForegroundColorSpan(Color.parseColor("#4A86E8")),
            0,
            agreementSpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(agreementSpan)
        builder.append(resources.getString(AppStrings.policyOutro))

        // LinkMovementMethod makes the ClickableSpans react to taps; without it the links would
        // render but do nothing.
        binding.infoText.setMovementMethod(LinkMovementMethod.getInstance())
        binding.infoText.setText(builder)
        // A transparent highlight color stops the TextView from painting a background over a link
        // while it is pressed.
        binding.infoText.setHighlightColor(
            ContextCompat.getColor(
                getApplicationContext(),
                android.R.color.transparent
            )
        )

        val activity = this
        binding.agreeButton.setOnClickListener { view ->
            MMKV.defaultMMKV().encode("initFirst", true)
            AdManager.openMainActivity(activity, activity.mainActivity)
        }
        binding.unAgreeText.setOnClickListener { finish() }
    }
}
