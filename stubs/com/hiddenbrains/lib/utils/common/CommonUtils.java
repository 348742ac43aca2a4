// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.hiddenbrains.lib.utils.common;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CommonUtils {
    /** The database script the app ships in its assets. */
    public static final String DB_ASSET = "database/app.sql";

    /** "YES", "TRUE" and "1" are true; anything else, an unfilled placeholder or null is false. */
    public static boolean getBooleanValue(String value) {
        return value != null && (value.equalsIgnoreCase("YES") || value.equalsIgnoreCase("TRUE") || value.equals("1"));
    }

    /** The asset path of the shipped database (the default one for an empty name), or "" when there is none. */
    public static String isDbFileExists(Context context, String dbName) {
        String path = dbName == null || dbName.isEmpty() ? DB_ASSET : "database/" + dbName + ".sql";
        try (InputStream in = context.getAssets().open(path)) {
            return path;
        } catch (IOException e) {
            return "";
        }
    }

    /** Copies the drawable named by resName into dir as a PNG-named file; returns its path, or "" when it fails. */
    public static String copyResToSD(Context context, String dir, String resName) {
        int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        if (id == 0) return "";
        File out = new File(dir, resName + ".png");
        try (InputStream in = context.getResources().openRawResource(id); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
