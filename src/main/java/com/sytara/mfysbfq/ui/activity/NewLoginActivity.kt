/*
 * The login screen's BaseActivity hooks set the title, load no data and wire the back, login and
 * register buttons. Both account buttons call submit, which checks the two fields, picks the
 * endpoint from its flag and handles the reply on the main thread.
 */
package com.sytara.mfysbfq.ui.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.sytara.mfysbfq.R
import com.sytara.mfysbfq.bean.MySelfInfo
import com.sytara.mfysbfq.bean.NewLoginBean
import com.sytara.mfysbfq.bean.RegisterEntity
import com.sytara.mfysbfq.bean.ResponseDataBaseBean
import com.sytara.mfysbfq.netword.RetrofitManager
import com.sytara.mfysbfq.utils.ToastUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Log in or register with account and password. On code 1 the returned user is kept in
 * MySelfInfo and the screen closes with RESULT_OK; otherwise the server's msg is shown.
 */
class NewLoginActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_newlogin)
        findViewById<TextView>(R.id.tvTitle).apply {
            text = "登录"
        }
    }

    override fun initData() {
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btn_login).setOnClickListener {
            submit(true)
        }
        findViewById<TextView>(R.id.btn_register).setOnClickListener {
            submit(false)
        }
    }

    /**
     * The empty account is checked before the empty password, so with both fields blank only the
     * account toast shows. The fields are not trimmed, so a lone space counts as input.
     */
    private fun submit(login: Boolean) {
        val data = RegisterEntity()
        data.account = findViewById<EditText>(R.id.et_account).text.toString()
        data.password = findViewById<EditText>(R.id.et_password).text.toString()
        if (data.account == "") {
            ToastUtils.showLongToast(this, "请输入账号")
            return
        }
        if (data.password == "") {
            ToastUtils.showLongToast(this, "请输入密码")
            return
        }
        // The request runs on the io scheduler and its reply is handled on the main thread, where
        // setResult, finish and toasts can be called.
        val apiService = RetrofitManager.getInstance().apiService
        (if (login) apiService.login(data) else apiService.register(data))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<NewLoginBean>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(value: ResponseDataBaseBean<NewLoginBean>) {
                    if (value.code == 1) {
                        MySelfInfo.getInstance().setUserInfo(value.data.userinfo)
                        // The interceptor caches whatever token it last read, including an empty
                        // one from before login, and rereads MySelfInfo only when its cache is
                        // null. Without this reset, later requests would go out without the token
                        // that setUserInfo just stored.
                        RetrofitManager.getInstance().resetToken()
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        ToastUtils.showLongToast(this@NewLoginActivity, value.msg)
                    }
                }

                // Transport and parsing failures arrive here rather than in onNext, and the
                // exception's own message is toasted as it is.
                override fun onError(e: Throwable) {
                    ToastUtils.showLongToast(this@NewLoginActivity, e.message)
                }

                override fun onComplete() {}
            })
    }
}
