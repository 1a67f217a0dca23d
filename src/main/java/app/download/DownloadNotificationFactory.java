/*
 * Abstract contract for turning ExoPlayer downloads into Android notifications: one for a single
 * download, one for its state, and one summarising a whole list.
 */
package app.download;

import android.app.Notification;

import java.util.List;

abstract public class DownloadNotificationFactory {
    public abstract Notification buildDownloadNotification(com.google.android.exoplayer2.offline.Download download);

    public abstract Notification buildDownloadStateNotification(com.google.android.exoplayer2.offline.Download download);

    public abstract Notification buildDownloadsNotification(List<com.google.android.exoplayer2.offline.Download> downloads);
}
