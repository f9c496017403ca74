/*
 * Full-screen WebView with JavaScript on, titled and pointed at a page by the two extras
 * MainActivity puts in its intent.
 */
package com.whyd.zyxy.common.component

import android.os.Bundle
import android.webkit.WebView
import com.dreamlin.base.ui.NoBindActivity

/** Shows the bundle's "title" and loads its "linkUrl", a web app. */
class WebActivity : NoBindActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        // With no linkUrl extra nothing is loaded and the page stays blank.
        intent.getStringExtra("linkUrl")?.let { webView.loadUrl(it) }
    }
}
