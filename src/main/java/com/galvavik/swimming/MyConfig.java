/*
 * Holds the constants the stroke screens read (ad unit ids, video links, the tap threshold and ad
 * delay) plus mutable statics that pass state between screens. Before starting the common
 * activity, a stroke screen writes sTitle and picName here instead of putting them in the intent.
 * All four stroke screens increment and reset the one shared adCount.
 */
package com.galvavik.swimming;

public class MyConfig {

    // For admob
    static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    static final String ADMOB_UNIT_ID_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";

    //admob interstitial
    static final String ADMOB_UNIT_ID_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    // For StartApp
    static final String STARTAPP_APP_ID = "YOUR_STARTAPP_APP_ID";
 
    // For PROMOTE
    static final String PACKAGE = "com.galvavik.swimming";
    /**
     * Play store URI for this app's own listing, built by appending PACKAGE to the market details
     * prefix.
     */
    static final String MY_URL = "market://details?id=" + PACKAGE;
    public static int curr_number;
    // For BackGround
    static final int MAX_MAIN_BGR = 62;
    static final int MAX_INTRO_BGR = 62;

    //For MoreApps
    static final String MY_APPS = "market://search?q=pub:ExamplePublisher";

    // Clicks needed before an interstitial is shown.

    static final int MAX_ADS_COUNT = 7;


    /**
     * Shared tap counter: itemOnClick adds one per tap and resetAds sets it back to 0. With
     * MAX_ADS_COUNT 7, the eighth tap is the first where adCount > 7 holds.
     */
    public static int adCount = 0;

    //Common
    static final int ADS_WAITING_TIME = 800; // ms

    /**
     * Set by toSubScreen immediately before it starts the common activity, together with picName
     * below.
     */
    public static String sTitle;
    public static String picName;

    // Video link
    static final String link_start_0 = "https://www.youtube.com/watch?v=NY71Hn9Ya94";
    static final String link_back_0 = "https://www.youtube.com/watch?v=JghqyliWwb4";
    static final String link_free_0 = "https://www.youtube.com/watch?v=5HLW2AI1Ink";
    static final String link_breast_0 = "https://www.youtube.com/watch?v=QGZ8rIy-YtI";
    static final String link_butterfly_0 = "https://www.youtube.com/watch?v=UffZn_-lU54";
    static final String link_side_0 = "https://www.youtube.com/watch?v=69Lx6LWlees";

    static final String link_warmup_0 = "https://www.youtube.com/watch?v=oV45UnxCMDA";
    static final String link_breathe_0 = "https://www.youtube.com/watch?v=Y2HXc1_p51U";
    static final String link_float_0 = "https://www.youtube.com/watch?v=sS0PZSrI-GI";
    static final String link_elementary_0 = "https://www.youtube.com/watch?v=Uvn9QinYMQc";
    static final String link_tread_0 = "https://www.youtube.com/watch?v=kFmOtf_Ew1w";
    static final String link_dolphin_0 = "https://www.youtube.com/watch?v=C51UbQhh9zc";
    static final String link_turn_0 = "https://www.youtube.com/watch?v=KdRwdceEalA";
}
