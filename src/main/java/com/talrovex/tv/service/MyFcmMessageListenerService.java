/*
 * Receives Firebase Cloud Messaging pushes and turns them into a tappable system notification and
 * an in-process broadcast. When a running process reported by ActivityManager has foreground
 * importance, onMessageReceived first stores the data map's URL in the url field and then builds
 * the PendingIntent, which reads that field, so this order must hold. The notification shows the
 * data-map title and the notification-payload body. Separately, any message with a non-empty data
 * map is relayed as a local broadcast. New tokens are only logged.
 */
package com.talrovex.tv.service;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talrovex.tv.R;
import com.talrovex.tv.SplashScreenActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFcmMessageListenerService extends FirebaseMessagingService {


    private static String TAG = MyFcmMessageListenerService.class.getSimpleName();
    private Handler handler = null;
    private String messageTitle = "";
    private String messageBody = "";
    private String imageUrl = "";
    private String messageDescription = "";
    /**
     * Carries the URL from onMessageReceived to createPendingIntent; a message without a "URL" key
     * sets it to null.
     */
    private String url = "";

    private PendingIntent createPendingIntent() {
        // Prepare the Notification that will be posted
        Intent intent = new Intent(this, SplashScreenActivity.class);
        // A distinct action per call makes each intent differ under Intent.filterEquals, so with
        // request code 0 a new PendingIntent is created instead of reusing an earlier one.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        // An activity started from a service context needs NEW_TASK; CLEAR_TOP drops activities
        // above an existing SplashScreenActivity in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle b = new Bundle();
        b.putString("URL", url);
        Log.d(TAG, "getPendingIntent: " + url);
        intent.putExtras(b);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // From API 31 a PendingIntent must declare its mutability, so IMMUTABLE is added there;
        // both branches otherwise make the same call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
            return PendingIntent.getActivity(this, 0, intent, flags);
        } else {
            return PendingIntent.getActivity(this, 0, intent, flags);
        }

    }

    /**
     * Returns true at the first listed process with IMPORTANCE_FOREGROUND, and false when none
     * qualifies.
     */
    private boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showNotification(String title, String body, PendingIntent pendingIntent) {
        // PRIORITY_HIGH takes effect only below API 26; from API 26 the channel's
        // IMPORTANCE_DEFAULT sets how the notification appears.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default")
                .setSmallIcon(R.mipmap.ic_app_icon_dangal)
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Every message posts to the one channel with the builder's "default" ID, so it is
            // registered once and the user's settings for it stay.
            String channelId = "default";
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Your Channel Name",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(channelId);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed ID 1 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(1, notificationBuilder.build());
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(TAG, " Firebase onMessageReceived" + remoteMessage);
        // Handle incoming message
        if (isAppInForeground()) {
            Log.d(TAG, "onMessageReceived: ");
            // Create the PendingIntent
            url = remoteMessage.getData().get("URL");
            String description = remoteMessage.getNotification() != null
                    ? remoteMessage.getNotification().getBody() : null;

            PendingIntent pendingIntent = createPendingIntent();
            String title = remoteMessage.getData().get("title");
            showNotification(title, description, pendingIntent);
        }

        // Runs in both foreground and background whenever the data map is non-empty.
        if (remoteMessage.getData().size() > 0) {
            String title = remoteMessage.getData().get("title");
            String imageUrl = remoteMessage.getData().get("imageurl");
            String description = remoteMessage.getData().get("description");
            url = remoteMessage.getData().get("URL");
            // Only receivers registered with LocalBroadcastManager in this process for this action
            // get the extras; the URL is not among them.
            Intent pushNotification = new Intent("com.talrovex.tv_FCM-MESSAGE");
            pushNotification.putExtra("title", title);
            pushNotification.putExtra("imageurl", imageUrl);
            pushNotification.putExtra("description", description);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("onNewToken", token);
    }
}
