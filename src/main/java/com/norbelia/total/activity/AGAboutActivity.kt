package com.norbelia.total.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.config.AdConfig
import com.norbelia.total.R
import com.toolkit.core.databinding.AGAboutBinding
import app.util.AnalyticsHelper
import app.util.AgreementHelper
import app.util.NavigationHelper
import app.core.AppInit
import app.util.StatusBarUtils
import app.util.ToolbarHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AGAboutActivity : BaseActivity() {
    private lateinit var binding: AGAboutBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AGAboutBinding.inflate(layoutInflater)

        val view = binding.root
        setContentView(view)

        val ag_toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.ag_toolbar)

        val tv_app_name = findViewById<TextView>(R.id.tv_app_name)

        tv_app_name.text = AnalyticsHelper.getRealAppName(this)
        // The same color resource feeds both the toolbar background and the status bar, so
        // changing it here keeps the two matched.
        val backgroundColor = R.color.color_main
        ag_toolbar.setBackgroundColor(ContextCompat.getColor(this, backgroundColor))
        binding.tvAboutName.text = AnalyticsHelper.getRealAppName(this)

        StatusBarUtils.setStatusBar(true, this, backgroundColor)
        ToolbarHelper.setupToolbarWithResId(R.string.about, ag_toolbar, this)

        binding.llAd.visibility = if (AdConfig.isAdEnabled()) View.VISIBLE else View.GONE

        binding.tvVersion.text = String.format(getString(R.string.current_version), com.xuexiang.xupdate.utils.UpdateUtils.getVersionName(this))
        binding.tvCopyright.text = String.format(getString(R.string.copyright), SimpleDateFormat("yyyy", Locale.getDefault()).format(Date()))


        binding.itemPrivacy.setOnItemClickListener {
            AgreementHelper.showPrivacyPolicy(this)
        }

        binding.itemShare.setOnItemClickListener {
            AppInit.shareApp(this)
        }

        binding.itemAgreement.setOnItemClickListener {
            AgreementHelper.showUserAgreement(this)
        }

        binding.itemMarket.setOnItemClickListener {
            NavigationHelper.openMarket(this)
        }

        binding.itemMoreApps.setOnItemClickListener {
            NavigationHelper.openMoreApps(this)
        }

        val param = AdConfig.getAdParams()
        // When getAdParams returns null, the help line and help text keep whatever visibility the
        // layout gives them, and no click listener is attached.
        if (null != param) {
            val help_url = param.help_url
            binding.vHelpLine.visibility =
                if (TextUtils.isEmpty(help_url)) View.GONE else View.VISIBLE

            binding.tvHelp.visibility = if (TextUtils.isEmpty(help_url)) View.GONE else View.VISIBLE

            // The listener captures help_url, and the text is only made visible when that URL is
            // non-empty.
            binding.tvHelp.setOnClickListener {
                val str = this.resources.getString(R.string.help)
                NavigationHelper.openWebView(this, help_url, str)
            }
        }

    }
}
