package com.torvalin.qrcodescanner;

import static com.google.zxing.BarcodeFormat.QR_CODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;

public class FaqTest extends AppTest {
    /** Faq opened from a scanned result's problem link. */
    private static App faq() throws Exception {
        // A scanned code makes the result sheet show its problem link.
        App app = App.home(App.picture("Meet at noon", QR_CODE));
        app.tap(app.view("problem"));
        assertEquals("faq", app.layout());
        return app;
    }

    private static int color(App app, String id) {
        // getCurrent picks the drawable for the view's present state, such as selected. It must be
        // a ColorDrawable here.
        return ((ColorDrawable) app.view(id).getBackground().getCurrent()).getColor();
    }

    @Test
    public void problemButtonsToggleAndShowHelp() throws Exception {
        App app = faq();
        // Read before any click, to check that a second click restores it.
        int unselected = color(app, "BUTTON");
        app.click("BUTTON");
        assertTrue(app.view("BUTTON").isSelected());
        assertEquals(app.activity.getColor(R.color.selected), color(app, "BUTTON"));
        app.click("BUTTON");
        assertFalse(app.view("BUTTON").isSelected());
        assertEquals(unselected, color(app, "BUTTON"));

        // BUTTON14 stays hidden until a problem such as BUTTON91 is picked.
        assertEquals(View.GONE, app.view("BUTTON14").getVisibility());
        app.click("BUTTON91");
        assertTrue(app.view("BUTTON91").isSelected());
        assertEquals(app.activity.getString(R.string.FAQ_Text_Scan), app.text("LABEL19"));
        assertEquals(View.VISIBLE, app.view("BUTTON14").getVisibility());
        // BUTTON141 swaps the help text without leaving faq.
        app.click("BUTTON141");
        assertEquals(app.activity.getString(R.string.FAQ_Text_Wifi), app.text("LABEL19"));
        assertEquals("faq", app.layout());
    }

    @Test
    public void feedbackButtonsOpenTheFeedbackScreen() throws Exception {
        App app = faq().click("BUTTON71");
        assertEquals("webview", app.layout());
        assertEquals("feedback", app.session("webview"));
        app.back();
        assertEquals("faq", app.layout());
        app.click("BUTTON71"); // selected before: now cleared, and it stays
        assertEquals("faq", app.layout());
        // BUTTON14, shown once BUTTON91 is picked, also leads to feedback.
        app.click("BUTTON91").click("BUTTON14");
        assertEquals("webview", app.layout());
        app.back().click("BUTTON181");
        assertEquals("webview", app.layout());
        assertEquals("feedback", app.session("webview"));
    }

    @Test
    public void openedForConnectionHelpShowsHowToConnect() throws Exception {
        // BUTTON_More opens faq in how-to-connect mode, with the problem section hidden.
        App app = App.home(App.picture("Meet at noon", QR_CODE)).click("BUTTON_More");
        assertEquals("faq", app.layout());
        assertEquals(View.VISIBLE, app.view("How_to_connect_faq").getVisibility());
        assertEquals(View.GONE, app.view("Problem").getVisibility());
    }

    @Test
    public void menuOpensTheSidePanel() throws Exception {
        App app = faq();
        app.tap(app.view("IMAGE_VIEW2"));
        assertTrue(app.activity.findViewById(R.id.MAIN_VIEW_sidepanel).isShown());
    }
}
