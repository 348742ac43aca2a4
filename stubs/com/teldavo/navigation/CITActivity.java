// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.teldavo.navigation;

import androidx.fragment.app.FragmentActivity;

public abstract class CITActivity extends FragmentActivity {
    /** Null, blank and the text "null" (a missing value turned into a string) are empty. */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty() || value.equals("null");
    }
}
