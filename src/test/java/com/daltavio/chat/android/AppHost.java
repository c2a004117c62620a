package com.daltavio.chat.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): `mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false`.
 * Starts the stand-in server, launches the launcher activity under Robolectric and reports the
 * screen reached: the activity,
 * its visible texts and a PNG of it (app/target/screen.png) as a phone of 360 x 740 dp shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void start() throws Exception {
        StandIn.ensureStarted();
        Activity top = new Host().launch();
        View decor = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + top.getClass().getName());
        System.out.println("Texts: " + Host.texts(top));
        System.out.println("PNG: " + png.getAbsolutePath());
    }
}
