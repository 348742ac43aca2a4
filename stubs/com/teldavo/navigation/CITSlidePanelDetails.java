// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.teldavo.navigation;

import com.teldavo.screennavigation.CITCoreFragment;

/** A side panel: the layout it shows, its width in dp and the screen in it. */
public class CITSlidePanelDetails {
    private final String layoutName;
    private final int widthDp;
    private CITCoreFragment citFragment;

    public CITSlidePanelDetails(String layoutName, String widthDp) {
        this.layoutName = layoutName;
        this.widthDp = Integer.parseInt(widthDp);
    }

    public String getLayoutName() {
        return layoutName;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public CITCoreFragment getCitFragment() {
        return citFragment;
    }

    public void setCitFragment(CITCoreFragment citFragment) {
        this.citFragment = citFragment;
    }
}
