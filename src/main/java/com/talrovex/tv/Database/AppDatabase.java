/*
 * A process-wide SQLiteOpenHelper for "app.db" at schema version 1. It creates the downloads and
 * color_schemes tables on first open. Each instance owns one DownloadDao and one LayoutSchemeDao,
 * which receive this helper.
 */
package com.talrovex.tv.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import db.DownloadDao;
import db.LayoutSchemeDao;

/**
 * The app's SQLite database: one table of downloads and one of layout colour schemes, each row
 * keyed by its id and holding the object as JSON.
 */
public class AppDatabase extends SQLiteOpenHelper {
    private static AppDatabase instance;
    /**
     * The field initializers run before the constructor body, and each DAO receives this helper,
     * so all data access goes through the one singleton.
     */
    private final DownloadDao downloadDao = new DownloadDao(this);
    private final LayoutSchemeDao layoutSchemeDao = new LayoutSchemeDao(this);

    private AppDatabase(Context context) {
        // The application context is used so the long-lived singleton does not hold an Activity.
        super(context.getApplicationContext(), "app.db", null, 1);
    }

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE downloads (content_id TEXT PRIMARY KEY, status TEXT, theme TEXT, data TEXT)");
        // Colour schemes are keyed by scheme name, so saving the same name again targets the same
        // row.
        db.execSQL("CREATE TABLE color_schemes (scheme TEXT PRIMARY KEY, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public DownloadDao downloadDao() {
        return downloadDao;
    }

    /**
     * Returns the same DAO object as downloadDao(), under a second name.
     */
    public DownloadDao getDownloadDao() {
        return downloadDao;
    }

    public LayoutSchemeDao layoutSchemeDao() {
        return layoutSchemeDao;
    }
}
