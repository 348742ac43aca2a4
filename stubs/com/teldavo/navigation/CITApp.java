// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.teldavo.navigation;

import android.app.Application;
import android.content.Context;

import com.cit.livepreviw.WSAuthVO;
import com.teldavo.apicall.utils.IApiConstants;

import java.util.HashMap;
import java.util.Map;

/** The runtime's application: the app's configuration and the session values kept for this run only. */
public class CITApp extends Application {
    public final Map<String, String> runSession = new HashMap<>();
    private String webServiceBaseURL, centerPanelLayout;
    private WSAuthVO wsAuthVO;
    private CITSlidePanelDetails leftSlidePanelDetails;

    public void setWebServiceBaseURL(String url) {
        webServiceBaseURL = url;
    }

    public void initLoadingViewConfiguration(String text, IApiConstants.ProgressBarType type, Object view, String activityColor, String textColor) {
    }

    public void setWsAuthVO(WSAuthVO wsAuthVO) {
        this.wsAuthVO = wsAuthVO;
    }

    public String getCenterPanelLayout() {
        return centerPanelLayout;
    }

    public void setCenterPanelLayout(String layoutName) {
        centerPanelLayout = layoutName;
    }

    public CITSlidePanelDetails getSidePanelDetailFromRow(Context context, boolean left, String layoutName, String widthDp, String style, boolean shadow, boolean swipe) {
        return new CITSlidePanelDetails(layoutName, widthDp);
    }

    public void setLeftSlidePanelDetails(CITSlidePanelDetails details) {
        leftSlidePanelDetails = details;
    }
}
