package com.torvalin.qrcodescanner;

import static com.google.zxing.BarcodeFormat.QR_CODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class HomeFlowTest extends AppTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.torvalin.qrcodescanner";

    private static boolean cameraOn(App app) throws Exception {
        // Reads the screen's private "preview" field by name. The camera counts as on while that
        // Preview is bound.
        return ProcessCameraProvider.getInstance(app.activity).get().isBound((Preview) ReflectionHelpers.getField(app.screen(), "preview"));
    }

    /** A code scanned and its sheet closed with the close button; then the camera is pointed at another code. */
    private static App closedResult(String closeButton) throws Exception {
        App app = App.home(App.picture("Meet at noon", QR_CODE));
        // 1000 ms for the sheet to close and the camera to unbind.
        app.tap(app.view(closeButton)).idle(1000);
        assertFalse(cameraOn(app));
        // Set after the camera stops, so a new scan can only come from a restarted camera.
        System.setProperty("camera.image", App.picture("Again", QR_CODE));
        return app;
    }

    /** The camera runs again: it scans the next code. */
    private static void rescans(App app) {
        app.idle(1000);
        // "1" means a result sheet is up again, showing the new code.
        assertEquals("1", app.session("result_popup"));
        assertEquals("Again", app.text("resultText"));
    }

    private static void press(App app, int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        app.idle(100);
    }

    @Test
    public void likeThenRateOpensStoreAndRestartsCamera() throws Exception {
        App app = closedResult("IMAGE_VIEW14");
        // Closing the sheet cleared the popup flag to "0".
        assertEquals("0", app.session("result_popup"));
        assertTrue(app.shown("Feedback_2"));
        // 750 ms lets the rating prompt show.
        app.click("BUTTON_2").idle(750);
        assertTrue(app.shown("RATING") && app.shown("GoToPlayStore") && app.shown("Later"));
        app.click("GoToPlayStore");
        assertEquals(STORE, app.started().getDataString());
        assertFalse(app.shown("RATING"));
        rescans(app);
    }

    @Test
    public void likeThenLaterRestartsCameraAndClosingNoLongerAsks() throws Exception {
        App app = closedResult("IMAGE_VIEW14").click("BUTTON_2").idle(750).click("Later");
        rescans(app);
        BottomSheetBehavior.from(app.view("GreenView")).setState(BottomSheetBehavior.STATE_HIDDEN); // swiped away
        rescans(app);
        // After Later, a swiped-away sheet no longer shows the like/dislike prompt.
        assertFalse(app.shown("Feedback_2"));
    }

    @Test
    public void dislikeAsksForFeedback() throws Exception {
        // Dislike hides the prompt and opens an alert. Its negative button just restarts the
        // camera.
        App app = closedResult("IMAGE_VIEW_Close").click("BUTTON3_2");
        assertFalse(app.shown("Feedback_2"));
        press(app, DialogInterface.BUTTON_NEGATIVE);
        rescans(app);

        app = closedResult("IMAGE_VIEW_Close").click("BUTTON3_2");
        // The positive button reads "Go" and leads to the feedback webview.
        assertEquals("Go", ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(app, DialogInterface.BUTTON_POSITIVE);
        assertEquals("webview", app.layout());
        assertEquals("feedback", app.session("webview"));
    }

    @Test
    public void helpAndSidePanel() throws Exception {
        App app = App.home(null);
        app.tap(app.view("IMAGE_VIEW29"));
        assertTrue(app.activity.findViewById(R.id.MAIN_VIEW_sidepanel).isShown());
        // Back closes the side panel before the help icon is tapped.
        app.back().tap(app.view("IMAGE_VIEW28"));
        assertEquals("faq", app.layout());
        // The "webview" session value names the help page: "faq" from the icon, "how" from
        // BUTTON_More.
        assertEquals("faq", app.session("webview"));

        app = App.home(App.picture("Meet at noon", QR_CODE));
        app.tap(app.view("problem"));
        assertEquals("faq", app.layout());
        app = App.home(App.picture("Meet at noon", QR_CODE)).click("BUTTON_More");
        assertEquals("faq", app.layout());
        assertEquals("how", app.session("webview"));
    }

    @Test
    public void backClosesSheetThenAsksBeforeExit() throws Exception {
        App app = App.home(App.picture("Meet at noon", QR_CODE));
        // Cleared so the camera cannot reopen a sheet after back closes it.
        System.clearProperty("camera.image");
        app.back().idle(1000);
        assertEquals("0", app.session("result_popup"));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(app.view("GreenView")).getState());

        app.back();
        // Yields empty text when no dialog is shown, so a missing dialog fails the check instead
        // of crashing.
        assertEquals("Do you want to exit the app?", ShadowAlertDialog.getShownDialogs().isEmpty() ? "" :
                org.robolectric.Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        press(app, DialogInterface.BUTTON_NEGATIVE);
        // After No the flag is "0", so the next back asks again.
        assertEquals("0", app.session("bankselectionexit"));
        assertFalse(app.activity.isFinishing());

        app.back();
        press(app, DialogInterface.BUTTON_POSITIVE);
        assertFalse(app.activity.isFinishing()); // the exit interstitial shows first
        // 4000 ms covers the exit interstitial and the wait before finishing.
        app.idle(4000);
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void secondBackExits() {
        // Back on a home with no result sets bankselectionexit to "1"; a second back exits.
        App app = App.home(null).back();
        assertEquals("1", app.session("bankselectionexit"));
        app.back().idle(4000);
        assertTrue(app.activity.isFinishing());
    }
}
