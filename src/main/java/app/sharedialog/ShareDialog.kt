/*
 * Shows a list dialog titled with the share title, offering link sharing, package sharing and,
 * when isShowAbout is true, the about screen. The dialog is already shown when it is returned.
 */
package app.sharedialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import app.ads.ShareManager
import app.util.AppShareUtils
import com.norbelia.total.R
import com.norbelia.total.activity.AboutActivity

/**
 * 分享对话框：分享链接、分享安装包，以及可选的“关于”
 */
object ShareDialog {

    fun showDialog(
        activity: Activity, data: ShareManager.ShareData,
        onShareClick: View.OnClickListener?, isShowAbout: Boolean
    ): AlertDialog {
        // The list holds resource ids, so a tap is matched by id rather than by position; with
        // isShowAbout false, which 0 and 1 map to the two share items.
        val items = mutableListOf(R.string.share_app, R.string.share_apk)
        if (isShowAbout) items.add(R.string.about)
        return AlertDialog.Builder(activity)
            .setTitle(data.title)
            .setItems(items.map { activity.getString(it) }.toTypedArray()) { dialog, which ->
                when (items[which]) {
                    // A supplied onShareClick replaces the built-in share and receives the
                    // dialog's list view as the clicked view.
                    R.string.share_app -> if (onShareClick != null) {
                        onShareClick.onClick((dialog as AlertDialog).listView)
                    } else {
                        // The subject is the title alone; the text is the title, a space and the
                        // url.
                        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_SUBJECT, data.title)
                            .putExtra(Intent.EXTRA_TEXT, data.title + " " + data.url)
                        activity.startActivity(Intent.createChooser(intent, data.title))
                    }
                    R.string.share_apk -> AppShareUtils.shareApk(activity)
                    else -> activity.startActivity(Intent(activity, AboutActivity::class.java))
                }
            }
            .show()
    }
}
