// Stand-in for the AdMob SDK, an ad service that cannot be had here: the members the app calls, serving no ads.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
