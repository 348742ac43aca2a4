// Stand-in for the app-builder runtime's AdMob helper (ad services are not rebuilt): it shows no ads.
package com.teldavo.utils;

import android.content.Context;

public class InterstitialAdUtil {
    private static final InterstitialAdUtil INSTANCE = new InterstitialAdUtil();

    public static InterstitialAdUtil getInstance(Context context) {
        return INSTANCE;
    }

    public void init(Object adUnits, boolean staticBanner, boolean staticInterstitial) {
    }
}
