/*
 * Runs the sidestroke menu screen, which has three picture items, a video item and a back icon,
 * plus an AdMob banner when online. itemOnClick counts each tap in the shared MyConfig.adCount.
 * Above MAX_ADS_COUNT with a network available, it shows a waiting overlay and delays toSubScreen
 * by ADS_WAITING_TIME. toSubScreen fills MyConfig.sTitle and picName, launches the common
 * activity, then shows the AdMob interstitial or falls back to StartApp. Closing either ad runs
 * resetAds, which clears the flag and the counter.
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

public class c11_sidestroke extends Activity {
    int i;
    /**
     * True once the threshold tap happens, until resetAds runs. toSubScreen checks it after
     * navigating.
     */
    Boolean isShowAds = false;
    /**
     * Overlay shown during the pre-ad delay. It is hidden in onResume and before the StartApp
     * fallback.
     */
    RelativeLayout waitingLayout;
    //Admob
    private InterstitialAd admobInterstitial;
    //StartApp
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must precede setContentView, since the title feature cannot be changed once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c11_sidestroke);

        //Admob
        waitingLayout = findViewById(R.id.lot_waiting);

        // Starts loading at creation so an ad has time to be ready; onResume reloads when needed.
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(MyConfig.ADMOB_UNIT_ID_INTERSTITIAL);
        admobRequestNewInterstitial();
        // Closing the interstitial resets the count, so another run of taps is needed before the
        // next ad.
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                resetAds();
            }
        });

        //Admob banner.

        if (internetConnected()) {
            // The banner exists only if some network is connected; offline, adPlaceholder stays
            // empty.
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
        // Shared static count across the stroke screens. Example: from 7 a tap makes 8, 8 > 7, so
        // the delayed ad path runs. Offline taps keep raising it, so the first connected tap
        // beyond 7 brings an ad.
        MyConfig.adCount++;
        if (internetConnected() && MyConfig.adCount > MyConfig.MAX_ADS_COUNT) {
            isShowAds = true;
            waitingLayout.setVisibility(View.VISIBLE);

            // Delays navigation by ADS_WAITING_TIME (800 ms) and skips it if the screen has
            // started finishing.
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
     * Id is the tapped view's id, unboxed for the switch. Only three picture cases exist here;
     * MyConfig.sTitle and picName are set before each startActivity because the common activity
     * reads them from there.
     */
    public void toSubScreen(Integer Id) {
        Intent intent;
        switch (Id) {
            case R.id.pic_kick:
                MyConfig.sTitle = "Sidestroke - Kick";
                MyConfig.picName = "side_kick.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;
            case R.id.pic_arm:
                MyConfig.sTitle = "Sidestroke - Arm";
                MyConfig.picName = "side_arm.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;
            case R.id.pic_breathe:
                MyConfig.sTitle = "Sidestroke - Breathe";
                MyConfig.picName = "side_breathe.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;

            case R.id.pic_vid:
                // Opens the sidestroke video link via ACTION_VIEW, letting the system choose the
                // app.
                Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
                openURL.setData(Uri.parse(MyConfig.link_side_0));
                startActivity(openURL);
                break;
            case R.id.ic_back:
                finish();
                break;
            default:
                break;
        }

        // Runs for every id, including back and unmatched ones, so a due ad is shown regardless of
        // where the tap led.
        if (isShowAds) {
            admobDisplayInterstitial();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Removes the overlay left by a delayed tap once the user is back here.
        waitingLayout.setVisibility(View.INVISIBLE);

        // An interstitial that has been shown is used up, so a new one is requested when the
        // screen resumes without one loaded.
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
            // StartApp fallback when AdMob is not ready. Only adHidden resets, so a StartApp ad
            // that never shows leaves the flag and count set for the next tap.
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
        // adCount is shared through MyConfig, so the reset affects the count on the other stroke
        // screens as well.
        MyConfig.adCount = 0;
    }

    private boolean internetConnected() {
        // Returns true at the first reported network whose state is CONNECTED. A null manager, a
        // null array or no connected network gives false.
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
