/*
 * Starts the app the way a launcher would, under Robolectric, and saves a picture of the home
 * screen. A local server reading stubs/standin/data is started, and its URL goes into three system
 * properties before the splash screen is built. The test waits until the splash finishes, builds
 * the home activity from the intent the splash started, makes it visible, draws its window into a
 * bitmap and writes that bitmap to target/home.png.
 */
package com.valnonix.appandsystemupdate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valnonix.appandsystemupdate.activity.MainActivity;
import com.valnonix.appandsystemupdate.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the host does it: the stand-in server with its shipped data, the launcher,
 * then the home screen, saved as target/home.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(0, new File("stubs/standin/data"));
        System.setProperty("ad.server.url", server.baseUrl());
        System.setProperty("consent.server.url", server.baseUrl());
        // The store address ends with a query key, so text appended to it becomes the id value.
        System.setProperty("store.url", server.baseUrl() + "store/apps/details?id=");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestBase.idleUntil(splash::isFinishing);
        Intent home = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().visible().get();

        View window = main.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, and native graphics mode makes the
        // draw produce real pixels.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen saved to " + file.getAbsolutePath());
        server.stop();
    }
}
