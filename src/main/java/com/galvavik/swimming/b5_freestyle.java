/*
 * Drives the freestyle menu screen: a banner ad at the bottom and taps that open a detail page, a
 * video or go back. itemOnClick bumps the shared MyConfig.adCount. When a network is up and the
 * count passes MAX_ADS_COUNT, it marks an ad as due and delays toSubScreen by ADS_WAITING_TIME
 * behind a waiting overlay. toSubScreen writes the page title and image name into MyConfig before
 * launching the common activity, then shows the AdMob interstitial or a StartApp ad in its place.
 * Either ad's close callback runs resetAds to clear the flag and counter.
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

public class b5_freestyle extends Activity {
    int i;
    /**
     * True between the threshold tap and the close of an ad. toSubScreen reads it after navigating
     * to decide whether to show one.
     */
    Boolean isShowAds = false;
    /**
     * Waiting overlay made visible on the ad path. It is hidden again in onResume and before the
     * StartApp fallback.
     */
    RelativeLayout waitingLayout;
    //Admob
    private InterstitialAd admobInterstitial;
    //StartApp
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to precede setContentView; requesting a window feature after content is set is not
        // allowed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.b5_freestyle);

        //Admob
        waitingLayout = findViewById(R.id.lot_waiting);

        // Loading begins here so an ad can be ready by the time the threshold is crossed.
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(MyConfig.ADMOB_UNIT_ID_INTERSTITIAL);
        admobRequestNewInterstitial();
        // When the interstitial is dismissed, the counter and flag reset, and the next ad waits
        // for another round of taps.
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                resetAds();
            }
        });

        //Admob banner.

        if (internetConnected()) {
            // Only built when a connected network exists; otherwise the placeholder layout is left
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
        // One shared count for all stroke screens. Example: a tap takes adCount from 7 to 8, the
        // test 8 > 7 passes, and the overlay path runs. When offline the count still grows, so the
        // first connected tap past 7 shows an ad.
        MyConfig.adCount++;
        if (internetConnected() && MyConfig.adCount > MyConfig.MAX_ADS_COUNT) {
            isShowAds = true;
            waitingLayout.setVisibility(View.VISIBLE);

            // Waits ADS_WAITING_TIME (800 ms) before navigating. The isFinishing guard skips
            // navigation if the activity is closing by then.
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
     * Id is the tapped view's id, unboxed by the switch. Detail pages get their title and image
     * name only through the MyConfig statics set here, so they are assigned before startActivity.
     */
    public void toSubScreen(Integer Id) {
        Intent intent;
        switch (Id) {
            case R.id.pic_kick:
                MyConfig.sTitle = "Freestyle - Kick";
                MyConfig.picName = "free_kick.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;
            case R.id.pic_arm:
                MyConfig.sTitle = "Freestyle - Arm";
                MyConfig.picName = "free_arm.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;
            case R.id.pic_breathe:
                MyConfig.sTitle = "Freestyle - Breathe";
                MyConfig.picName = "free_breathe.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;
            case R.id.pic_note:
                MyConfig.sTitle = "Freestyle - Notice";
                MyConfig.picName = "free_note.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;

            case R.id.pic_vid:
                // Hands the freestyle video link to whatever app handles ACTION_VIEW for it.
                Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
                openURL.setData(Uri.parse(MyConfig.link_free_0));
                startActivity(openURL);
                break;
            case R.id.ic_back:
                finish();
                break;
            default:
                break;
        }

        // Checked after the switch, whatever the id was, so a due ad is shown even after back or
        // an unmatched id.
        if (isShowAds) {
            admobDisplayInterstitial();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears the overlay when the user comes back to this screen after a delayed tap.
        waitingLayout.setVisibility(View.INVISIBLE);

        // Once shown, an interstitial cannot be shown again, so a new load starts when this screen
        // resumes without one ready.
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
            // StartApp stands in when the AdMob ad is not loaded. Only adHidden resets, so an ad
            // that is never displayed leaves isShowAds true and adCount past the limit for the
            // next tap.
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
        // The counter is static in MyConfig, so this zeroes the count for the other stroke screens
        // too.
        MyConfig.adCount = 0;
    }

    private boolean internetConnected() {
        // Scans every network the system reports and returns true on the first one in the
        // CONNECTED state. It returns false when the manager or the list is null, or none is
        // connected.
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
