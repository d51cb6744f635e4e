// Stand-in for the WindMill ad SDK, which is not to be had here: only the members the app calls. It has no ad to give.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.windmill.sdk.WindMillError;

public class WMSplashAd {

    private final WMSplashAdRequest request;
    private final WMSplashAdListener listener;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    /**
     * There is no ad: every load fails.
     */
    public void loadAdOnly() {
        listener.onSplashAdFailToLoad(new WindMillError("no ad"), request.placementId);
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(ViewGroup container) {
    }

    public void destroy() {
    }
}
