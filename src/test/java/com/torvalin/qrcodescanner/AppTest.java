package com.torvalin.qrcodescanner;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test of the app on Robolectric; the camera is pointed at nothing again after each. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @After
    public void pointCameraAtNothing() {
        // Otherwise a picture set by one test would feed the camera in the next.
        System.clearProperty("camera.image");
    }
}
