// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.teldavo.lib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.InputStream;

/** Opens the app's local database, creating it from the shipped SQL script the first time. */
public class DBManager {
    public static final String DB_NAME = "app.db";
    private final Context context;

    public DBManager(Context context, boolean encrypted) {
        this.context = context;
    }

    public static SQLiteDatabase open(Context context) {
        return context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    public void createOrUpdateDb(String assetPath) {
        SQLiteDatabase db = open(context);
        try (InputStream in = context.getAssets().open(assetPath)) {
            if (db.getVersion() == 0) {
                db.beginTransaction();
                for (String statement : new String(in.readAllBytes(), "UTF-8").split(";\\s*\\n")) {
                    if (!statement.trim().isEmpty()) db.execSQL(statement);
                }
                db.setVersion(1);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Exception e) {
            throw new IllegalStateException("database " + assetPath, e);
        } finally {
            db.close();
        }
    }
}
