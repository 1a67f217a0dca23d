package downloader;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.util.Util;
import com.talrovex.tv.Database.AppDatabase;
import com.talrovex.tv.Database.DownloadDbScheme;
import com.talrovex.tv.MyApplication;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import db.DownloadDao;
import downloads.DownloadManagerHolder;
import events.DownloadUpdateEvent;

/**
 * Starts, pauses, resumes and removes downloads by content id on the shared DownloadManager, and
 * passes the manager's events on to the added listeners (on the manager's looper). A pause is a
 * stop reason, so the download reports STATE_STOPPED.
 */
public class DownloadController implements DownloadManager.Listener {
    private static final int STOP_REASON_PAUSED = 1;
    private static DownloadController instance;
    private final DownloadManager downloadManager = DownloadManagerHolder.getInstance().getDownloadManager();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    private DownloadController() {
        downloadManager.addListener(this);
    }

    public static synchronized DownloadController getInstance() {
        if (instance == null) {
            instance = new DownloadController();
        }
        return instance;
    }

    /**
     * The content id becomes the request id and data is kept with the request. The stream type
     * comes from the extension, or from the uri when there is none. maxBytes is not used: a
     * stream is downloaded whole.
     */
    public static void startDownload(Context context, String contentId, Uri uri, String extension, long maxBytes, byte[] data) {
        int contentType = extension == null ? Util.inferContentType(uri) : Util.inferContentTypeForExtension(extension);
        DownloadRequest request = new DownloadRequest.Builder(contentId, uri)
                .setMimeType(Util.getAdaptiveMimeTypeForContentType(contentType))
                .setData(data)
                .build();
        getInstance().downloadManager.addDownload(request);
    }

    public void pauseDownload(String contentId) {
        downloadManager.setStopReason(contentId, STOP_REASON_PAUSED);
    }

    public void resumeDownload(String contentId) {
        downloadManager.setStopReason(contentId, Download.STOP_REASON_NONE);
    }

    public void removeDownload(String contentId) {
        downloadManager.removeDownload(contentId);
    }

    /**
     * Percent downloaded (0 to 100) of a download in progress; 0 when it is not in progress or
     * its size is not known yet.
     */
    public int getDownloadProgress(String contentId) {
        for (Download download : downloadManager.getCurrentDownloads()) {
            if (download.request.id.equals(contentId)) {
                return Math.max(0, (int) download.getPercentDownloaded());
            }
        }
        return 0;
    }

    private static DownloadDao dao() {
        return AppDatabase.getInstance(MyApplication.getInstance()).downloadDao();
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    /**
     * Whichever screen is open, the download's row takes its state and progress (posted as a
     * DownloadUpdateEvent) and a removed download loses its row.
     */
    @Override
    public void onDownloadChanged(DownloadManager manager, Download download, @Nullable Exception finalException) {
        if (download.state != Download.STATE_REMOVING) {
            DownloadDbScheme scheme = new DownloadDbScheme();
            scheme.setContentId(download.request.id);
            scheme.setProgress(download.state == Download.STATE_COMPLETED ? 100 : Math.max(0, (int) download.getPercentDownloaded()));
            scheme.setQueued(download.state == Download.STATE_QUEUED);
            scheme.setPaused(download.state == Download.STATE_STOPPED);
            scheme.setDownloading(download.state == Download.STATE_DOWNLOADING || download.state == Download.STATE_RESTARTING);
            scheme.setCompleted(download.state == Download.STATE_COMPLETED);
            scheme.setFailed(download.state == Download.STATE_FAILED);
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                dao().updateState(scheme, true);
                EventBus.getDefault().post(new DownloadUpdateEvent(scheme));
            });
        }
        for (DownloadListener listener : listeners) {
            listener.onDownloadChanged(download);
        }
    }

    @Override
    public void onDownloadRemoved(DownloadManager manager, Download download) {
        AsyncTask.SERIAL_EXECUTOR.execute(() -> dao().deleteById(download.request.id));
        for (DownloadListener listener : listeners) {
            listener.onDownloadRemoved(download);
        }
    }

    /**
     * No download is running any more.
     */
    @Override
    public void onIdle(DownloadManager manager) {
        for (DownloadListener listener : listeners) {
            listener.onDownloadsStopped();
        }
    }

    @Override
    public void onRequirementsStateChanged(DownloadManager manager, Requirements requirements, int notMetRequirements) {
        for (DownloadListener listener : listeners) {
            listener.onRequirementsChanged(requirements, notMetRequirements);
        }
    }
}
