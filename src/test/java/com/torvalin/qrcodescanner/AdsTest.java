package com.torvalin.qrcodescanner;

import static com.google.zxing.BarcodeFormat.QR_CODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.AudienceNetworkAds;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdsTest extends AppTest {
    /**
     * Compared with the "adview" session value, so the pattern must stay yyyy-MM-dd.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * Reads the activity's private interstitialAdAL field by name; renaming that field breaks
     * this. Null means no interstitial has been made yet, which counts as not ready.
     */
    private static boolean interstitialReady(App app) {
        MaxInterstitialAd ad = ReflectionHelpers.getField(app.activity, "interstitialAdAL");
        return ad != null && ad.isReady();
    }

    private static ViewGroup banner(App app) {
        return (ViewGroup) app.view("AdViewAL");
    }

    /**
     * Back opens the exit question. Its positive button confirms, and 100 ms lets the click's work
     * run.
     */
    private static void exitWithYes(App app) {
        app.back();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(100);
    }

    @Test
    public void adSdksStartOnceALanguageIsChosen() {
        App app = App.launch();
        // Before a language is chosen, the flag reads as empty text.
        assertEquals("", app.session("mopub_init"));
        app.click("BUTTON1");
        assertEquals("1", app.session("mopub_init"));
        assertTrue(AudienceNetworkAds.isInitialized(app.activity));
        assertTrue(interstitialReady(app));

        // A new run clears run-only values, yet the flag stays "1" and a fresh interstitial loads.
        app = app.restart();
        assertEquals("1", app.session("mopub_init"));
        assertTrue(interstitialReady(app));
    }

    @Test
    public void homeShowsNativeAdWithResultsAndBanner() throws Exception {
        App app = App.home(App.picture("Meet at noon", QR_CODE)).idle(1500);
        assertEquals(View.VISIBLE, banner(app).getVisibility());
        assertEquals(1, ((ViewGroup) app.view("parent_view")).getChildCount());
        app.tap(app.view("IMAGE_VIEW14")).idle(1000);
        assertEquals(View.GONE, app.view("parent_view").getVisibility());
        app.click("BUTTON_2").idle(750).click("Later").idle(1000);
        assertEquals("1", app.session("result_popup"));
        assertEquals(View.VISIBLE, app.view("parent_view").getVisibility());
    }

    @Test
    public void bannerRefreshesWhileHomeIsResumed() {
        App app = App.home(null).idle(1500);
        View shown = banner(app).getChildAt(0);
        // 30 s on a resumed home should bring a new banner view. While paused, the same view
        // stays.
        app.idle(30000);
        assertNotSame(shown, banner(app).getChildAt(0));
        shown = banner(app).getChildAt(0);
        app.controller.pause();
        app.idle(30000);
        assertSame(shown, banner(app).getChildAt(0));
        app.controller.resume();
        app.idle(30000);
        assertNotSame(shown, banner(app).getChildAt(0));
    }

    /** A tapped ad keeps the rest of the day free of ads, across runs. */
    private static void adFreeToday(App app) {
        assertEquals(today(), app.session("adview"));
        // A new run past the language screen still has ads off: no SDK start and no banner.
        app = app.restart().click("BUTTON1").idle(1500);
        assertEquals("", app.session("mopub_init"));
        assertEquals(View.GONE, banner(app).getVisibility());
        // With no ads, confirming exit finishes at once.
        exitWithYes(app);
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void tappedBannerKeepsTheDayAdFree() {
        App app = App.home(null).idle(1500);
        banner(app).getChildAt(0).performClick();
        adFreeToday(app);
    }

    @Test
    public void tappedNativeAdKeepsTheDayAdFree() {
        App app = App.home(null).idle(1500);
        ((ViewGroup) app.view("parent_view")).getChildAt(0).performClick();
        adFreeToday(app);
    }

    @Test
    public void tappedInterstitialKeepsTheDayAdFree() {
        App app = App.home(null);
        // Shown directly so that the tap lands on the interstitial's own content view.
        app.activity.showMoPubInterstitial();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        adFreeToday(app);
    }

    @Test
    public void exitShowsAReadyInterstitialAndEachClosedOneIsReplaced() {
        App app = App.home(null);
        exitWithYes(app);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.idle(2000); // hidden, as a person closes it
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the interstitial hides, finishing still waits. It has not happened 3200 ms after
        // confirming, but has by 3600 ms.
        app.idle(1200);
        assertFalse(app.activity.isFinishing());
        app.idle(400);
        assertTrue(app.activity.isFinishing());

        app = App.home(null);
        app.activity.showMoPubInterstitial();
        // Time for the shown interstitial to close and a replacement to load, so exit finds one
        // ready.
        app.idle(2500);
        assertTrue(interstitialReady(app));
        exitWithYes(app);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(app.activity.isFinishing());
    }
}
