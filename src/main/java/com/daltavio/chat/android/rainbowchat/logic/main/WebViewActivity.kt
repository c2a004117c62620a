/*
 * Shows a web page in a WebView under a top bar with the routed title, and its back button closes
 * the activity. The ARouter injector fills url and title from the launching intent; without it
 * both stay empty. The page is loaded with JavaScript, DOM storage and wide-viewport layout turned
 * on, and links keep opening inside the same WebView.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.daltavio.chat.android.R
import com.selsatec.android.widget.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class WebViewActivity : BaseActivity() {
    /**
     * Address passed to loadUrl in init; an empty value loads no real page.
     */
    @JvmField
    @Autowired
    var url = ""

    @JvmField
    @Autowired
    var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        init()
    }

    private fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar)!!.setTitle(title)
        val backButton = findViewById<QMUITopBarLayout>(R.id.topBar)!!.addLeftBackImageButton()
        backButton.setOnClickListener {
            //防抖
            backButton.isClickable = false
            finish()
            // Clickable again after 1000 ms, so extra taps in that window do nothing.
            backButton.postDelayed({ backButton.isClickable = true }, 1000)
        }

        findViewById<WebView>(R.id.webView)!!.loadUrl(url)
        val webClient: WebViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {

                // False lets the WebView load each navigated URL itself instead of handing it to
                // another app.
                return false
            }
        }
        findViewById<WebView>(R.id.webView)!!.webViewClient = webClient
        findViewById<WebView>(R.id.webView)!!.settings.apply {
            // Pages that depend on scripts and local storage need these two settings to work.
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        findViewById<WebView>(R.id.webView)!!.fitsSystemWindows = true
        findViewById<WebView>(R.id.webView)!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
}
