/*
 * Launches the app's launcher activity under Robolectric with native graphics, so views draw real
 * pixels, and reports what follows the splash. start builds the splash, lets 3.1 s pass for its
 * delayed hand-off, then follows the activity it started. It prints that activity's class and
 * visible texts and passes it to writeScreen, which lays the window out at the display size and
 * saves it as a PNG.
 */
package com.torreno.super4s;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): with the backend stand-in running, launches the launcher
 * activity as the device would, waits past the splash, prints the activity then showing with its
 * visible texts and writes a picture of its screen to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainFirstActivity splash = Robolectric.buildActivity(MainFirstActivity.class).setup().get();
        // 3100 ms is past the hand-off: StartTest shows nothing is started at 2900 ms and the
        // splash is finishing by 3100 ms.
        idle(3100);
        Activity shown = startNext(splash);
        idle(500);
        System.out.println("Showing: " + shown.getClass().getName());
        for (String text : visibleTexts(shown)) {
            System.out.println("  " + text);
        }
        File png = new File("target/screen.png");
        writeScreen(shown, png);
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    static void writeScreen(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out by hand gives the decor view the display's exact size before
        // drawing, so the picture fills the width x height bitmap.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // mkdirs creates target when it is missing; its false result for an existing directory is
        // harmless.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
