/*
 * Runs the breaststroke menu screen, with an AdMob banner, and routes each tapped item to a detail
 * screen, a video link or back. Taps go through itemOnClick, which counts them in the shared
 * MyConfig.adCount. Once online and past MAX_ADS_COUNT, it shows a waiting overlay for
 * ADS_WAITING_TIME before calling toSubScreen. toSubScreen stores a title and image name in
 * MyConfig statics and starts the common activity. It then shows an AdMob interstitial or, if none
 * is loaded, a StartApp ad. Closing either ad calls resetAds, which clears this screen's flag and
 * the shared counter.
 */
package com.galvavik.swimming;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class b4_breaststroke extends Activity {
    int i;
    /**
     * Set by itemOnClick when the threshold is crossed and read by toSubScreen after navigating.
     * Only resetAds clears it, so it stays true until an ad is closed.
     */
    Boolean isShowAds = false;
    /**
     * Overlay shown during the delay before an ad. onResume and the StartApp fallback hide it
     * again.
     */
    RelativeLayout waitingLayout;
    //Admob
    private InterstitialAd admobInterstitial;
    //StartApp
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.b4_breaststroke);

        //Admob
        waitingLayout = findViewById(R.id.lot_waiting);

        // The interstitial starts loading at creation so it can be ready by the threshold tap.
        // onResume retries whenever it is not loaded.
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(MyConfig.ADMOB_UNIT_ID_INTERSTITIAL);
        admobRequestNewInterstitial();
        // Closing the interstitial restarts the count, so the next ad needs another MAX_ADS_COUNT
        // taps.
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                resetAds();
            }
        });

        //Admob banner.

        if (internetConnected()) {
            // The banner is built only when some network is connected. Offline, adPlaceholder
            // stays empty.
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(MyConfig.ADMOB_UNIT_ID_BANNER);

            LinearLayout layout = findViewById(R.id.adPlaceholder);

            layout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }




    //-------------CLICK-------------
    public void itemOnClick(final View v) {
        // The counter is static, so taps on any stroke screen add to it. Example: adCount goes
        // from 7 to 8, 8 > 7 holds, and the delayed ad path runs; taps that leave it at 7 or below
        // navigate at once. Offline taps still count, so the first online tap after the threshold
        // takes the ad path.
        MyConfig.adCount++;
        if (internetConnected() && MyConfig.adCount > MyConfig.MAX_ADS_COUNT) {
            isShowAds = true;
            waitingLayout.setVisibility(View.VISIBLE);

            // Holds navigation for ADS_WAITING_TIME (800 ms) while the overlay shows. The
            // isFinishing check drops the call if the screen closed meanwhile, and v is final so
            // the runnable can read its id.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) toSubScreen(v.getId());
                }
            }, MyConfig.ADS_WAITING_TIME);

        } else {
            toSubScreen(v.getId());
        }
    }

    /**
     * The switch unboxes the id that came from View.getId. The picture cases hand their data over
     * through MyConfig.sTitle and picName, so both are set before startActivity.
     */
    public void toSubScreen(Integer Id) {
        Intent intent;
        switch (Id) {
            case R.id.pic_kick:
                MyConfig.sTitle = "Breaststroke - Kick";
                MyConfig.picName = "breast_kick.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;
            case R.id.pic_arm:
                MyConfig.sTitle = "Breaststroke - Arm";
                MyConfig.picName = "breast_arm.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;
            case R.id.pic_breathe:
                MyConfig.sTitle = "Breaststroke - Breathe";
                MyConfig.picName = "breast_breathe.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;
            case R.id.pic_note:
                MyConfig.sTitle = "Breaststroke - Notice";
                MyConfig.picName = "breast_note.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;

            case R.id.pic_vid:
                // Opens the breaststroke video link with ACTION_VIEW, leaving the choice of
                // handling app to the system.
                Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
                openURL.setData(Uri.parse(MyConfig.link_breast_0));
                startActivity(openURL);
                break;
            case R.id.ic_back:
                finish();
                break;
            default:
                break;
        }

        // Runs after every case, including back and unmatched ids, so a pending ad is shown even
        // when no new screen was started.
        if (isShowAds) {
            admobDisplayInterstitial();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides the overlay that the delayed tap path left visible, when the user returns here.
        waitingLayout.setVisibility(View.INVISIBLE);

        // A shown interstitial is used up, so a fresh one is requested whenever this screen
        // resumes without a loaded ad.
        if (!admobInterstitial.isLoaded()) {
            admobRequestNewInterstitial();
        }
    }


    //============================
    //===    ADMOB DISPLAY   ===
    //===========================
    public void admobDisplayInterstitial() {
        if (admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        } else {
            // Hide waiting layout and fall back to a StartApp ad.
            waitingLayout.setVisibility(View.INVISIBLE);
            // Fallback when AdMob has nothing loaded. Only adHidden resets, so if this ad is not
            // displayed, isShowAds and adCount stay set and the next online tap takes the ad path
            // again.
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    resetAds();
                }

                @Override
                public void adDisplayed(Ad ad) {

                }

                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {
                }
            });
        }
    }

    private void admobRequestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        admobInterstitial.loadAd(adRequest);
    }


    //============================
    //===     OTHER METHODS    ===
    //===========================
    void resetAds() {
        isShowAds = false;
        // adCount lives in MyConfig, so zeroing it here also restarts the count seen by the other
        // stroke screens.
        MyConfig.adCount = 0;
    }

    private boolean internetConnected() {
        // Returns true as soon as any network reported by the system is CONNECTED. A null manager,
        // a null list or no connected entry gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
