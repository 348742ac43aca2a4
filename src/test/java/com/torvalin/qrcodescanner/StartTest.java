package com.torvalin.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashThenLanguageScreen() {
        // The splash lasts between 900 and 1000 ms before the language screen replaces it.
        App app = App.start();
        assertEquals("splash1", app.layout());
        app.idle(900);
        assertEquals("splash1", app.layout());
        app.idle(100);
        assertEquals("language", app.layout());
        // The full text is the failure message, so a miss shows what the screen held.
        assertTrue(app.texts(), app.texts().contains("Bahasa Indonesia\n"));
    }
}
