/*
 * Drives the picture gallery opened from the menu and checks navigation and its counter, the lock
 * held while a picture downloads, download failure, saving, the wallpaper and the interstitial
 * count. The helpers split a tap from its result: press clicks a control while the download's
 * answer is still queued on the main looper, and settle runs that queue. This lets a test see the
 * locked state between the two.
 */
package com.galvavik.swimming;

import static com.galvavik.swimming.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode gives bitmaps real pixels, which the getPixel comparisons below rely on.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    FullImageActivity gallery;

    @Before
    public void openGallery() throws Exception {
        // Opens the main menu and taps its picture item, so every test starts on picture 1 of 293.
        gallery = open(Screens.menu().get(), R.id.mnu_picture);
    }

    /** Taps a control without letting the download's result arrive. */
    void press(int id) {
        gallery.findViewById(id).performClick();
    }

    /** Lets the download's result reach the screen. */
    void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String number() {
        return gallery.txtNumber.getText().toString();
    }

    Bitmap shown() {
        return ((BitmapDrawable) gallery.imgMain.getDrawable()).getBitmap();
    }

    @Test
    public void showsDownloadedPicturesByNumberAndOpensMoreApps() {
        // One pixel is enough here: a different value at (10, 10) shows that picture 2 replaced
        // picture 1.
        assertEquals("1 of 293", number());
        int first = shown().getPixel(10, 10);
        press(R.id.img_right_arrow);
        settle();
        assertEquals("2 of 293", number());
        assertNotEquals(first, shown().getPixel(10, 10));

        press(R.id.img_more_app);
        assertEquals(MoreApps.class.getName(), Screens.started().getComponent().getClassName());
    }

    @Test
    public void stepsWrapTensClampEndsStayAndLoadingLocksTheButtons() {
        // Traced from 1: first stays put without loading. Left wraps to 293 and locks, so the
        // right tap is ignored. Last at 293 stays. Right wraps to 1. From 2, back clamps to 1, and
        // from 292, forward clamps to 293.
        press(R.id.img_first);
        assertFalse(gallery.keyLock);
        press(R.id.img_left_arrow);
        press(R.id.img_right_arrow);
        assertEquals("293 of 293", number());
        settle();
        press(R.id.img_last);
        assertFalse(gallery.keyLock);
        press(R.id.img_right_arrow);
        assertEquals("1 of 293", number());
        settle();
        press(R.id.img_right_arrow);
        settle();
        press(R.id.img_back);
        assertEquals("1 of 293", number());
        settle();
        press(R.id.img_last);
        assertEquals("293 of 293", number());
        settle();
        press(R.id.img_left_arrow);
        settle();
        press(R.id.img_forward);
        assertEquals("293 of 293", number());
    }

    @Test
    public void failedDownloadKeepsThePictureAndItsDialogBackClosesTheScreen() throws Exception {
        Bitmap before = shown();
        String proxyPort = System.getProperty("http.proxyPort");
        // Points the proxy port at a port whose socket is closed at once, so nothing listens
        // there; finally puts the old value back.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            press(R.id.img_right_arrow);
            settle();
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Connection error", shadowOf(error).getTitle().toString());
        assertSame(before, shown());
        assertFalse(gallery.keyLock);

        // The error dialog's negative button closes the gallery itself, not only the dialog.
        error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void saveWritesTheShownPictureAndLikeMakesItTheWallpaper() throws Exception {
        // A plain file named Swimming sits where the album folder belongs, so the first save
        // cannot make the folder and must fail with a toast and no dialog.
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Swimming");
        album.getParentFile().mkdirs();
        album.createNewFile();
        press(R.id.img_save);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Picture was not saved.", ShadowToast.getTextOfLatestToast());
        album.delete();

        press(R.id.img_save);
        File[] saved = album.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // The pixels are compared as numbers within a delta, since the saved file may not
        // reproduce the shown pixel exactly.
        assertEquals(shown().getPixel(10, 10), BitmapFactory.decodeStream(new FileInputStream(saved[0])).getPixel(10, 10), 0x030303);
        assertEquals("\nPicture was saved in Swimming album.\n", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        press(R.id.img_like);
        // The shadow wallpaper manager keeps the bitmap set for the system flag, and sameAs
        // compares it pixel by pixel with the shown one.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(shown().sameAs(wallpaper));
        assertEquals("\nHome screen background was set.\n", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void ninthPictureBringsAnInterstitial() {
        // Six steps, to pictures 2 through 7, bring the shared count to 8. The next step shows the
        // ad screen, and 800 ms later the count is back to 0.
        for (int picture = 2; picture <= 7; picture++) {
            press(R.id.img_right_arrow);
            settle();
        }
        assertEquals(8, MyConfig.adCount);
        press(R.id.img_right_arrow);
        assertEquals(View.VISIBLE, gallery.loadAdScreen.getVisibility());
        Screens.idle(800);
        assertEquals(0, MyConfig.adCount);
    }
}
