// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.teldavo.model;

/** Keys of the third-party services the app configures at start. */
public class ThirdPartyVO {
    private static final ThirdPartyVO INSTANCE = new ThirdPartyVO();
    private boolean googlePlusApp;
    private String adMobKey;

    public static ThirdPartyVO getInstance() {
        return INSTANCE;
    }

    public void setGooglePlusApp(boolean googlePlusApp) {
        this.googlePlusApp = googlePlusApp;
    }

    public void setAdMobKey(String adMobKey) {
        this.adMobKey = adMobKey;
    }
}
