// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.hiddenbrains.lib.config.exception;

import android.util.Log;

public class LOGHB {
    public static boolean ENABLE_LOG = false;

    public static void e(String tag, String message) {
        if (ENABLE_LOG) Log.e(tag, String.valueOf(message));
    }
}
