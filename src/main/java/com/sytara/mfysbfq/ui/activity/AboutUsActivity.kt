/*
 * Shows an about screen with a transparent status bar and the app's installed version name. It has
 * two click targets: one opens a fixed web address through an ACTION_VIEW intent, and the other
 * closes the screen. The companion starter launches it from any Context.
 */
package com.sytara.mfysbfq.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.sytara.mfysbfq.R

/**
 * 关于
 */
class AboutUsActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        // From API 21 the layout extends under the status bar, whose background the window draws
        // and which is made transparent, so the top of the layout shows through.
        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
        setContentView(R.layout.activity_aboutus)
        findViewById<TextView>(R.id.tvTitle).apply {
            text = "关于我们"
        }


    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_cxlj).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse("https://beian.miit.gov.cn/"))
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
           finish()
        }
    }

    override fun initData() {
        // Stays empty when the package lookup throws NameNotFoundException, so the label then
        // reads only its prefix.
        var versionName = ""
        try {
            val packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0)
            versionName = packageInfo!!.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        findViewById<TextView>(R.id.tv_version).apply {
            text = "版本" + versionName
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AboutUsActivity::class.java))
        }
    }
}
