// Stand-in for the device's OAID SDK (com.bun.miitmdid), which is not to be had here: the device
// answers with its Settings.Secure.ANDROID_ID, or an empty string where that is unset.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

public class MdidSdkHelper {

    public static String getOAID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
