/*
 * Each row of the downloads table keeps the whole DownloadDbScheme as Gson JSON in the data
 * column, with content_id, status and theme copied out of it as columns that the where clauses
 * filter on. Partial updates are read-modify-write: they load the row through getById, change
 * fields on the object and write the whole object back with update. An update for a content id
 * that has no row does nothing, since none of them inserts.
 */
package db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.talrovex.tv.Database.DownloadDbScheme;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes download rows, matched by content id. Calls block, so callers run them off the
 * main thread; the LiveData queries run on AsyncTask's serial executor, after any writes queued
 * there before them, and deliver their result once.
 */
public class DownloadDao {
    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();

    public DownloadDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void insert(DownloadDbScheme scheme) {
        // CONFLICT_REPLACE deletes a row that clashes on a unique column and inserts this one
        // instead of failing.
        helper.getWritableDatabase().insertWithOnConflict("downloads", null, values(scheme), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(DownloadDbScheme scheme) {
        // All four columns are rewritten from the object, so the filter columns stay in step with
        // the JSON.
        helper.getWritableDatabase().update("downloads", values(scheme), "content_id = ?", new String[]{scheme.getContentId()});
    }

    public void updateDownload(String status, int progress, String contentId, long downloadedSize, long totalSize, String filePath, long downloadId) {
        DownloadDbScheme row = getById(contentId);
        if (row != null) {
            row.setDownloadStatus(status);
            row.setProgress(progress);
            row.setDownloadedSize(downloadedSize);
            row.setTotalSize(totalSize);
            row.setFilePath(filePath);
            row.setDownloadId(downloadId);
            update(row);
        }
    }

    /**
     * Copies the five state flags, and the progress when withProgress is set, onto the stored row.
     */
    public void updateState(DownloadDbScheme scheme, boolean withProgress) {
        DownloadDbScheme row = getById(scheme.getContentId());
        if (row != null) {
            // When withProgress is false the stored progress is kept and only the flags change.
            if (withProgress) {
                row.setProgress(scheme.getProgress());
            }
            row.setQueued(scheme.isQueued());
            row.setPaused(scheme.isPaused());
            row.setDownloading(scheme.isDownloading());
            row.setCompleted(scheme.isCompleted());
            row.setFailed(scheme.isFailed());
            update(row);
        }
    }

    public void updateQueued(String contentId, boolean queued) {
        DownloadDbScheme row = getById(contentId);
        if (row != null) {
            row.setQueued(queued);
            update(row);
        }
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete("downloads", null, null);
    }

    public void deleteById(String contentId) {
        helper.getWritableDatabase().delete("downloads", "content_id = ?", new String[]{contentId});
    }

    public DownloadDbScheme getById(String contentId) {
        List<DownloadDbScheme> rows = query("content_id = ?", contentId);
        // With several rows for one id, the first one the cursor returns is used; with none, the
        // result is null.
        return rows.isEmpty() ? null : rows.get(0);
    }

    public DownloadDbScheme findRecord(String lookupKey) {
        return getById(lookupKey);
    }

    public List<DownloadDbScheme> getAll() {
        // A null where clause and a null argument select every row.
        return query(null, null);
    }

    public LiveData<List<DownloadDbScheme>> getDownloadsByStatus(String status) {
        return liveQuery("status = ?", status);
    }

    public LiveData<List<DownloadDbScheme>> getDownloadsByTheme(String theme) {
        return liveQuery("theme = ?", theme);
    }

    private LiveData<List<DownloadDbScheme>> liveQuery(String where, String arg) {
        MutableLiveData<List<DownloadDbScheme>> data = new MutableLiveData<>();
        // postValue hands the list to the main thread, and the LiveData keeps it, so an observer
        // attached after the query finished still receives it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> data.postValue(query(where, arg)));
        return data;
    }

    private List<DownloadDbScheme> query(String where, String arg) {
        List<DownloadDbScheme> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when Gson throws on a bad row.
        try (Cursor cursor = helper.getReadableDatabase().query("downloads", new String[]{"data"}, where,
                arg == null ? null : new String[]{arg}, null, null, null)) {
            while (cursor.moveToNext()) {
                // Column 0 is data, the only column requested; JSON fields that are missing get
                // Gson's defaults, such as 0 progress.
                rows.add(gson.fromJson(cursor.getString(0), DownloadDbScheme.class));
            }
        }
        return rows;
    }

    private ContentValues values(DownloadDbScheme scheme) {
        ContentValues values = new ContentValues();
        values.put("content_id", scheme.getContentId());
        values.put("status", scheme.getDownloadStatus());
        values.put("theme", scheme.getTheme());
        values.put("data", gson.toJson(scheme));
        return values;
    }
}
