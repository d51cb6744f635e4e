/*
 * Shows a contact screen whose three text fields and image come from a system-config request. The
 * request runs on the IO scheduler and its result is delivered on the main thread. There, a
 * response code of 1 fills the four views and any other code toasts the server message. Content is
 * drawn beneath a transparent status bar, and the back row just finishes the activity.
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
import com.sytara.mfysbfq.bean.ResponseDataBaseBean
import com.sytara.mfysbfq.bean.SysConfigBean
import com.sytara.mfysbfq.netword.RetrofitManager
import com.sytara.mfysbfq.utils.GlideUtil
import com.sytara.mfysbfq.utils.ToastUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 联系客服
 */
class CustomerServiceActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        // On API 21 and above, content is laid out beneath a transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
        setContentView(R.layout.activity_customerservice)
        findViewById<TextView>(R.id.tvTitle).apply {
            text = "联系客服"
        }
    }

    override fun initData() {

        // subscribeOn puts the network call on an IO thread and observeOn moves the callbacks to
        // the main thread, which the view updates in onNext require.
        RetrofitManager.getInstance()!!.apiService.getsysConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<SysConfigBean>?> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(value: ResponseDataBaseBean<SysConfigBean>) {

                    // Code 1 is the only success value checked; on it each field is set from data,
                    // and on any other code the server message is shown while the views keep their
                    // layout values.
                    if (value.code == 1) {
                        findViewById<TextView>(R.id.tv_kf_wx).apply {
                            text = value.data.kefu_weixin
                        }
                        findViewById<TextView>(R.id.tv_kf_email).apply {
                            text = value.data.kefu_email
                        }
                        findViewById<TextView>(R.id.tv_kf_time).apply {
                            text = value.data.kefu_work_time
                        }
                        // Image loading is handed to GlideUtil with center-inside scaling, using
                        // the image value from the same config.
                        GlideUtil.loadImgCenterInside(
                            mContext,
                            findViewById(R.id.iv_kefuimg),
                            value.data.kefulinkimg
                        )
                    } else {
                        ToastUtils.showToastLong(
                            this@CustomerServiceActivity,
                            value.msg
                        )
                    }
                }

                // On a network or parse failure, its message is toasted and the views keep their
                // layout values.
                override fun onError(e: Throwable) {
                    ToastUtils.showLongToast(this@CustomerServiceActivity, e.message)
                }

                override fun onComplete() {
                }
            })
    }

    override fun setListener() {
        // The back row only finishes the activity; no result is returned to the caller.
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
           finish()
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, CustomerServiceActivity::class.java))
        }
    }
}
