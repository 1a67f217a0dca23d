package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import downloader.DownloadController;
import events.CancelDownloadEvent;

/**
 * Handles the download notification's actions for the download named by the "contentId" extra:
 * "PauseClick" pauses it, "CancelClick" removes it and posts a CancelDownloadEvent.
 */
public class PauseCancelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String contentId = intent.getStringExtra("contentId");
        if ("PauseClick".equals(intent.getAction())) {
            DownloadController.getInstance().pauseDownload(contentId);
        } else if ("CancelClick".equals(intent.getAction())) {
            DownloadController.getInstance().removeDownload(contentId);
            EventBus.getDefault().post(new CancelDownloadEvent(contentId));
        }
    }
}
