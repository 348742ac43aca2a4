// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.teldavo.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/** Reads the app's data files (JSON in the assets). */
public class ParametersHandler {
    private final Context context;

    public ParametersHandler(Context context) {
        this.context = context;
    }

    /** The rows of a data file: its array, or the array under keyToDataSource; null when it can't be read. */
    public ArrayList<Object> getDataFileData(String dataFile, String keyToDataSource) {
        try (InputStream in = context.getAssets().open(dataFile)) {
            Object json = new org.json.JSONTokener(new String(in.readAllBytes(), "UTF-8")).nextValue();
            JSONArray array = json instanceof JSONArray ? (JSONArray) json : ((JSONObject) json).getJSONArray(keyToDataSource);
            ArrayList<Object> rows = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                LinkedHashMap<String, Object> row = new LinkedHashMap<>();
                for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    row.put(key, item.get(key));
                }
                rows.add(row);
            }
            return rows;
        } catch (Exception e) {
            return null;
        }
    }
}
