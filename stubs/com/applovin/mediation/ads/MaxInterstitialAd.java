// Stand-in for the AppLovin MAX SDK (ads are not rebuilt): no network; an ad loads at once as a blank placeholder.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/** A full-screen blank ad: shown, it reports displayed, a tap on it clicked, and it hides later by itself. */
public class MaxInterstitialAd {
    static final long SHOWN_MS = 2000;
    private final Activity activity;
    private final MaxAd ad;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.activity = activity;
        this.ad = () -> adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setOnClickListener(v -> listener.onAdClicked(ad));
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(d -> listener.onAdHidden(ad));
        dialog.show();
        handler.post(() -> listener.onAdDisplayed(ad));
        // Dismissed after SHOWN_MS here; a real MAX interstitial stays up until the user closes
        // it.
        handler.postDelayed(dialog::dismiss, SHOWN_MS);
    }
}
