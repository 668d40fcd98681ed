/*
 * setup().visible() lays out and attaches the window, and the main looper is then drained so that
 * posted work has finished before anything is read. Texts are printed depth-first from the decor
 * view, and that same view is then drawn into a bitmap the size of the laid-out window.
 */
package com.mivorio.dev3.app1625;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's launcher under Robolectric, prints the texts it shows and writes a picture of its
 * window to target/home-grid.png. Not part of the test suite: run it with
 * mvn -q -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        HomeGridActivity home = Robolectric.buildActivity(HomeGridActivity.class).setup().visible().get();
        // Runs the tasks the activity posted during startup, so that the printed texts and the
        // picture show their results.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View window = home.getWindow().getDecorView();
        System.out.println("Window title: " + home.getTitle());
        printTexts(window);
        // The bitmap takes the decor view's laid-out size. A zero width or height here would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, so the run must start at the project
        // root, where target exists.
        try (OutputStream out = new FileOutputStream("target/home-grid.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the window: target/home-grid.png");
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty labels are left out, so only visible text is printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
