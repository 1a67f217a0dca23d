// Stand-in for the InstaPlay SDK's DrmDownloadService (not served here): a plain ExoPlayer DownloadService
// over the app's shared DownloadManager. It runs without a foreground notification.
package com.saranyu.ott.instaplaysdk.DRM.DRMoffline;

import android.app.Notification;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Scheduler;

import java.util.List;

import downloads.DownloadManagerHolder;

public class DrmDownloadService extends DownloadService {
    public DrmDownloadService() {
        super(FOREGROUND_NOTIFICATION_ID_NONE);
    }

    /** The app's one DownloadManager (downloads.DownloadManagerHolder), so the service and the app share a cache. */
    @Override
    protected DownloadManager getDownloadManager() {
        return DownloadManagerHolder.getInstance().getDownloadManager();
    }

    @Override
    protected Scheduler getScheduler() {
        return null;
    }

    /** Not called: the service has no foreground notification. */
    @Override
    protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        throw new UnsupportedOperationException();
    }
}
