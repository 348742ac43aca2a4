// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.teldavo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The runtime's preferences, kept across runs; session values kept across runs live here too. */
public class SharedPrefrenceUtil {
    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("cit_prefs", Context.MODE_PRIVATE);
    }

    public static String getPrefrence(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static void setPrefrence(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
