/*
 * Shows Android toasts: two cached static toasts are reused, so a new message replaces the text of
 * the one already on screen instead of stacking, while the centered variant builds a fresh toast
 * on each call.
 */
package com.sytara.mfysbfq.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    private static boolean isshow = true;
    //Toast对象
    private static Toast mShortToast;
    private static Toast mLongToast;

    //显示并覆盖已有的Toast
    public static void showToast(Context context, String msg) {
        if (isshow) {
            if (mShortToast == null) {
                // Built only on the first call, so the context passed then is kept for all later
                // calls; after that only the text changes.
                mShortToast = Toast.makeText(context, msg, 2000);
            }
            mShortToast.setText(msg);
            mShortToast.show();
        }
    }

    //显示并覆盖已有的Toast
    public static void showToastLong(Context context, String msg) {
        if (isshow) {
            // Shares mLongToast with showLongToast, so both keep the long duration.
            if (mLongToast == null) {
                mLongToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            }
            mLongToast.setText(msg);
            mLongToast.show();
        }
    }
    /**
     * Null or empty text shows nothing; otherwise each call makes a separate toast rather than
     * reusing a cached one.
     */
    public static void showMsgAsCenter(Context context, String msg) {
        if (TextUtils.isEmpty(msg))
            return;

        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    /**
     * Unlike showToastLong, this shows without checking isshow.
     */
    public static void showLongToast(Context context, String msg) {
        if (mLongToast == null) {
            mLongToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        }
        //设置文本
        mLongToast.setText(msg);
        //显示Toast
        mLongToast.show();
    }

}
