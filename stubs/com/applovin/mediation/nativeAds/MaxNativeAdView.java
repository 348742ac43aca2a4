// Stand-in for the AppLovin MAX SDK (ads are not rebuilt): no network; an ad loads at once as a blank placeholder.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The binder's layout; a loaded blank ad writes its placeholder title and button text into it. */
public class MaxNativeAdView extends FrameLayout {
    final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutId, this, true);
    }

    /**
     * Fixed texts here; MAX renders the loaded ad's own assets.
     */
    void showPlaceholder(Runnable onClick) {
        ((TextView) findViewById(binder.titleId)).setText("Ad");
        ((TextView) findViewById(binder.callToActionId)).setText("Open");
        findViewById(binder.callToActionId).setOnClickListener(v -> onClick.run());
        setOnClickListener(v -> onClick.run());
    }
}
