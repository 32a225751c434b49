/*
 * Builds the about screen: it tints the toolbar and status bar with the shared main color, shows
 * the app name and version, and wires rows to the market page, the feedback page, the privacy
 * policy, the user agreement and an optional help web page. Rows tied to ad settings depend on
 * ShareManager state that is read once in onCreate.
 */
package com.norbelia.total.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.ads.ShareManager
import app.core.AppStrings
import app.core.ColorResources
import app.core.ViewIds
import app.binding.AboutBinding
import app.util.AgreementHelper
import app.util.AnalyticsHelper
import app.util.NavigationHelper
import app.util.StatusBarUtils
import app.util.ToolbarHelper

class AboutActivity : BaseActivity() {

    private lateinit var binding: AboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        val mainColor = ColorResources.mainColor

        toolbar.setBackgroundColor(ContextCompat.getColor(this, mainColor))

        binding.titleText.setText(AnalyticsHelper.getRealAppName(this))

        StatusBarUtils.setStatusBar(true, this, mainColor)
        ToolbarHelper.setupToolbarWithResId(
            AppStrings.aboutTitle,
            toolbar,
            this
        )
        // The rating row is shown only if ShareManager.isAdEnabled is true at creation time, and
        // it is not updated later.
        binding.fiveStarLayout.setVisibility(
            if (ShareManager.isAdEnabled) View.VISIBLE else View.GONE
        )
        // When adParams is null, onCreate returns here, so the help row keeps its layout
        // visibility, the version text stays unset and none of the click listeners below are
        // attached.
        val config = ShareManager.adParams ?: return
        val helpUrl = config.help_url
        // TextUtils.isEmpty treats null as empty, so a missing or blank help_url hides both the
        // divider and the row.
        binding.helpDivider.setVisibility(
            if (!TextUtils.isEmpty(helpUrl)) View.VISIBLE else View.GONE
        )
        binding.helpItem.setVisibility(
            if (!TextUtils.isEmpty(helpUrl)) View.VISIBLE else View.GONE
        )
        val activity = this
        binding.helpItem.setOnClickListener { view ->
            val name = activity.resources.getString(AppStrings.help)
            NavigationHelper.openWebView(activity, helpUrl, name)
        }
        binding.versionCodeText.setText(
            String.format(getString(AppStrings.currentVersion), com.xuexiang.xupdate.utils.UpdateUtils.getVersionName(this))
        )
        binding.praiseItem.setOnItemClickListener { view ->
            NavigationHelper.openMarket(activity)
        }
        binding.feedbackItem.setOnItemClickListener { view ->
            NavigationHelper.openFeedbackPage(activity)
        }
        binding.policyItem.setOnItemClickListener { view ->
            // Relies on the helper's default for the second argument
            AgreementHelper.showPrivacyPolicy(activity)
        }
        binding.userAgreeItem.setOnItemClickListener { view ->
            AgreementHelper.showUserAgreement(activity)
        }
    }
}
