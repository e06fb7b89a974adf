/*
 * Works as a manual launch check more than an assertion test: it starts the stub backend, sets up
 * GuideActivity, idles the main looper for half a second so replies can land, then measures, lays
 * out and draws the decor view at a fixed 720 by 1280 pixels. Native graphics mode is what makes
 * the drawn bitmap hold real pixels.
 */
package com.privitra.house;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.privitra.house.activity.GuideActivity;
import com.privitra.house.api.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: `mvn -q test -Dtest=StartApp`. Starts the stub backend, launches the launcher
 * (GuideActivity) through Robolectric, writes target/start.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + TestBackend.start());
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        // With an always-false condition this only idles the main looper in 20 ms steps until 500
        // ms have passed.
        Wait.until(() -> false, 500);
        View root = controller.get().getWindow().getDecorView();
        // Exact specs force 720 by 1280 pixels whatever the sandbox display is, matching the
        // bitmap; drawing needs a measured and laid-out tree.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        for (String text : Wait.texts(root)) {
            System.out.println("  " + text);
        }
    }
}
