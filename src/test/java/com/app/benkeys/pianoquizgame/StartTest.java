/*
 * Asks the package manager for this package's launcher intent, checks that it names MenuOptions,
 * then builds that activity from the same intent and checks the labels of its three level buttons.
 * Last, it sizes the window's decor view to 480 by 800 pixels and draws it into a bitmap saved as
 * a PNG.
 */
package com.app.benkeys.pianoquizgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way the launcher does and leaves a picture of its first screen in
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherIntentOpensTheLevelMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null if the manifest declares no launcher activity, and then the next line
        // throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MenuOptions.class.getName(), launch.getComponent().getClassName());

        // setup drives the activity through create, start and resume, so its content view exists
        // before the button lookups.
        Activity menu = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        assertEquals("Beginner", ((Button) menu.findViewById(R.id.begineerButton)).getText());
        assertEquals("Intermediate", ((Button) menu.findViewById(R.id.intermediateButton)).getText());
        assertEquals("Advanced", ((Button) menu.findViewById(R.id.advancedButton)).getText());

        View screen = menu.getWindow().getDecorView();
        // Without measuring and laying out first, the views keep zero size and the drawing comes
        // out blank.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist, or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
            assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
