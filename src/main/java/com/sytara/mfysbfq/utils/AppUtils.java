package com.sytara.mfysbfq.utils;

import android.text.TextUtils;

import com.sytara.mfysbfq.bean.MySelfInfo;

public class AppUtils {

    /**
     * True while MySelfInfo holds a logged-in user's token.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(MySelfInfo.getInstance().getToken());
    }
}
