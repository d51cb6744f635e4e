/*
 * Sets a white status bar and the light flag so its icons draw dark. This call replaces any other
 * system UI visibility flags.
 */
package com.sytara.mfysbfq.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * White status bar with dark icons.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
