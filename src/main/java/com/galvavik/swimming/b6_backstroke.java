/*
 * Presents the backstroke menu screen: five picture items, a video item and a back icon, above an
 * AdMob banner. Each tap passes through itemOnClick, which increments the shared MyConfig.adCount.
 * Past MAX_ADS_COUNT and with a network up, it shows a waiting overlay and postpones toSubScreen
 * by ADS_WAITING_TIME. toSubScreen puts the chosen title and image file name into MyConfig statics
 * and starts the common activity. Afterwards it displays the AdMob interstitial, or a StartApp ad
 * if that is not loaded. resetAds, called when either ad closes, clears the flag and the shared
 * count.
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

public class b6_backstroke extends Activity {
    int i;
    /**
     * Marks that an ad is due. It is set on the threshold tap, read at the end of toSubScreen, and
     * cleared only by resetAds.
     */
    Boolean isShowAds = false;
    /**
     * Overlay shown while navigation is delayed. onResume and the StartApp fallback make it
     * invisible again.
     */
    RelativeLayout waitingLayout;
    //Admob
    private InterstitialAd admobInterstitial;
    //StartApp
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be called before setContentView, since window features cannot be requested once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.b6_backstroke);

        //Admob
        waitingLayout = findViewById(R.id.lot_waiting);

        // The first interstitial load starts at creation; onResume requests another when none is
        // loaded.
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(MyConfig.ADMOB_UNIT_ID_INTERSTITIAL);
        admobRequestNewInterstitial();
        // Dismissing the interstitial resets the counter, so a further MAX_ADS_COUNT taps are
        // needed for the next one.
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                resetAds();
            }
        });

        //Admob banner.

        if (internetConnected()) {
            // The banner is only set up when a connected network is found; without one,
            // adPlaceholder stays empty.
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
        // Static counter shared by all stroke screens. Example: at adCount 7 a tap makes it 8, 8 >
        // 7, and the ad path starts; at 7 or below navigation is immediate. Taps made offline
        // still raise it, so the first tap after reconnecting can trigger an ad.
        MyConfig.adCount++;
        if (internetConnected() && MyConfig.adCount > MyConfig.MAX_ADS_COUNT) {
            isShowAds = true;
            waitingLayout.setVisibility(View.VISIBLE);

            // Shows the overlay for ADS_WAITING_TIME (800 ms) before navigating, and skips
            // navigating if the activity is already finishing. v is final so the runnable can use
            // it.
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
     * The switch unboxes Id, taken from View.getId. Each picture case must set MyConfig.sTitle and
     * picName before startActivity, because the common activity receives them only through those
     * statics.
     */
    public void toSubScreen(Integer Id) {
        Intent intent;
        switch (Id) {
            case R.id.pic_kick:
                MyConfig.sTitle = "Backstroke - Kick";
                MyConfig.picName = "back_kick.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;
            case R.id.pic_arm:
                MyConfig.sTitle = "Backstroke - Arm";
                MyConfig.picName = "back_arm.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;
            case R.id.pic_breathe:
                MyConfig.sTitle = "Backstroke - Breathe";
                MyConfig.picName = "back_breathe.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;
            case R.id.pic_note:
                MyConfig.sTitle = "Backstroke - Notice";
                MyConfig.picName = "back_note.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;
            // A fifth picture item that the other stroke screens' switches do not contain, handled
            // the same way.
            case R.id.pic_body:
                MyConfig.sTitle = "Backstroke - Body";
                MyConfig.picName = "back_body.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;

            case R.id.pic_vid:
                // Sends the backstroke video link out through an ACTION_VIEW intent for the system
                // to resolve.
                Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
                openURL.setData(Uri.parse(MyConfig.link_back_0));
                startActivity(openURL);
                break;
            case R.id.ic_back:
                finish();
                break;
            default:
                break;
        }

        // Reached after every case, back and unmatched ids included, so a due ad still appears
        // when no new screen opened.
        if (isShowAds) {
            admobDisplayInterstitial();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides the overlay that the delayed tap path left showing.
        waitingLayout.setVisibility(View.INVISIBLE);

        // A shown interstitial is spent, so a new request goes out when the screen resumes without
        // a loaded ad.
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
            // Used when AdMob has no loaded ad. Only adHidden resets the counters, so if StartApp
            // shows nothing, the flag and the count stay past the limit and the next connected tap
            // tries again.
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
        // Since adCount is a MyConfig static, this also restarts the count for every other stroke
        // screen.
        MyConfig.adCount = 0;
    }

    private boolean internetConnected() {
        // Walks the reported networks and returns true on the first CONNECTED one. A null manager,
        // a null list or no connected network yields false.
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
