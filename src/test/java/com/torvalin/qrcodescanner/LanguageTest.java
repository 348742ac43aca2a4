package com.torvalin.qrcodescanner;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @Test
    public void pickedLanguageIsKeptAndAppliedAtNextStart() {
        App app = App.launch();
        app.tap(app.cell("Bahasa Indonesia"));
        assertEquals("home", app.layout());
        assertEquals("ID", app.session("language"));
        // The stored code is "ID", while the applied locale has language "in".
        assertEquals(new Locale("in"), app.activity.getResources().getConfiguration().getLocales().get(0));

        app = app.restart();
        assertEquals(new Locale("in"), app.activity.getResources().getConfiguration().getLocales().get(0));
        // After a restart, the saved language's row shows IMAGE_VIEW1 and hides IMAGE_VIEW83;
        // other rows hide IMAGE_VIEW1.
        assertEquals(View.VISIBLE, app.cell("Bahasa Indonesia").findViewById(R.id.IMAGE_VIEW1).getVisibility());
        assertEquals(View.GONE, app.cell("Bahasa Indonesia").findViewById(R.id.IMAGE_VIEW83).getVisibility());
        assertEquals(View.GONE, app.cell("English").findViewById(R.id.IMAGE_VIEW1).getVisibility());

        app.tap(app.cell("Français"));
        assertEquals("home", app.layout());
        assertEquals("FR", app.session("language"));
        // Choosing also sets the JVM default locale.
        assertEquals("fr", Locale.getDefault().getLanguage());
    }

    @Test
    public void submitWithoutChoiceStoresEnglish() {
        App app = App.launch().click("BUTTON1");
        assertEquals("home", app.layout());
        // Read after a restart, which shows the "EN" default outlasts the run.
        assertEquals("EN", app.restart().session("language"));
    }

    @Test
    public void submitKeepsChosenLanguage() {
        App app = App.launch();
        app.tap(app.cell("Deutsch"));
        // Submit in a new run keeps the earlier pick instead of writing English.
        app = app.restart().click("BUTTON1");
        assertEquals("home", app.layout());
        assertEquals("DE", app.session("language"));
    }
}
