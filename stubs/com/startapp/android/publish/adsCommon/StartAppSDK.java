// Stand-in for the StartApp SDK, an ad service that cannot be had here: the members the app calls, serving no ads.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String applicationCode, boolean returnAds) {
    }
}
