// Stand-in for Meta Audience Network (ads are not rebuilt): no network; initialisation reports done on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    /** The application it was initialised in. */
    private static Context initializedIn;

    public static boolean isInitialized(Context context) {
        return initializedIn == context.getApplicationContext();
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder(context.getApplicationContext());
    }

    public static class InitSettingsBuilder {
        private final Context app;
        private InitListener listener;

        InitSettingsBuilder(Context app) {
            this.app = app;
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            // Always succeeds here without network; Audience Network may report a failed result to
            // the listener.
            new Handler(Looper.getMainLooper()).post(() -> {
                initializedIn = app;
                if (listener != null) listener.onInitialized(new InitResult() {
                    public boolean isSuccess() { return true; }
                    public String getMessage() { return "Success"; }
                });
            });
        }
    }
}
