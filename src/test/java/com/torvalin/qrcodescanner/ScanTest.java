package com.torvalin.qrcodescanner;

import static com.google.zxing.BarcodeFormat.EAN_13;
import static com.google.zxing.BarcodeFormat.QR_CODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.TorchState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ScanTest extends AppTest {
    /** The result sheet for the code: open, with the type's icon; the camera stopped. */
    private static App scan(String code, com.google.zxing.BarcodeFormat format, String type, int icon) throws Exception {
        // The picture goes in at launch, so the first analysed frame already holds the code.
        App app = App.home(App.picture(code, format));
        assertTrue(app.shown("GreenView"));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(app.view("GreenView")).getState());
        // The session flag is a string: "1" while the result sheet is up;
        // pictureWithoutCodeShowsNothing expects "" when no code was read.
        assertEquals("1", app.session("result_popup"));
        assertEquals(type, app.session("result_type"));
        // Drawables have no useful equality, so the icon is checked by the resource it was created
        // from.
        assertEquals(icon, shadowOf(((ImageView) app.view("IMAGE_VIEW27")).getDrawable()).getCreatedFromResId());
        ProcessCameraProvider camera = ProcessCameraProvider.getInstance(app.activity).get();
        // Reads the screen's private "preview" field by reflection; renaming that field breaks
        // this check, not the app.
        assertFalse(camera.isBound((Preview) ReflectionHelpers.getField(app.screen(), "preview")));
        return app;
    }

    @Test
    public void urlShowsTheLinkAndOpenButton() throws Exception {
        App app = scan("https://example.com/page", QR_CODE, "URL", R.drawable.ic_web_2);
        // A URL leaves the first line empty and shows the link on the second.
        assertEquals("", app.text("resultText"));
        assertEquals("https://example.com/page", app.text("resultText1"));
        assertTrue(app.shown("BUTTON_URL"));
        assertFalse(app.shown("BUTTON_SEARCH"));
    }

    @Test
    public void wifiShowsNetworkPasswordAndType() throws Exception {
        App app = scan("WIFI:T:WPA;S:HomeNet;P:secret1;;", QR_CODE, "WiFi", R.drawable.ic_wifi);
        assertEquals("HomeNet", app.text("resultText"));
        assertEquals("Password: secret1", app.text("resultText1"));
        // The code's "WPA" is shown as "WPA/WPA2"; "nopass" is shown as "None".
        assertEquals("Type: WPA/WPA2", app.text("resultText2"));
        assertEquals("Open WiFi settings", app.text("BUTTON_WIFI"));
        assertTrue(app.shown("BUTTON_WIFI"));
        assertFalse(app.shown("BUTTON_More"));

        app = scan("WIFI:T:nopass;S:Cafe;P:;;", QR_CODE, "WiFi", R.drawable.ic_wifi);
        assertEquals("Type: None", app.text("resultText2"));
    }

    @Test
    public void emailShowsAddressSubjectAndBody() throws Exception {
        App app = scan("mailto:info@example.com?subject=Hello&body=See%20you", QR_CODE, "Email", R.drawable.ic_email);
        assertEquals("info@example.com", app.text("resultText"));
        assertEquals("Hello", app.text("resultText1"));
        // The body is percent-decoded: "See%20you" is shown as "See you".
        assertEquals("See you", app.text("resultText2"));
        assertTrue(app.shown("BUTTON_EMAIL"));
    }

    @Test
    public void phoneTextAndProductCodes() throws Exception {
        App app = scan("tel:+15551234567", QR_CODE, "Phone", R.drawable.ic_phone);
        assertEquals("+15551234567", app.text("resultText"));
        assertTrue(app.shown("BUTTON_CALL"));

        app = scan("Meet at noon", QR_CODE, "Text", R.drawable.ic_text);
        assertEquals("Meet at noon", app.text("resultText"));
        // Plain text offers no search; only the EAN-13 product below does.
        assertFalse(app.shown("BUTTON_SEARCH"));

        app = scan("5901234123457", EAN_13, "Product", R.drawable.ic_tag);
        assertEquals("5901234123457", app.text("resultText"));
        assertTrue(app.shown("BUTTON_SEARCH"));
    }

    @Test
    public void pictureWithoutCodeShowsNothing() throws Exception {
        // With frames every 100 ms, one second gives about ten frames, none of them with a code.
        App app = App.home(App.picture(null, null)).idle(1000);
        assertFalse(app.shown("GreenView"));
        assertEquals("", app.session("result_popup"));
    }

    /** Answers the app's last permission request as the system's dialog would. */
    private static void answer(App app, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        assertEquals("android.permission.CAMERA", request.requestedPermissions[0]);
        // The grant comes before the callback, so the granted permission and the reported result
        // agree.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app.activity.getApplication()).grantPermissions(request.requestedPermissions);
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        // Gives the activity time to act on the result, so the camera can start or the toast can
        // show.
        app.idle(500);
    }

    @Test
    public void cameraPermissionAskedAndDenied() {
        App app = App.launch().click("BUTTON1");
        assertTrue(app.shown("Startup_Button") && app.shown("IMAGE_VIEW_Startup") && app.shown("IMAGE_VIEW_StartupIcon"));
        app.click("Startup_Button");
        assertFalse(app.shown("Startup_Button"));
        answer(app, PackageManager.PERMISSION_DENIED);
        assertTrue(app.shown("IMAGE_VIEW_Permission") && app.shown("Permission_Text") && app.shown("Permission_Button"));
        assertEquals("Camera permission not given", ShadowToast.getTextOfLatestToast());
        // With the permission denied there is no camera, so a tap on the flash must leave it
        // unselected.
        app.tap(app.view("IMAGE_VIEW13")); // no camera to light
        assertFalse(app.view("IMAGE_VIEW13").isSelected());

        ShadowActivity.PermissionsRequest first = shadowOf(app.activity).getLastRequestedPermission();
        app.click("Permission_Button");
        assertFalse(app.shown("Permission_Button"));
        // Only a new request replaces the last one, so a different object proves the button asked
        // again.
        assertNotSame(first, shadowOf(app.activity).getLastRequestedPermission());
    }

    @Test
    public void grantedPermissionStartsTheCamera() throws Exception {
        // Set before launch: the camera reads the property when analysis is bound and sends no
        // frames at all if it is missing then.
        System.setProperty("camera.image", App.picture("Granted", QR_CODE));
        App app = App.launch().click("BUTTON1").click("Startup_Button");
        answer(app, PackageManager.PERMISSION_GRANTED);
        assertEquals("Granted", app.text("resultText"));
    }

    @Test
    public void flashTurnsTheTorchOnAndOff() throws Exception {
        App app = App.home(null);
        ImageView flash = (ImageView) app.view("IMAGE_VIEW13");
        ProcessCameraProvider camera = ProcessCameraProvider.getInstance(app.activity).get();
        app.tap(flash);
        assertTrue(flash.isSelected());
        // The torch state is LiveData<Integer>, so it is unboxed before it is compared with the
        // int constant.
        assertEquals(TorchState.ON, (int) camera.getAvailableCameraInfos().get(0).getTorchState().getValue());
        app.tap(flash);
        assertFalse(flash.isSelected());
        assertEquals(TorchState.OFF, (int) camera.getAvailableCameraInfos().get(0).getTorchState().getValue());
    }

    @Test
    public void scanIconPulses() {
        App app = App.launch().click("BUTTON1").idle(655);
        assertTrue(app.view("IMAGE_VIEW12").getScaleX() > 1.05f);
    }

    @Test
    public void analyzerReportsCodeFoundThenNotFound() throws Exception {
        List<String> calls = new ArrayList<>();
        QRCodeImageAnalyzer analyzer = new QRCodeImageAnalyzer(new QRCodeFoundListener() {
            public void onQRCodeFound(String code) {
                calls.add(code);
            }

            public void qrCodeNotFound() {
                calls.add("none");
            }
        });
        App app = App.launch();
        // Set after launch but before binding, which is when the camera first reads the property.
        System.setProperty("camera.image", App.picture("first", QR_CODE));
        ImageAnalysis analysis = new ImageAnalysis.Builder().build();
        analysis.setAnalyzer(ContextCompat.getMainExecutor(app.activity), analyzer);
        // Binding schedules the first frame at once; later frames follow 100 ms after each frame
        // is closed.
        ProcessCameraProvider.getInstance(app.activity).get().bindToLifecycle(app.activity, new CameraSelector.Builder().build(), analysis);
        // The first frame, at 0 ms, holds "first".
        app.idle(100);
        System.setProperty("camera.image", App.picture(null, null)); // the camera turned away: its next frames hold no code
        app.idle(300);
        // The listener may fire on several frames, so only the first and the last calls are
        // checked.
        assertEquals(List.of("first", "none"), List.of(calls.get(0), calls.get(calls.size() - 1)));
    }
}
