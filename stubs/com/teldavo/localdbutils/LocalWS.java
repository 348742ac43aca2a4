// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.teldavo.localdbutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teldavo.lib.database.DBManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Serves the app's local data sources: each is a table of the local database, read row by row. */
public class LocalWS {
    private final Context context;

    private LocalWS(Context context) {
        this.context = context;
    }

    public static LocalWS newInstance(Context context) {
        return new LocalWS(context);
    }

    public List<LinkedHashMap<String, Object>> getRows(String dataSource) {
        List<LinkedHashMap<String, Object>> rows = new ArrayList<>();
        SQLiteDatabase db = DBManager.open(context);
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + dataSource, null)) {
            while (cursor.moveToNext()) {
                LinkedHashMap<String, Object> row = new LinkedHashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) row.put(cursor.getColumnName(i), cursor.getString(i));
                rows.add(row);
            }
        } finally {
            db.close();
        }
        return rows;
    }
}
