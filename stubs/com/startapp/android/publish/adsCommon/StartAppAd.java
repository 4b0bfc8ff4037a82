// Stand-in for the StartApp SDK, an ad service that cannot be had here: the members the app calls, serving no ads.
// showAd tells its listener adHidden at once, as a user closing the ad would.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void onBackPressed(Context context) {
    }

    public void showAd(AdDisplayListener listener) {
        listener.adHidden(new Ad());
    }
}
