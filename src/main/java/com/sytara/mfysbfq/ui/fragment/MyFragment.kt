/*
 * Profile tab that routes taps to other screens. onViewCreated calls setClick, which attaches one
 * listener per entry. The head image opens login only when no user is logged in. Customer service,
 * about us and settings start their own activities. The privacy-policy and user-agreement entries
 * open WebActivity with a page address and a type flag.
 */
package com.sytara.mfysbfq.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.sytara.mfysbfq.R
import com.sytara.mfysbfq.ui.activity.AboutUsActivity
import com.sytara.mfysbfq.ui.activity.CustomerServiceActivity
import com.sytara.mfysbfq.ui.activity.NewLoginActivity
import com.sytara.mfysbfq.ui.activity.SettingActivity
import com.sytara.mfysbfq.ui.activity.WebActivity
import com.sytara.mfysbfq.utils.AppUtils

class MyFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        setClick()
    }

    private fun setClick() {

        // When a user is logged in, the tap does nothing. Login starts for a result with request
        // code 200.
        requireView().findViewById<ImageView>(R.id.img_head).setOnClickListener {
            if (!AppUtils.isLogin()) {
                val intent = Intent(activity, NewLoginActivity::class.java)
                startActivityForResult(intent, 200)
            }
        }


        requireView().findViewById<LinearLayout>(R.id.ll_lianxikefu).setOnClickListener {
            CustomerServiceActivity.startActivity(activity!!)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_guanyuwomen).setOnClickListener {
            AboutUsActivity.startActivity(activity!!)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_yinsizhengce).setOnClickListener {
            // WebActivity takes the page address in "data" and an int in "type". This page passes
            // 1, the agreement page passes 0.
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("data", "https://player.example/article/隐私政策.html")
            intent.putExtra("type", 1)
            startActivity(intent)
        }

        // The agreement entry uses the same extras as the privacy entry, with type 0.
        requireView().findViewById<LinearLayout>(R.id.ll_yonghuxieyi).setOnClickListener {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("data", "https://player.example/article/用户协议.html")
            intent.putExtra("type", 0)
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_setting).setOnClickListener {
            // SettingActivity decides for itself whether to show the logout and password entries.
            SettingActivity.startActivity(activity!!)
        }

    }

    private fun initData() {
    }
}
