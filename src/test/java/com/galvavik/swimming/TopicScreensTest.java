/*
 * Checks the menu's topic screens against tables of expected titles, picture names and video
 * links, each test starting from the menu as Screens.menu reaches it. A tap on a tile is expected
 * to leave the title and picture name in MyConfig's static fields, so the assertions read those
 * fields right after the tap. Other tests cover the common screen's display, the tap counter in
 * MyConfig.adCount, the reference video list, the more-apps screen and the warning text.
 */
package com.galvavik.swimming;

import static com.galvavik.swimming.Screens.open;
import static com.galvavik.swimming.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TopicScreensTest {
    /**
     * TILES and PARTS line up by index: tile i expects the title suffix PARTS[i][0] and the
     * picture part PARTS[i][1].
     */
    static final int[] TILES = {R.id.pic_kick, R.id.pic_arm, R.id.pic_breathe, R.id.pic_note, R.id.pic_body};
    static final String[][] PARTS = {{"Kick", "kick"}, {"Arm", "arm"}, {"Breathe", "breathe"},
            {"Notice", "note"}, {"Body", "body"}};

    @Test
    public void eachTileOpensTheCommonScreenWithItsPictureAndTheVideoTileItsLink() throws Exception {
        // Each row gives the menu id, the title, the picture prefix and the video link, where null
        // means no video tile is checked.
        Object[][] screens = {
                {R.id.mnu_warmup, "Warm-up", "warmup", MyConfig.link_warmup_0},
                {R.id.mnu_breathe, "Breathing", "breathe", MyConfig.link_breathe_0},
                {R.id.mnu_float, "Floating", "float", MyConfig.link_float_0},
                {R.id.mnu_breast, "Breaststroke", "breast", MyConfig.link_breast_0},
                {R.id.mnu_free, "Freestyle", "free", MyConfig.link_free_0},
                {R.id.mnu_back, "Backstroke", "back", MyConfig.link_back_0},
                {R.id.mnu_tread, "Treading Water", "tread", MyConfig.link_tread_0},
                {R.id.mnu_start, "Start", "start", MyConfig.link_start_0},
                {R.id.mnu_turn, "Turn", "turn", MyConfig.link_turn_0},
                {R.id.mnu_elementary, "Elementary Backstroke", "elementary", MyConfig.link_elementary_0},
                {R.id.mnu_side, "Sidestroke", "side", MyConfig.link_side_0},
                {R.id.mnu_dolphin, "Dolphin", "dolphin", MyConfig.link_dolphin_0},
                {R.id.mnu_butterfly, "Butterfly", "butterfly", MyConfig.link_butterfly_0},
                {R.id.mnu_safety, "Safety", "safety", null}};
        MainActivity menu = Screens.menu().get();
        for (Object[] screen : screens) {
            Activity topic = open(menu, (Integer) screen[0]);
            for (int tile = 0; tile < TILES.length; tile++) {
                View view = topic.findViewById(TILES[tile]);
                // A topic screen need not have every tile, so a missing one is skipped.
                if (view != null) {
                    assertEquals(common.class.getName(), tap(view).getComponent().getClassName());
                    // For example, Butterfly's pic_kick gives the title "Butterfly - Kick" and the
                    // picture butterfly_kick.jpg.
                    assertEquals(screen[1] + " - " + PARTS[tile][0], MyConfig.sTitle);
                    assertEquals(screen[2] + "_" + PARTS[tile][1] + ".jpg", MyConfig.picName);
                    // Opening the asset fails with an IOException if no picture of that name is
                    // packaged.
                    topic.getAssets().open(MyConfig.picName).close();
                }
            }
            if (screen[3] != null) {
                Intent video = tap(topic, R.id.pic_vid);
                assertEquals(Intent.ACTION_VIEW, video.getAction());
                assertEquals(screen[3], video.getDataString());
            }
            // The back icon is expected to finish the topic before the next row opens a fresh one
            // from the menu.
            tap(topic, R.id.ic_back);
            assertTrue(topic.isFinishing());
        }
    }

    @Test
    public void commonScreenShowsTheTitleAndPictureItWasGiven() throws Exception {
        common picture = open(open(Screens.menu().get(), R.id.mnu_butterfly), R.id.pic_kick);
        assertEquals("Butterfly - Kick", ((TextView) picture.findViewById(R.id.txt_title)).getText().toString());
        assertNotNull(picture.img_main.getDrawable());
    }

    @Test
    public void eighthCountedTapOnAStrokeScreenBringsAnInterstitial() throws Exception {
        Activity breaststroke = open(Screens.menu().get(), R.id.mnu_breast);
        // Six taps, numbered 2 to 7. The count stands at 7 after them, so the menu tap that opened
        // this screen is the first one counted.
        for (int tap = 2; tap <= 7; tap++) {
            tap(breaststroke, R.id.pic_kick);
        }
        assertEquals(7, MyConfig.adCount);
        // The eighth tap still opens the common screen, and the count is reset to 0.
        assertEquals(common.class.getName(), tap(breaststroke, R.id.pic_kick).getComponent().getClassName());
        assertEquals(0, MyConfig.adCount);
    }

    @Test
    public void referenceVideosOpenEachTopicsLink() throws Exception {
        Object[][] rows = {
                {R.id.vid_warmup, MyConfig.link_warmup_0}, {R.id.vid_breathe, MyConfig.link_breathe_0},
                {R.id.vid_float, MyConfig.link_float_0}, {R.id.vid_breast, MyConfig.link_breast_0},
                {R.id.vid_free, MyConfig.link_free_0}, {R.id.vid_back, MyConfig.link_back_0},
                {R.id.vid_tread, MyConfig.link_tread_0}, {R.id.vid_start, MyConfig.link_start_0},
                {R.id.vid_turn, MyConfig.link_turn_0}, {R.id.vid_elementary, MyConfig.link_elementary_0},
                {R.id.vid_side, MyConfig.link_side_0}, {R.id.vid_dolphin, MyConfig.link_dolphin_0},
                {R.id.vid_butterfly, MyConfig.link_butterfly_0}};
        Activity videos = open(Screens.menu().get(), R.id.mnu_reference);
        for (Object[] row : rows) {
            Intent video = tap(videos, (Integer) row[0]);
            assertEquals(Intent.ACTION_VIEW, video.getAction());
            assertEquals(row[1], video.getDataString());
        }
    }

    @Test
    public void moreAppsOpensThePublishersAppsAndCloses() throws Exception {
        Activity moreApps = open(Screens.menu().get(), R.id.mnu_moreapp);
        // The more-apps screen starts a view intent for MY_APPS as it is created, so that intent
        // is the next one in the queue.
        assertEquals(MyConfig.MY_APPS, Screens.started().getDataString());
        assertTrue(moreApps.isFinishing());
    }

    @Test
    public void warningShowsTheSafetyWarnings() throws Exception {
        Activity warning = open(Screens.menu().get(), R.id.mnu_warning);
        TextView text = warning.findViewById(R.id.txt_warning);
        // The shown text must match the string resource exactly.
        assertEquals(warning.getString(R.string.warning_text), text.getText().toString());
        assertTrue(text.isShown());
    }
}
