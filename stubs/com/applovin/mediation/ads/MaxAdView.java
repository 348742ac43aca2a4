// Stand-in for the AppLovin MAX SDK (ads are not rebuilt): no network; an ad loads at once as a blank placeholder.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

/** A banner: loading shows a blank placeholder that reports a tap; auto-refresh loads it again every 30 s. */
public class MaxAdView extends FrameLayout {
    static final long REFRESH_MS = 30000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MaxAd ad = () -> "banner";
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadAd();
            handler.postDelayed(this, REFRESH_MS);
        }
    };
    private MaxAdViewAdListener listener;
    private boolean autoRefresh;

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always loads: onAdLoadFailed is never called, unlike the SDK when no ad is available.
     */
    public void loadAd() {
        handler.post(() -> {
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            placeholder.setOnClickListener(v -> listener.onAdClicked(ad));
            addView(placeholder, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            listener.onAdLoaded(ad);
        });
    }

    public void startAutoRefresh() {
        if (!autoRefresh) handler.postDelayed(refresh, REFRESH_MS);
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        handler.removeCallbacks(refresh);
    }

    public void destroy() {
        stopAutoRefresh();
    }
}
