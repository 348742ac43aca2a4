// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.teldavo.widgets.listener;

/** A runtime widget that draws its own focused state. */
public interface CITFocusListner {
    void focusChanged(boolean hasFocus, int start, int end);
}
