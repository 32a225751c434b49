package com.norbelia.total.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norbelia.total.activity.base.BaseActivity
import com.toolkit.ads.manager.AdSwitchUtils
import com.toolkit.core.R
import com.toolkit.core.databinding.AGAboutBinding
import com.toolkit.core.utils.AppUtils
import com.toolkit.core.utils.IntentUtils
import com.toolkit.core.utils.MarketUtils
import com.toolkit.core.utils.ShareUtils
import com.toolkit.core.utils.StatusBarUtils
import com.toolkit.core.utils.ToolbarUtils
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

        tv_app_name.text = AppUtils.getAppName(this)
        // This is a resource id, not a color. The toolbar gets it resolved through
        // ContextCompat.getColor, while StatusBarUtils receives the id itself.
        val backgroundColor = R.color.color_main
        ag_toolbar.setBackgroundColor(ContextCompat.getColor(this, backgroundColor))
        binding.tvAboutName.text = AppUtils.getAppName(this)

        StatusBarUtils.setStatusBar(this, true, backgroundColor)
        ToolbarUtils.setToolbar(R.string.about, ag_toolbar, this)

        // The ad block is shown only while ads are switched on.
        binding.llAd.visibility = if (AdSwitchUtils.isAdOpen()) View.VISIBLE else View.GONE

        binding.tvVersion.text = String.format(getString(R.string.current_version), com.xuexiang.xupdate.utils.g_2.t(this))
        // The year is taken from the device clock, formatted as four digits in the default locale.
        binding.tvCopyright.text = String.format(getString(R.string.copyright), SimpleDateFormat("yyyy", Locale.getDefault()).format(Date()))


        binding.itemPrivacy.setOnItemClickListener {
            IntentUtils.openPrivacyPolicy(this)
        }

        binding.itemShare.setOnItemClickListener {
            ShareUtils.shareApp(this)
        }

        binding.itemAgreement.setOnItemClickListener {
            IntentUtils.openUserAgreement(this)
        }

        binding.itemMarket.setOnItemClickListener {
            MarketUtils.goToMarket(this)
        }

        binding.itemMoreApps.setOnItemClickListener {
            MarketUtils.openMoreApps(this)
        }

        val param = AdSwitchUtils.getNetWorkParams()
        // With no network params, the help line and text keep their layout visibility and get no
        // click listener.
        if (null != param) {
            val help_url = param.help_url
            // An empty or null help_url hides both the divider and the help entry.
            binding.vHelpLine.visibility =
                if (TextUtils.isEmpty(help_url)) View.GONE else View.VISIBLE

            binding.tvHelp.visibility = if (TextUtils.isEmpty(help_url)) View.GONE else View.VISIBLE

            binding.tvHelp.setOnClickListener {
                val str = this.resources.getString(R.string.help)
                IntentUtils.openWeb(this, help_url, str)
            }
        }

    }
}
