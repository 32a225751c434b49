/*
 * Shows a web page under a toolbar, with the title, URL and an optional toolbar background taken
 * from intent extras. onCreate binds the views and then passes its own launch intent through
 * onNewIntent, so the first launch and any later delivered intent go through the same code. The
 * back key steps back through the page history before it closes the screen.
 */
package com.norbelia.total.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.widget.Toolbar
import app.core.ColorResources
import app.core.LayoutIds
import app.core.ViewIds
import app.util.StatusBarHelper
import app.util.ToolbarHelper
import com.norbelia.total.view.ProgressWebView

class WebViewAcitivity : BaseActivity() {
    lateinit var mWebView: ProgressWebView
    lateinit var mToolbar: Toolbar
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_web_view)
        mWebView = findViewById(ViewIds.forum_context)
        mToolbar = findViewById(ViewIds.toolbar)
        // Calling onNewIntent by hand applies the launch intent with the same code that handles
        // later intents.
        onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null) {
            val title = intent.getStringExtra("title")
            val url = intent.getStringExtra("url")
            // -1 means no background resource was passed. Then the toolbar uses mainColor and the
            // status bar keeps its color.
            val toolbarBgId = intent.getIntExtra("toobar_bg_id", -1)
            ToolbarHelper.setupToolbar(title, mToolbar, this)

            if (toolbarBgId!=-1){
                // The same resource id sets both the status bar color and the toolbar drawable, so
                // it has to work as both.
                StatusBarHelper.setStatusBarColor(this, false, toolbarBgId)
                mToolbar.background = resources.getDrawable(toolbarBgId)
            }else{
                mToolbar.setBackgroundColor(resources.getColor(ColorResources.mainColor))
            }

            // With no "url" extra the current page stays loaded, and only the toolbar is updated.
            if (url != null) {
                mWebView.loadUrl(url)
            }
        }
    }

    /**
     * The back key is always consumed: it goes back one page in the history, or closes the screen
     * when there is none. Any other key returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack()
            } else {
                finish()
            }
            return true
        }
        return false
    }
}
