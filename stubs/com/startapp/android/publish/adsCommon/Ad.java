// Stand-in for the StartApp SDK, an ad service that cannot be had here: the members the app calls, serving no ads.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
