package downloads;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.talrovex.tv.MyApplication;

import java.io.File;

/**
 * Holds the app's one ExoPlayer DownloadManager, which keeps downloaded media in a cache under the
 * app's files dir. Created on first use, on the calling thread's looper (the main one in the app).
 */
public class DownloadManagerHolder {
    private static DownloadManagerHolder instance;
    private final DownloadManager downloadManager;
    private final SimpleCache cache;

    private DownloadManagerHolder(Context context) {
        StandaloneDatabaseProvider databaseProvider = new StandaloneDatabaseProvider(context);
        cache = new SimpleCache(new File(context.getFilesDir(), "downloads"), new NoOpCacheEvictor(), databaseProvider);
        downloadManager = new DownloadManager(context, databaseProvider, cache, new DefaultHttpDataSource.Factory(), Runnable::run);
    }

    public static synchronized DownloadManagerHolder getInstance() {
        if (instance == null) {
            instance = new DownloadManagerHolder(MyApplication.getInstance());
        }
        return instance;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /** The cache the downloads are kept in, for playing them offline. */
    public SimpleCache getCache() {
        return cache;
    }

    /**
     * Clears every download's stop reason (a pause) and the manager's global pause.
     */
    public void resumeAllDownloads() {
        downloadManager.setStopReason(null, Download.STOP_REASON_NONE);
        downloadManager.resumeDownloads();
    }
}
