/*
 * Base class for the app's screens. onCreate locks portrait, registers the activity with
 * ActivityManagerUtil, keeps the screen on and tints the status bar, then runs the subclass hooks;
 * onDestroy unregisters it.
 */
package com.sytara.mfysbfq.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.sytara.mfysbfq.utils.ActivityManagerUtil;
import com.sytara.mfysbfq.utils.StatusBarUtils;

public abstract class BaseActivity extends Activity {

    /**
     * 上下文
     */
    protected Context mContext;
    protected Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    //设置竖屏
        super.onCreate(savedInstanceState);
        ActivityManagerUtil.getInstance().pushOneActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = BaseActivity.this;
        setStatusBarColor();
        // The hooks run in a fixed order, so views built in initView already exist when initData
        // runs, and listeners are attached last.
        initView(savedInstanceState);
        initData();
        setListener();
    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBarColor() {
        StatusBarUtils.setStatusBarColor(this);
    }


    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void setListener();

    @Override
    protected void onDestroy() {
        // Popped before super.onDestroy, mirroring the push in onCreate.
        ActivityManagerUtil.getInstance().popOneActivity(this);
        super.onDestroy();
    }
}
