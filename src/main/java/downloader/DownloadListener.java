package downloader;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.scheduler.Requirements;

/**
 * Told by DownloadController about the downloads; keyed by content id (the download request id).
 */
public interface DownloadListener {
    void onDownloadChanged(Download download);

    void onDownloadRemoved(Download download);

    void onDownloadsStopped();

    void onKeyDataSaved(String contentId, byte[] keySetId);

    void onKeyDataRemoved(String contentId, byte[] keySetId);

    void onRequirementsChanged(Requirements requirements, int notMetRequirements);
}
