/*
 * Starts a local server seeded from stubs/server/seed.json on the port that the app's was_url
 * resource names. It then launches MainActivity with the launcher intent and lets
 * ServerTestBase.started and open follow it to the next screen. Last, it prints that screen's
 * texts and renders its decor view to a PNG.
 */
package com.garnozo.swms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * The README's start command, not part of the test run: starts the stand-in server, then MainActivity as the
 * launcher does, follows the activities it opens, prints the texts of the screen reached and draws it to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // Taking the port from was_url makes the server listen where the app's configured URL
        // points; a URL without a port would make getPort return -1.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.was_url)).getPort();
        StandInServer server = StandInServer.start(port, new File("stubs/server/seed.json"));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // started gives null when MainActivity opened no further activity, for example while the
        // update dialog stays on it; MainActivity is then the screen reached.
        Intent next = ServerTestBase.started(activity);
        if (next != null) {
            activity = ServerTestBase.open(next);
        }
        // Advancing the main looper by a simulated second lets tasks posted to the main thread in
        // that span run before the texts are read and the view drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Screen reached: " + activity.getClass().getSimpleName());
        for (String text : ServerTestBase.texts(activity)) {
            System.out.println("  " + text);
        }
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a width or height of zero, so this relies on setup()
        // having laid out the window first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to target/screen.png");
        server.stop();
    }
}
