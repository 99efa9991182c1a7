/*
 * Renders the launcher menu under Robolectric with native graphics and writes what its window
 * draws to a PNG file, so the start screen can be viewed without a device.
 */
package com.velrenix.womensaree;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see the README): starts the app as Android would, MyApp and then the launcher
 * activity, and saves the screen it shows as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowStartScreen {

    @Test
    public void saveTheStartScreen() throws Exception {
        Activity menu = Robolectric.buildActivity(WomenSareMenu.class).setup().get();
        // Runs the tasks queued on the main looper during setup, so view changes posted there are
        // applied before the window is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = menu.getWindow().getDecorView();
        // setup() has already measured and laid out the decor view, so its size gives the bitmap
        // size; a zero width or height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // A -Dscreen.file property overrides the path; FileOutputStream does not create parent
        // folders, so the target folder must already exist.
        File file = new File(System.getProperty("screen.file", "target/start-screen.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start screen saved: " + file.getAbsolutePath());
    }
}
