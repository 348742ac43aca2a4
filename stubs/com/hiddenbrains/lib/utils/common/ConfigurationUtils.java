// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.hiddenbrains.lib.utils.common;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reads a JSON configuration from the assets: each key is a control name, its value that control's events. */
public class ConfigurationUtils {
    private final Map<String, Object> controls = new LinkedHashMap<>();

    public ConfigurationUtils(Context context, String assetPath, String screenName) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                controls.put(key, json.get(key));
            }
        } catch (Exception e) {
            com.hiddenbrains.lib.config.exception.LOGHB.e("ConfigurationUtils", assetPath + ": " + e.getMessage());
        }
    }

    public Map<String, Object> getMapAllControldata() {
        return controls;
    }
}
