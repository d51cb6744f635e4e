/*
 * Settings screen that offers logout and change-password entries only while a user is logged in.
 * initView draws under a transparent status bar and sets the layout. initData shows or hides both
 * entries from AppUtils.isLogin(). setListener wires the back, logout and change-password clicks.
 * Logout resets the stored user info and the Retrofit token, then closes the screen.
 */
package com.sytara.mfysbfq.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.sytara.mfysbfq.R
import com.sytara.mfysbfq.bean.MySelfInfo
import com.sytara.mfysbfq.netword.RetrofitManager
import com.sytara.mfysbfq.utils.AppUtils

class SettingActivity : BaseActivity() {
    var index: Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        // On API 21 and above, content is laid out behind the status bar and the bar is painted
        // transparent; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }

        // initData and setListener look views up by id, which needs this layout to be set first.
        setContentView(R.layout.activity_setting)
    }

    override fun initData() {
        if (AppUtils.isLogin()) {
            // Visibility is set only here, so a login change made while this screen is open shows
            // only when initData runs again.
            findViewById<TextView>(R.id.tv_outlogin).visibility= View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_modifypassword).visibility=View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_outlogin).visibility= View.GONE
            findViewById<LinearLayout>(R.id.ll_modifypassword).visibility=View.GONE
        }
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_outlogin).setOnClickListener {
            MySelfInfo.getInstance().reset(this)
            RetrofitManager.getInstance().resetToken()
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_modifypassword).setOnClickListener {
            ModifyPassWordActivity.startActivity(this)
        }
    }

    companion object {
        /**
         * 界面启动方法
         * @param context 上下文
         */
        @JvmStatic
        fun startActivity(context: Context) {
            // No extras are passed, because this screen reads the login state itself.
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
