// Stand-in for the AdMob SDK, an ad service that cannot be had here: the members the app calls, serving no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing here; the SDK starts its ad services.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
