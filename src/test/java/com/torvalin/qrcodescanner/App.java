package com.torvalin.qrcodescanner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.teldavo.citapp.CITScreen;
import com.teldavo.navigation.CITApp;
import com.teldavo.screennavigation.CITCoreActivity;
import com.teldavo.screennavigation.CITCoreFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

/** Plays the device: starts the app as its launcher does and lets a user tap, wait and read the screen. */
final class App {
    /**
     * The controller drives the lifecycle (pause, resume, destroy); activity is the live
     * CITScreen.
     */
    final ActivityController<CITScreen> controller;
    final CITScreen activity;

    private App(Intent intent) {
        ShadowChoreographer.setPaused(true); // frames come as time passes, as on a device
        // a new run of the app is a new process: Facebook's SDK starts afresh, with this run's application
        ((AtomicBoolean) ReflectionHelpers.getStaticField(FacebookSdk.class, "sdkInitialized")).set(false);
        // the device starts Facebook's init provider from the manifest; Robolectric starts none
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.torvalin.qrcodescanner.FacebookInitProvider");
        // setup() runs create, start, resume and the first layout, so the splash is up on return.
        controller = Robolectric.buildActivity(CITScreen.class, intent).setup();
        activity = controller.get();
    }

    /** The app started, its splash shown. */
    static App start() {
        return new App(null);
    }

    /** The app started by the intent, its splash shown. */
    static App start(Intent intent) {
        return new App(intent);
    }

    /** The app started and past its splash. */
    static App launch() {
        // 1000 ms takes the app from the splash to the next screen.
        App app = start();
        app.idle(1000);
        return app;
    }

    /** The app started again as a new run: values kept for a run only are gone. */
    App restart() {
        // Ends the old activity before clearing runSession. Values kept beyond a run stay;
        // run-only ones go.
        controller.pause().stop().destroy();
        ((CITApp) RuntimeEnvironment.getApplication()).runSession.clear();
        return launch();
    }

    String session(String key) {
        // String.valueOf turns a null value into "null", so callers always compare text.
        return String.valueOf(CITCoreActivity.getSessionValue(activity, key));
    }

    /** The list cell (a row) that shows the text. */
    View cell(String text) {
        return find(screen().getV(), text);
    }

    private static View find(View view, String text) {
        // A match returns the text's parent (the row), not the TextView. The search is depth first
        // and the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (View) view.getParent();
        View found = null;
        // Stops at the first child subtree that holds the text. A non-ViewGroup has nothing to
        // search.
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) found = find(((ViewGroup) view).getChildAt(i), text);
        return found;
    }

    /** A picture of the code (a blank one for null), in a file the camera can be pointed at. */
    static String picture(String text, BarcodeFormat format) throws Exception {
        // A blank 300×300 matrix has no set bits, giving an all-white picture. QR codes are
        // square; other formats get a 300×150 strip.
        BitMatrix code = text == null ? new BitMatrix(300) : new MultiFormatWriter().encode(text, format, 300, format == BarcodeFormat.QR_CODE ? 300 : 150);
        BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < code.getHeight(); y++) {
            // Set bits are drawn black, the rest white.
            for (int x = 0; x < code.getWidth(); x++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
        }
        File file = File.createTempFile("code", ".png");
        // The file is deleted only when the JVM exits, not after each test.
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** Home reached from the start with the camera allowed and pointed at the picture (none for null). */
    static App home(String picture) {
        // A null picture leaves camera.image as it is. AppTest clears it after each of its tests.
        if (picture != null) System.setProperty("camera.image", picture);
        // Granted before launch, so the permission already holds when home starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // BUTTON1 submits the language screen; 500 ms lets home come up.
        return launch().click("BUTTON1").idle(500);
    }

    /** Lets the given time pass on the main thread. */
    App idle(long ms) {
        // Steps of at most 16 ms; for example, 40 ms runs as 16, 16, 8. With the choreographer
        // paused, frames arrive only as time advances.
        for (long step; ms > 0; ms -= step) { // a frame at a time, as on a device
            step = Math.min(ms, 16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
        return this;
    }

    CITCoreFragment screen() {
        // The content view's first child holds the screen container as its own first child. The
        // fragment there is the current screen.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (CITCoreFragment) activity.getSupportFragmentManager().findFragmentById(root.getChildAt(0).getId());
    }

    String layout() {
        return screen().requireArguments().getString("layout_name");
    }

    View view(String idName) {
        return screen().findViewByID(idName);
    }

    /** A finger tap on the view. */
    App tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down at (1,1), then up 50 ms later, so the view sees a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        return idle(400); // a next tap comes later than a double tap
    }

    String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    boolean shown(String idName) {
        return view(idName).getVisibility() == View.VISIBLE;
    }

    App click(String idName) {
        view(idName).performClick();
        return idle(100);
    }

    App back() {
        activity.onBackPressed();
        return idle(100);
    }

    /** The next screen of another app that this one started, or null. */
    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    String clipboard() {
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Null when nothing has been copied; only the first item is read.
        return clip == null ? null : clip.getItemAt(0).getText().toString();
    }

    /** The texts a user sees on the screen, one a line. */
    String texts() {
        StringBuilder out = new StringBuilder();
        collect(screen().getV(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view and everything under it are skipped, so only visible text is listed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
}
