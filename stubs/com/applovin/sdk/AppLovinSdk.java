// Stand-in for the AppLovin MAX SDK (ads are not rebuilt): no network; an ad loads at once as a blank placeholder.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The SDK of this app; initialisation reports done on the main thread. */
public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;
    private final Context app;
    private String mediationProvider;

    private AppLovinSdk(Context app) {
        this.app = app;
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) instance = new AppLovinSdk(context.getApplicationContext());
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // Done at once with an empty configuration; MAX first contacts its servers.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }
}
