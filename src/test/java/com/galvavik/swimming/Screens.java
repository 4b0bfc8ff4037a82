/*
 * Helpers that walk the app under Robolectric as a user would. launch starts the shared picture
 * server once, makes media sources and the gallery's background download run without waiting, and
 * sets up IntroActivity; menu builds on it by letting the launcher's 4 s pass and opening the
 * screen it started. A tap clicks a view, moves the main looper on and returns the next started
 * intent, which open turns into a created and resumed activity. Started intents wait in the
 * application's queue until started() takes them, so each is seen once and callers must take them
 * in order.
 */
package com.galvavik.swimming;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import pictureserver.PictureServer;

/**
 * Reaches the app's screens as a user does, for the tests and the start: the launcher first, then
 * taps, with the picture server stand-in answering for IMAGE_DIR's host.
 */
final class Screens {
    /**
     * Set once and kept for the whole JVM, so later tests reuse the same server and the proxy
     * settings it put in place.
     */
    static HttpServer pictureServer;

    /** The launcher screen, created and resumed. */
    static ActivityController<IntroActivity> launch() throws IOException {
        if (pictureServer == null) {
            pictureServer = PictureServer.start();
        }
        // Every data source gets an empty MediaInfo, so the media player shadow has an entry for
        // whatever the app asks it to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The gallery's download runs when it is started; its result reaches the screen when the
        // main looper next runs, as on a device.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Robolectric.buildActivity(IntroActivity.class).setup();
    }

    /** The menu, as the launcher opens it after its 4 s. */
    static ActivityController<MainActivity> menu() throws IOException {
        launch();
        // 4000 ms of main-looper time lets the launcher start MainActivity, whose intent started()
        // then takes from the queue.
        idle(4000);
        return open(started());
    }

    /** Taps the view, lets 800 ms pass and returns the intent that the tap started, if any. */
    static Intent tap(View view) {
        view.performClick();
        idle(800);
        return started();
    }

    /** Lets the time pass on the main looper, running what falls due. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Intent tap(Activity screen, int id) {
        return tap(screen.findViewById(id));
    }

    static Intent started() {
        // Taking the intent removes it, so a second call gives the one after it, or null when none
        // is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates and resumes the app's screen that the intent names. */
    static <T extends Activity> ActivityController<T> open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            // A missing class turns into an AssertionError, so the test fails.
            throw new AssertionError(e);
        }
    }

    /** The screen that tapping the view opens. */
    static <T extends Activity> T open(Activity screen, int id) {
        return Screens.<T>open(tap(screen, id)).get();
    }
}
