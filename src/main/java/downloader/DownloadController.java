package downloader;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.format.Formatter;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.talrovex.tv.Database.AppDatabase;
import com.talrovex.tv.Database.DownloadDbScheme;
import com.talrovex.tv.MyApplication;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
     * stream is downloaded whole, in the quality (stream keys) it was started with when the
     * manager already has it (a resume).
     */
    public static void startDownload(Context context, String contentId, Uri uri, String extension, long maxBytes, byte[] data) {
        int contentType = extension == null ? Util.inferContentType(uri) : Util.inferContentTypeForExtension(extension);
        DownloadRequest request = new DownloadRequest.Builder(contentId, uri)
                .setMimeType(Util.getAdaptiveMimeTypeForContentType(contentType))
                .setStreamKeys(getInstance().streamKeys(contentId))
                .setData(data)
                .build();
        getInstance().downloadManager.addDownload(request);
    }

    /** Loads the HLS stream's multivariant playlist; the callback is called on this thread's looper. */
    public static void prepare(Context context, Uri uri, DownloadHelper.Callback callback) {
        DownloadHelper.forMediaItem(context, MediaItem.fromUri(uri), new DefaultRenderersFactory(context),
                new DefaultHttpDataSource.Factory()).prepare(callback);
    }

    /** A prepared stream's variants, highest bitrate first: the qualities High, Medium and Low. */
    private static List<HlsMultivariantPlaylist.Variant> qualities(DownloadHelper helper) {
        List<HlsMultivariantPlaylist.Variant> variants = new ArrayList<>(((HlsManifest) helper.getManifest()).multivariantPlaylist.variants);
        Collections.sort(variants, (a, b) -> Integer.compare(b.format.bitrate, a.format.bitrate));
        return variants;
    }

    /** Each quality's download size (its bitrate over the stream's duration), keyed by quality. */
    public static Map<Integer, String> qualitySizes(Context context, DownloadHelper helper) {
        long durationUs = ((HlsManifest) helper.getManifest()).mediaPlaylist.durationUs;
        Map<Integer, String> sizes = new HashMap<>();
        List<HlsMultivariantPlaylist.Variant> variants = qualities(helper);
        for (int i = 0; i < variants.size(); i++) {
            sizes.put(i, Formatter.formatShortFileSize(context, variants.get(i).format.bitrate / 8 * durationUs / 1_000_000));
        }
        return sizes;
    }

    /**
     * Downloads the prepared stream in one quality (0 High, 1 Medium, 2 Low; the lowest there is
     * past the last): its variant's stream key makes the download fetch that variant's segments.
     */
    public static void startDownload(String contentId, Uri uri, DownloadHelper helper, int quality, byte[] data) {
        List<HlsMultivariantPlaylist.Variant> variants = qualities(helper);
        HlsMultivariantPlaylist.Variant variant = variants.get(Math.min(quality, variants.size() - 1));
        int index = ((HlsManifest) helper.getManifest()).multivariantPlaylist.variants.indexOf(variant);
        helper.release();
        DownloadRequest request = new DownloadRequest.Builder(contentId, uri)
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .setStreamKeys(Collections.singletonList(new StreamKey(HlsMultivariantPlaylist.GROUP_INDEX_VARIANT, index)))
                .setData(data)
                .build();
        getInstance().downloadManager.addDownload(request);
    }

    /** The stream keys of a download the manager has in hand; none (the whole stream) otherwise. */
    private List<StreamKey> streamKeys(String contentId) {
        for (Download download : downloadManager.getCurrentDownloads()) {
            if (download.request.id.equals(contentId)) {
                return download.request.streamKeys;
            }
        }
        return Collections.emptyList();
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

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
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
