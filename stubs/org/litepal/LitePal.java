/* Stand-in for LitePal (org.litepal): a small replacement written for this project. It keeps one SQLite
 * database for the app; the models' tables are made by org.litepal.crud.DataSupport when first used. */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the app's database ("litepal.db"). The Application calls {@link #initialize(Context)} once.
 */
public class LitePal {

    private static final String DATABASE_NAME = "litepal.db";

    private static SQLiteOpenHelper helper;

    private LitePal() {
    }

    /**
     * Opens (or creates) the database for this context's app. A new call replaces the previous helper.
     */
    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created per model class when the class is first used.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The writable database; {@link #initialize(Context)} must have been called.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        return helper.getWritableDatabase();
    }
}
