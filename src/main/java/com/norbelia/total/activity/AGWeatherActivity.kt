/*
 * Shows the current weather and offers a separate weather app, with permission handling for both.
 * onCreate creates the disposable container and sets the toolbar. checkPermissionAndLoad then
 * wires the app button and either loads the weather at once or first asks for location permission.
 * loadBannerAd reveals the button and ad label only when ads are enabled.
 * onRequestPermissionsResult resumes whichever flow the request code names, using download info
 * kept in fields for the storage case.
 */
package com.norbelia.total.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.norbelia.total.bean.FreeWeather
import app.config.AdConfig
import com.toolkit.ads.manager.BannerAdUtils
import com.toolkit.core.MenuHelper
import com.norbelia.total.R
import com.toolkit.core.databinding.AGWeatherBinding
import app.network.repo.AdRepository
import com.toolkit.core.utils.AppInstallUtils
import com.toolkit.core.utils.LaunchUtils
import app.util.StatusBarUtils
import app.util.ToastHelper
import app.util.ToolbarHelper
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AGWeatherActivity : BaseActivity() {
    private lateinit var binding: AGWeatherBinding

    lateinit var mDisposable: CompositeDisposable
    /**
     * Storage permission is requested with storageRequestCode (1001) through
     * getStorageRequestCode(), and location permission with locationRequestCode (1002).
     * onRequestPermissionsResult tells the two results apart by these codes.
     */
    private val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION
    private val storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    private val storageRequestCode = 1001
    private val locationRequestCode = 1002
    /**
     * These hold the download info from the last app-info response while storage permission is
     * pending, and onRequestPermissionsResult passes them to downloadApp after a grant. Until they
     * are set they keep their defaults, such as "0.0" for the size.
     */
    private var appName: String = ""
    private var appSize: String = "0.0"
    private var downloadUrl: String = ""

    fun getStorageRequestCode(): Int {
        return storageRequestCode
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AGWeatherBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        StatusBarUtils.setStatusBar(false, this, R.color.color_main)

        // This is assigned before any request is made, since each request result is passed to add()
        // and onDestroy calls dispose().
        mDisposable = CompositeDisposable()

        setupTitle()

        checkPermissionAndLoad()

        loadBannerAd()


    }

    /**
     * Returning true lets the menu be shown. Its items come from MenuHelper, with showMore set to
     * false.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        MenuHelper.onCreateMenu(menu, showMore = false)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        MenuHelper.onItemSelected(item, this)

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        MenuHelper.onPrepareMenu(menu,R.id.intoBtn)
        return super.onPrepareOptionsMenu(menu)
    }

    private fun loadBannerAd() {

        // With ads disabled nothing here runs, so the app button and ad label keep the layout's
        // visibility and no banner loads.
        if (AdConfig.isAdEnabled()) {
            binding.btnWeatherApp.visibility = View.VISIBLE
            binding.tvAdLabel.visibility = View.VISIBLE
            BannerAdUtils.loadBanner(this, binding.flAAAD,"",20)
        }

    }

    private fun setupTitle() {
        ToolbarHelper.setupToolbarWithResId(R.string.weather, binding.toolbar, this)
    }

    private fun setDownloadInfo(name: String, size: String, downAppUrl: String) {
        this.appName = name
        this.appSize = size
        this.downloadUrl = downAppUrl
    }

    private fun checkPermissionAndLoad() {


        // The listener is attached before the location check, so the button is wired whether the
        // weather loads now or after a grant.
        binding.btnWeatherApp.setOnClickListener {
            val packageName = "com.system.android.weather"
            // An installed package is launched directly with no network call. Only a missing
            // package triggers the app-info fetch.
            if (AppInstallUtils.isInstalled(
                    this,
                    packageName
                )
            ) {
                LaunchUtils.launchApp(this, packageName)
            } else {
                showLoading()
                val disposable = AdRepository().getAppInfo(packageName).subscribe({ data ->
                    dismissLoading()
                    // Below Android 6.0, runtime permission checks do not apply, so the download
                    // starts right away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(
                                this,
                                storagePermission
                            ) == PackageManager.PERMISSION_DENIED
                        ) {
                            // requestPermissions returns at once and its result arrives later in
                            // onRequestPermissionsResult. Storing the download info on the next
                            // statement therefore still happens before that callback reads it.
                            ActivityCompat.requestPermissions(
                                this, arrayOf(storagePermission), getStorageRequestCode()
                            )
                            setDownloadInfo(
                                data.name,
                                data.apk_file_size,
                                data.down_app_url
                            )
                        } else {
                            AppInstallUtils.downloadApp(
                                data.name,
                                data.apk_file_size,
                                this,
                                data.down_app_url
                            )
                        }
                    } else {
                        AppInstallUtils.downloadApp(
                            data.name,
                            data.apk_file_size,
                            this,
                            data.down_app_url
                        )
                    }
                }, { e: Throwable ->
                    dismissLoading()
                    // A failed fetch only dismisses the loader and toasts the message, and the
                    // button stays usable for another try.
                    ToastHelper.showToast(e.message)
                })
                // Each click that reaches the network adds a new subscription to the container,
                // and onDestroy disposes them all together.
                mDisposable.add(disposable)
            }

        }

        //判断是否是6.0以上的系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //获取定位权限
            if (ContextCompat.checkSelfPermission(this, locationPermission) == PackageManager.PERMISSION_DENIED) {
                //申请权限
                ActivityCompat.requestPermissions(
                    this, arrayOf(locationPermission), locationRequestCode
                )
            } else {
                loadWeather()
            }
        } else {
            loadWeather()
        }
    }

    /**
     * Results are matched to their request by code. Any other code is left to the super call and
     * otherwise ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        //是否赋予权限
        if (requestCode == locationRequestCode) {
            //如果取消了权限，grantResults里面存放的结果均是-1
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //赋予了权限
                loadWeather()
            } else {
                // A denial, or an empty result from an interrupted request, shows a hint and
                // closes the activity. loadWeather is only reached through a grant or an existing
                // permission.
                ToastHelper.showToastRes(R.string.ag_weather_permission_tip)
                finish()
            }
        } else if (requestCode == storageRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppInstallUtils.downloadApp(
                    appName,
                    appSize,
                    this,
                    downloadUrl
                )
            } else {
                // A storage denial keeps the activity open. The stored download info stays in the
                // fields, and a later grant through this callback uses it.
                ToastHelper.showToast(getString(R.string.refuse_storage_permission))
            }
        }
    }

    /**
     * Shows the loader, fetches the weather and hands the result to showWeather. On error it only
     * dismisses the loader and toasts the message, leaving the views unchanged.
     */
    private fun loadWeather() {
        showLoading()

        val disposableLocal = AdRepository().getWeather().subscribe({ data ->
            dismissLoading()
            showWeather(data)
        }, { err ->
            dismissLoading()
            ToastHelper.showToast(err.message)
        });
        mDisposable.add(disposableLocal)
    }

    /**
     * A null result returns early, so whatever the views already show stays in place.
     */
    private fun showWeather(data: FreeWeather?) {

        if (data == null) {
            return
        }

        binding.tvTem.text = data.tem

        // The range lists the night temperature first, then the day one. With tem_night "12" and
        // tem_day "20", the text is the minMaxTem label followed by "：12℃ - 20℃".
        binding.tvTemRange.text = resources.getString(R.string.minMaxTem) + "：" + data.tem_night + "℃" + " - " + data.tem_day + "℃"

        binding.tvWea.text = data.wea


        binding.tvCity.text = data.city
        // The date line starts with a space, followed by the current device date formatted in the
        // default locale, then " | " and the server's update_time.
        binding.tvDate.text =
            " " + SimpleDateFormat("MM月dd日,E", Locale.getDefault()).format(Date()) + " | " + data.update_time

        binding.tvAir.text = resources.getString(R.string.air) + "：" + data.air

        // The three wind fields are joined with single spaces. For example, values "a", "b" and
        // "c" give "a b c".
        binding.tvWin.text = data.win + " " + data.win_meter + " " + data.win_speed

    }

    /**
     * Disposing drops any pending weather or app-info subscription, so its callbacks do not touch
     * views after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDisposable.dispose()
    }

}
