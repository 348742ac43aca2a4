/*
 * Fragment screen that inflates cit_ext_browser_screen on the first call and returns the same
 * cached view on later onCreateView calls.
 */
package com.torvalin.qrcodescanner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldavo.screennavigation.CITCoreFragment;

public class CitExtBrowserScreen extends CITCoreFragment {

    final String TAG = getClass().getName();

    View mainView;

    /* Used to return the layout to render the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cached view is fetched before super.onCreateView runs. On reuse it is detached from
        // its old parent, because Android throws IllegalStateException when a view that already
        // has a parent is added elsewhere.
        mainView = getV();
        super.onCreateView(inflater,container, savedInstanceState);
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.cit_ext_browser_screen,container, false);
            setV(mainView);
        } else {
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if (parent != null)
                parent.removeView(mainView);
        }
        return mainView;
    }
}
