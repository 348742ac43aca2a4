package com.torvalin.qrcodescanner;

import static com.google.zxing.BarcodeFormat.EAN_13;
import static com.google.zxing.BarcodeFormat.QR_CODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.ContactsContract;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeActionsTest extends AppTest {
    private static App scan(String code) throws Exception {
        return App.home(App.picture(code, QR_CODE));
    }

    private static Intent chosen(App app) {
        // Share and mail go through a chooser; the real intent sits in its EXTRA_INTENT.
        Intent chooser = app.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void copyFromButtonAndResultLine() throws Exception {
        App app = scan("Meet at noon").click("BUTTON_COPY");
        assertEquals("Meet at noon", app.clipboard());
        assertEquals("Copied\n\nMeet at noon", ShadowToast.getTextOfLatestToast());
        // Reset so the next check sees the toast from the tap, not the one from the button.
        ShadowToast.reset();
        // Tapping the result line copies, just as the button does.
        app.tap(app.view("resultText"));
        assertEquals("Copied\n\nMeet at noon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareResultAndApp() throws Exception {
        App app = scan("Meet at noon").click("BUTTON_SHARE");
        // The shared text is the result, a blank line, then the store link.
        assertEquals("Meet at noon\n\nvia: https://play.google.com/store/apps/details?id=com.torvalin.qrcodescanner",
                chosen(app).getStringExtra(Intent.EXTRA_TEXT));
        app.tap(app.view("IMAGE_VIEW_Share"));
        Intent share = chosen(app);
        assertEquals("Scan any QR code or barcode with this app", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.torvalin.qrcodescanner", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void urlOpensFromButtonAndResultLine() throws Exception {
        App app = scan("https://example.com/page").click("BUTTON_URL");
        assertEquals("https://example.com/page", app.started().getDataString());
        app.tap(app.view("resultText1"));
        assertEquals("https://example.com/page", app.started().getDataString());
        // Opening a link never copies it, so the clipboard stays empty.
        assertEquals(null, app.clipboard());
    }

    @Test
    public void searchBookCallMailAndContact() throws Exception {
        App app = App.home(App.picture("5901234123457", EAN_13)).click("BUTTON_SEARCH");
        assertEquals("https://www.google.com/search?q=5901234123457", app.started().getDataString());
        app = App.home(App.picture("9780306406157", EAN_13)).click("BUTTON_BOOK");
        // The book search adds tbm=bks to the same query.
        assertEquals("https://www.google.com/search?tbm=bks&q=9780306406157", app.started().getDataString());
        app = scan("tel:+15551234567").click("BUTTON_CALL");
        Intent dial = app.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15551234567", dial.getDataString());
        // The mailto query supplies subject and body, and %20 becomes a space in the body.
        app = scan("mailto:info@example.com?subject=Hello&body=See%20you").click("BUTTON_EMAIL");
        Intent mail = chosen(app);
        assertEquals("info@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("See you", mail.getStringExtra(Intent.EXTRA_TEXT));
        app = scan("BEGIN:VCARD\nVERSION:3.0\nN:Doe;Jane\nTEL:+15550001111\nEND:VCARD").click("BUTTON_CONTACT");
        Intent contact = app.started();
        assertEquals(ContactsContract.Intents.Insert.ACTION, contact.getAction());
        // The contact insert carries the whole vCard text as the name.
        assertTrue(contact.getStringExtra(ContactsContract.Intents.Insert.NAME).startsWith("BEGIN:VCARD"));
    }
}
