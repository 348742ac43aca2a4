package com.torvalin.qrcodescanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric and prints the screen that shows after the splash:
 * mvn -q test -Dtest=AppLauncher [-Dcamera.image=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        // Prints the layout once during the splash, then again after 1000 ms together with the
        // visible texts.
        App app = App.start();
        System.out.println("screen: " + app.layout());
        app.idle(1000);
        System.out.println("screen: " + app.layout() + "\n" + app.texts());
    }
}
