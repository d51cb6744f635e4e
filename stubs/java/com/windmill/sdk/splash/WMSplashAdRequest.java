// Stand-in for the WindMill ad SDK, which is not to be had here: only the members the app calls. It has no ad to give.
package com.windmill.sdk.splash;

import java.util.Map;

public class WMSplashAdRequest {

    final String placementId;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
