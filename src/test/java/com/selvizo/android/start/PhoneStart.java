/*
 * Runs the phone app's launch once and reports the screen it reaches, with no assertions. It
 * starts a StandInServer, builds VideoSplashActivity, polls until configReady, fires the video's
 * completion, and builds MainActivity if the splash started it. The screen's visible texts are
 * then printed by walking the view tree, and the screen is drawn to a PNG. saveScreenshot is
 * shared with PlayerStart and TvStart, and the server is stopped in finally even if a step throws.
 */
package com.selvizo.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.selvizo.android.MainActivity;
import com.selvizo.android.VideoSplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The phone app's start (README): the stand-in server, then the launcher activity with the real
 * application; the splash video is played to its end as the host would, and the screen reached
 * is printed (its visible texts) and saved (target/phone-start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer().start();
        try {
            VideoSplashActivity splash = Robolectric.buildActivity(VideoSplashActivity.class).setup().get();
            // Waits like waitFor, 1000 rounds of 10 ms, but without asserting, so a load that
            // never completes still falls through to report whatever is shown.
            for (int i = 0; i < 1000 && !splash.configReady; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(splash.videoView).getOnCompletionListener().onCompletion(null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // With no started intent, such as when a dialog stopped the splash, the splash itself
            // is reported.
            Activity shown = next == null ? splash : Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Runs work posted during setup so that the drawn screen includes it.
            shadowOf(Looper.getMainLooper()).idle();

            View root = shown.getWindow().getDecorView();
            System.out.println("Screen: " + shown.getClass().getSimpleName());
            printTexts(root);
            saveScreenshot(root, "target/phone-start.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Draws the screen into a PNG, as each start example leaves it.
     */
    static void saveScreenshot(View root, String path) throws IOException {
        // The bitmap takes the laid-out root's size, and NATIVE graphics mode makes draw render
        // real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(path);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth first: a view that is not VISIBLE is skipped with its whole subtree. A TextInputLayout
     * prints its hint in brackets, and because it is a ViewGroup its children are still visited.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            System.out.println("  [" + ((TextInputLayout) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
