/*
 * Builds and posts the audio notification entirely in the constructor, so each new instance
 * replaces the previous one under the fixed id 101 and nothing is kept afterwards. The title is
 * the channel's configured Chromecast title, else the channel id, and both actions are broadcasts
 * limited to this package.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.talrovex.tv.R;

import config.AppConfig;

/**
 * Creating one posts (or replaces) the audio player's notification for a channel, playing or
 * paused, with play/pause and stop actions broadcast as "LiveTV_Audio" with extra action_name.
 */
public class PlaybackNotifier {
    private static final String CHANNEL_ID = "live_audio";
    private static final int NOTIFICATION_ID = 101;

    public PlaybackNotifier(Context context, NotificationManager notificationManager, String channelId, boolean playing) {
        // Without a manager neither the channel nor the notification is created.
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Repeated calls with the same channel id keep the existing channel.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Live audio", NotificationManager.IMPORTANCE_LOW));
        }
        app.model.AppConfig config = AppConfig.channelConfigs.get(channelId);
        String title = config != null && config.getChromecastTitle() != null ? config.getChromecastTitle() : channelId;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_app_icon_dangal)
                .setContentTitle(title)
                .setContentText(playing ? "Playing" : "Paused")
                .setOngoing(playing)
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        playing ? "Pause" : "Play", action(context, AppConfig.actionPlayPause, 0))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Stop", action(context, AppConfig.actionStop, 1));
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Distinct request codes 0 and 1 keep the two PendingIntents apart; with equal codes and the
     * same action, FLAG_UPDATE_CURRENT would give the first one the second's extras.
     */
    private static PendingIntent action(Context context, String name, int requestCode) {
        Intent intent = new Intent("LiveTV_Audio").setPackage(context.getPackageName()).putExtra("action_name", name);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
