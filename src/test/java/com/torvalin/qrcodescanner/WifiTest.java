package com.torvalin.qrcodescanner;

import static com.google.zxing.BarcodeFormat.QR_CODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class WifiTest extends AppTest {
    private static final String CODE = "WIFI:T:WPA;S:HomeNet;P:secret1;;";

    /**
     * SDK_INT is static and outlives a test; resetting it keeps a test that lowers it from
     * changing the tests after it.
     */
    @After
    public void androidAsBuilt() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    private static WifiManager wifi(App app) {
        return (WifiManager) app.activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Test
    public void newerAndroidSuggestsNetworkAndOpensSettings() throws Exception {
        App app = App.home(App.picture(CODE, QR_CODE)).click("BUTTON_WIFI");
        assertEquals("HomeNet", wifi(app).getNetworkSuggestions().get(0).getSsid());
        // The password is copied even when the network is suggested, so the user can paste it into
        // the settings.
        assertEquals("secret1", app.clipboard());
        assertEquals("Password copied: secret1", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, app.started().getAction());
    }

    /** An open network is suggested as open; a WEP one, which suggestions don't take, is left to the settings. */
    @Test
    public void newerAndroidSuggestsOpenNetworkWithoutPassphraseAndNoWepNetwork() throws Exception {
        App app = App.home(App.picture("WIFI:T:WEP;S:Old;P:abcde;;", QR_CODE)).click("BUTTON_WIFI");
        // Even so, the WEP password is copied and the settings still open.
        assertTrue(wifi(app).getNetworkSuggestions().isEmpty());
        assertEquals("abcde", app.clipboard());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, app.started().getAction());
        app = App.home(App.picture("WIFI:T:nopass;S:Cafe;P:;;", QR_CODE)).click("BUTTON_WIFI");
        assertEquals("Cafe", wifi(app).getNetworkSuggestions().get(0).getSsid());
        // An open network is suggested with no passphrase at all, not an empty one.
        assertNull(wifi(app).getNetworkSuggestions().get(0).getPassphrase());
    }

    /** Android 9: the app joins the network itself and watches the connection; this device connects at once. */
    @Test
    public void android9JoinsTheNetworkAndReportsTheConnection() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        App app = App.home(App.picture(CODE, QR_CODE));
        // Below the suggestion API the button offers to connect instead of to open the settings.
        assertEquals("Connect to network", app.text("BUTTON_WIFI"));
        app.click("BUTTON_WIFI");
        // WifiConfiguration takes the SSID and pre-shared key in double quotes, so HomeNet is
        // stored as "HomeNet" with the quotes.
        assertEquals("\"HomeNet\"", wifi(app).getConfiguredNetworks().get(0).SSID);
        assertEquals("\"secret1\"", wifi(app).getConfiguredNetworks().get(0).preSharedKey);
        assertEquals(View.VISIBLE, app.view("animation_view2").getVisibility());
        // Two seconds let the connection watch end: the spinner hides and the button turns to
        // "Reconnect".
        app.idle(2000);
        assertEquals(View.GONE, app.view("animation_view2").getVisibility());
        assertEquals(View.GONE, app.view("resultText5").getVisibility());
        assertEquals("Reconnect", app.text("BUTTON_WIFI"));
    }

    @Test
    public void android9JoinsOpenAndWepNetworksWithoutPreSharedKey() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        App app = App.home(App.picture("WIFI:T:nopass;S:Cafe;P:;;", QR_CODE)).click("BUTTON_WIFI");
        // Both scans run in one test and share one WifiManager, which is why two networks are
        // expected.
        App.home(App.picture("WIFI:T:WEP;S:Old;P:abcde;;", QR_CODE)).click("BUTTON_WIFI");
        for (WifiConfiguration network : wifi(app).getConfiguredNetworks()) {
            assertNull(network.preSharedKey);
            // Open and WEP networks both use KeyMgmt.NONE; only WEP puts its quoted key in
            // wepKeys[0].
            assertTrue(network.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
            assertEquals(network.SSID.equals("\"Old\"") ? "\"abcde\"" : null, network.wepKeys[0]);
        }
        assertEquals(2, wifi(app).getConfiguredNetworks().size());
    }
}
