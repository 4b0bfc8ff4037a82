/*
 * Covers the intro screen and the main menu: the intro's counter reset and timed hand-off, where
 * each menu item leads, the intents handed to other apps, the interstitial on every ninth online
 * tap, offline behaviour and the double back to exit. Screens launches activities and advances
 * time. tap clicks a view and returns the intent it started, or null when none was started.
 */
package com.galvavik.swimming;

import static com.galvavik.swimming.Screens.idle;
import static com.galvavik.swimming.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class MenuTest {

    @Test
    public void introResetsCountersShowsBackgroundIgnoresBackAndOpensMenuAfterFourSeconds() throws Exception {
        // Values other than the defaults make the reset visible: the intro must bring adCount to 0
        // and curr_number to 1.
        MyConfig.adCount = 5;
        MyConfig.curr_number = 9;
        IntroActivity intro = Screens.launch().get();
        assertEquals(0, MyConfig.adCount);
        assertEquals(1, MyConfig.curr_number);
        assertNotNull(intro.img_main.getDrawable());

        // Back is pressed before any time passes and must not close the intro. At 3900 ms nothing
        // has started yet, and the next 100 ms reaches 4000 ms, when the intro finishes and starts
        // the menu.
        intro.onBackPressed();
        idle(3900);
        assertFalse(intro.isFinishing());
        assertNull(Screens.started());
        idle(100);
        assertTrue(intro.isFinishing());
        assertEquals(MainActivity.class.getName(), Screens.started().getComponent().getClassName());
    }

    @Test
    public void eachItemOpensItsScreen() throws Exception {
        MainActivity menu = Screens.menu().get();
        assertNotNull(menu.img_bgr.getDrawable());
        // Each row pairs a menu item id with the activity its tap must start.
        Object[][] items = {
                {R.id.mnu_warmup, a1_warmup.class}, {R.id.mnu_breathe, a2_breathe.class},
                {R.id.mnu_float, a3_float.class}, {R.id.mnu_breast, b4_breaststroke.class},
                {R.id.mnu_free, b5_freestyle.class}, {R.id.mnu_back, b6_backstroke.class},
                {R.id.mnu_tread, b7_tread.class}, {R.id.mnu_start, c8_start.class},
                {R.id.mnu_turn, c9_turn.class}, {R.id.mnu_elementary, c10_elementary.class},
                {R.id.mnu_side, c11_sidestroke.class}, {R.id.mnu_dolphin, c12_dolphin.class},
                {R.id.mnu_butterfly, c13_butterfly.class}, {R.id.mnu_safety, c14_safety.class},
                {R.id.mnu_warning, WarningActivity.class}, {R.id.mnu_reference, ReferenceVideo.class},
                {R.id.mnu_picture, FullImageActivity.class}, {R.id.mnu_moreapp, MoreApps.class}};
        for (Object[] item : items) {
            Intent started = tap(menu, (Integer) item[0]);
            assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void policyRateAndShareHandOnToOtherApps() throws Exception {
        MainActivity menu = Screens.menu().get();
        assertEquals("https://policy.example/privacy-policy.html", tap(menu, R.id.mnu_policy).getDataString());

        // Rate starts nothing at once and shows a dialog instead; only its positive button
        // produces the intent whose data is this package's store page.
        assertNull(tap(menu, R.id.ic_rate));
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("RATE APP", shadowOf(rate).getTitle().toString());
        Intent store = tap(rate.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("market://details?id=com.galvavik.swimming", store.getDataString());

        Intent chooser = tap(menu, R.id.ic_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as EXTRA_INTENT, and this typed
        // getParcelableExtra form needs API level 33 or higher.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(menu.getText(R.string.share_content), share.getCharSequenceExtra(Intent.EXTRA_TEXT));
        assertEquals(menu.getText(R.string.share_subject), share.getCharSequenceExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void ninthOnlineTapShowsAnInterstitialAfterItsScreenStartsAndClosingItResetsTheCount() throws Exception {
        MainActivity menu = Screens.menu().get();
        // Eight online taps each start a3_float right away and raise the count to 8.
        for (int tap = 1; tap <= 8; tap++) {
            assertNotNull(tap(menu, R.id.mnu_float));
        }
        assertEquals(8, MyConfig.adCount);

        // The ninth tap shows the waiting layout first. The screen starts only after 800 ms, and
        // the count then goes back to 0.
        menu.findViewById(R.id.mnu_float).performClick();
        assertEquals(View.VISIBLE, menu.waitingLayout.getVisibility());
        assertNull(Screens.started());
        idle(800);
        assertEquals(a3_float.class.getName(), Screens.started().getComponent().getClassName());
        assertEquals(0, MyConfig.adCount);
    }

    @Test
    public void offlineTheBannerHidesAndTapsClickButNeitherCountNorBringAds() throws Exception {
        ActivityController<MainActivity> controller = Screens.menu();
        MainActivity menu = controller.get();
        assertEquals(View.VISIBLE, menu.lotBanner.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the network inactive, pause and resume make the menu check again, so the banner is
        // hidden.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        controller.pause().resume();
        assertEquals(View.GONE, menu.lotBanner.getVisibility());

        // With the count at 8, an online tap would bring an ad. Offline, the tick sound plays, the
        // screen starts at once and the count stays at 8.
        MyConfig.adCount = 8;
        menu.findViewById(R.id.mnu_float).performClick();
        assertTrue(menu.tick.isPlaying());
        assertEquals(a3_float.class.getName(), Screens.started().getComponent().getClassName());
        assertEquals(8, MyConfig.adCount);
    }

    @Test
    public void backOnceWarnsTwiceWithinTwoSecondsExitsAndAfterTwoSecondsStartsOver() throws Exception {
        MainActivity menu = Screens.menu().get();
        // The first back at 0 ms warns. The second, at 2000 ms, is outside the window, so it only
        // warns again. The third, 1900 ms after that, falls inside the window and exits with the
        // thanks toast.
        menu.onBackPressed();
        assertEquals(menu.getString(R.string.msg_exit), ShadowToast.getTextOfLatestToast());
        idle(2000);
        menu.onBackPressed();
        assertFalse(menu.isFinishing());

        idle(1900);
        menu.onBackPressed();
        assertEquals(menu.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());
    }
}
