/*
 * Collects an old password and a new one typed twice, checks them locally and submits the old and
 * new values in one request when the confirm button is tapped. The checks run in a fixed order,
 * and the first one that fails toasts its message and stops, so nothing is sent. The request runs
 * on an IO thread and its results arrive on the main thread. A response code of 1 shows a success
 * toast and closes the screen, while any other code or an error toasts a message and keeps the
 * form open.
 */
package com.sytara.mfysbfq.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.sytara.mfysbfq.R
import com.sytara.mfysbfq.bean.BindAliReserveEntity
import com.sytara.mfysbfq.bean.NewLoginBean
import com.sytara.mfysbfq.bean.ResponseDataBaseBean
import com.sytara.mfysbfq.netword.RetrofitManager
import com.sytara.mfysbfq.utils.ToastUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ModifyPassWordActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        // No status-bar changes are made here; the title is given a fixed opaque text color
        // instead.
        setContentView(R.layout.activity_modifypassword)
        findViewById<TextView>(R.id.tvTitle).apply {
            text = "修改密码"
            setTextColor(Color.parseColor("#FF333333"))
        }
    }

    /**
     * Nothing is loaded up front; all the work happens in the confirm handler.
     */
    override fun initData() {

    }

    override fun setListener() {
        findViewById<TextView>(R.id.btn_confirmpass).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The comparison is against the exact empty string, so a field holding only spaces
                // passes this check.
                if (findViewById<EditText>(R.id.et_nl_oldpass).getText().toString().equals("")) {
                    ToastUtils.showLongToast(this@ModifyPassWordActivity, "请输入旧密码")
                    return
                }
                if (findViewById<EditText>(R.id.et_nl_newpass).getText().toString().equals("")) {
                    ToastUtils.showLongToast(this@ModifyPassWordActivity, "请输入新密码")
                    return
                }
                if (findViewById<EditText>(R.id.et_nl_newpass2).getText().toString().equals("")) {
                    ToastUtils.showLongToast(this@ModifyPassWordActivity, "请确认新密码")
                    return
                }
                // Example: a new password of abc with a confirmation of abd fails here with a
                // mismatch toast and no request, while abc with abc passes.
                if (!findViewById<EditText>(R.id.et_nl_newpass).getText().toString()
                        .equals(findViewById<EditText>(R.id.et_nl_newpass2).getText().toString())
                ) {
                    ToastUtils.showLongToast(this@ModifyPassWordActivity, "两次新密码不一致，请确认后再提交")
                    return
                }
                // Only the old and new passwords are placed in the request body; the confirmation
                // field is used solely for the check above.
                val data = BindAliReserveEntity()
                data.oldpassword = findViewById<EditText>(R.id.et_nl_oldpass).getText().toString()
                data.newpassword = findViewById<EditText>(R.id.et_nl_newpass).getText().toString()
                RetrofitManager.getInstance()!!.apiService.bindali(data)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ResponseDataBaseBean<NewLoginBean>?> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(value: ResponseDataBaseBean<NewLoginBean>) {
                            // finish runs only on code 1, so after a failed change the typed
                            // values stay in place for another try.
                            if (value.code == 1) {
                                Toast.makeText(mContext, "修改成功", Toast.LENGTH_LONG).show()
                                finish()
                            } else {
                                ToastUtils.showToastLong(this@ModifyPassWordActivity, value.msg)
                            }
                        }

                        override fun onError(e: Throwable) {
                            ToastUtils.showLongToast(this@ModifyPassWordActivity, e.message)
                        }

                        override fun onComplete() {}
                    })
            }
        })
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ModifyPassWordActivity::class.java))
        }
    }
}
