// Stand-in for the WindMill ad SDK, which is not to be had here: only the members the app calls. It has no ad to give.
package com.windmill.sdk.splash;

public interface IWMSplashEyeAd {
    void destroy();
}
