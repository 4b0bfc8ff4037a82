/*
 * Keeps a stack of activity controllers that mirrors the app's back stack, with the visible screen
 * on top. Each tap from the property is applied to the top screen. follow then pushes any screens
 * that were started and unwinds those that have finished. show reports the toasts, texts and
 * dialog for the top screen and saves its picture, numbering the files by step.
 */
package com.galvavik.swimming;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app from IntroActivity as a device would, with the user's taps from
 * -Dtaps (a view id name, back, or positive / negative for the dialog on screen). After each step
 * it prints what the user sees and writes a PNG of the screen under target/screens/.
 * Run: mvn test -Dtest=Start -Dtaps=mnu_picture,img_right_arrow
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * The top of the stack is the visible screen, and the ones below are paused and stopped.
     */
    final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * step numbers the PNG files; toasts counts the toasts already printed.
     */
    int step, toasts;

    @Test
    public void run() throws Exception {
        System.out.println("> start");
        screens.push(Screens.launch());
        show("start");
        System.out.println("> 4 s pass");
        follow(4000);
        show("4s");
        // With no property the split gives one empty string, which the blank check skips.
        for (String tap : System.getProperty("taps", "").split(",")) {
            // An empty stack means the app has closed, so the remaining taps are passed over.
            if (tap.isBlank() || screens.isEmpty()) {
                continue;
            }
            System.out.println("> " + tap);
            Activity screen = screens.peek().get();
            if (tap.equals("back")) {
                screen.onBackPressed();
            } else if (tap.equals("positive") || tap.equals("negative")) {
                // The latest dialog is taken to be an AlertDialog; its positive or negative button
                // is clicked like a tap.
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                dialog.getButton(tap.equals("positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            } else {
                // An unknown name gives id 0, for which findViewById finds nothing here, so the
                // tap is reported and skipped.
                View view = screen.findViewById(screen.getResources().getIdentifier(tap, "id", screen.getPackageName()));
                if (view == null) {
                    System.out.println("    no view " + tap + " on this screen");
                    continue;
                }
                view.performClick();
            }
            follow(1000);
            show(tap);
        }
    }

    /** Lets the time pass, starts the screens that were asked for and drops the finished ones. */
    void follow(long millis) {
        Screens.idle(millis);
        // Drains every intent started during the wait, in the order it was started.
        for (Intent intent; (intent = Screens.started()) != null; ) {
            // An intent with no component goes to another app, such as a link to view or a
            // chooser. A chooser's wrapped intent is printed with its shared text, and otherwise
            // the data string is printed.
            if (intent.getComponent() == null) {
                Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
                System.out.println("    handed to another app: " + intent.getAction() + " "
                        + (shared == null ? intent.getDataString() : shared.getAction() + " \"" + shared.getCharSequenceExtra(Intent.EXTRA_TEXT) + "\""));
                continue;
            }
            // A screen that is already finishing is not stopped here; the unwinding below destroys
            // it instead.
            if (!screens.peek().get().isFinishing()) {
                screens.peek().pause().stop();
            }
            screens.push(Screens.open(intent));
        }
        // Walks a copy, so removing from the deque does not disturb the iteration.
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            // Finished screens under the top are dropped without the top one changing.
            if (screen != screens.peek() && screen.get().isFinishing()) {
                screens.remove(screen);
                screen.destroy();
            }
        }
        // Pops finished screens off the top. Each screen that comes back up is restarted and
        // resumed, as back navigation would do, and the loop repeats if that one is finishing too.
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
            screens.pop().pause().stop().destroy();
            if (!screens.isEmpty()) {
                screens.peek().restart().resume();
            }
        }
    }

    void show(String label) throws Exception {
        // Comparing against the printed count shows each new toast once, with only the latest text
        // if several came.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("    toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (screens.isEmpty()) {
            System.out.println("    the app has closed");
            return;
        }
        Activity screen = screens.peek().get();
        // Lets 100 ms pass so layout and pending posts settle before the screen is read and drawn.
        Screens.idle(100);
        System.out.println("    screen: " + screen.getClass().getSimpleName());
        texts(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so it is reported only while it shows.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("    dialog: " + shadowOf((AlertDialog) dialog).getTitle() + ": "
                    + shadowOf((AlertDialog) dialog).getMessage().toString().trim().replace('\n', ' '));
        }
        View view = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes the
        // drawing real pixels.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        // For example, the first show gives 00-start.png and the next gives 01-4s.png.
        File file = new File("target/screens", String.format("%02d-%s.png", step++, label));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    picture: " + file);
    }

    /** Prints the shown texts that are not on buttons: headings, numbers, pages. */
    static void texts(View view) {
        if (view instanceof ViewGroup) {
            for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
                texts(((ViewGroup) view).getChildAt(child));
            }
        } else if (view instanceof TextView && !(view instanceof Button) && view.isShown()) {
            String text = ((TextView) view).getText().toString().trim();
            // A text over 70 characters is cut to 70 with "..." added, and line breaks are
            // flattened only in texts that are cut.
            System.out.println("    text: " + (text.length() > 70 ? text.substring(0, 70).replace('\n', ' ') + "..." : text));
        }
    }
}
