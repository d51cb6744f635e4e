package com.sytara.mfysbfq.ui.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.sytara.mfysbfq.R

/**
 * Shows the page whose address is in the "data" extra; "type" 0 is the user agreement, 1 the
 * privacy policy.
 */
class WebActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_web)
        findViewById<TextView>(R.id.tvTitle).apply {
            text = if (intent.getIntExtra("type", 0) == 0) "用户协议" else "隐私政策"
        }
    }

    override fun initData() {
        findViewById<WebView>(R.id.webView).apply {
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("data")!!)
        }
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            finish()
        }
    }
}
