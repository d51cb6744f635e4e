package com.sytara.mfysbfq.utils;

import android.content.Context;

/**
 * Asks the device's OAID SDK (com.bun.miitmdid, reached by reflection so the app also runs
 * without it) for the OAID and hands it to the AppIdsUpdater; an empty string where the device
 * gives none.
 */
public class OaidHelper {

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }

    private final AppIdsUpdater appIdsUpdater;

    public OaidHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void CallFromReflect(Context context) {
        String oaid = "";
        try {
            Object id = Class.forName("com.bun.miitmdid.core.MdidSdkHelper")
                    .getMethod("getOAID", Context.class).invoke(null, context);
            if (id != null) {
                oaid = id.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        appIdsUpdater.OnIdsAvalid(oaid);
    }
}
