package com.evvolin.screen_handler;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import state.ScreenState;

/**
 * Started by the players. While it runs, removing the app's task marks ScreenState.leavingApp, so
 * the player activities release their player instead of only pausing.
 */
public class UpdateServices extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ScreenState.leavingApp = false;
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        ScreenState.leavingApp = true;
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
