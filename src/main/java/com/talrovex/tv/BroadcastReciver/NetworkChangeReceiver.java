package com.talrovex.tv.BroadcastReciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talrovex.tv.MyApplication;

/**
 * Receives connectivity changes (the activities register it for CONNECTIVITY_ACTION) and tells
 * the attached screen whether the device went offline or came back.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /** For the start and onboarding screens: show or hide the offline screen. */
    public interface NetworkStateListener {
        void showInternetUpdate();

        void hideInternetUpdate();
    }

    /** For MainActivity. */
    public interface NetworkListener {
        void onNoInternet();

        void onInternetRestored();
    }

    private NetworkStateListener networkStateListener;
    private NetworkListener networkListener;

    public void setNetworkStateListener(NetworkStateListener listener) {
        this.networkStateListener = listener;
    }

    /** Attaches the activity as the listener; the activity registers the receiver itself. */
    public void register(Context context) {
        if (context instanceof NetworkListener) networkListener = (NetworkListener) context;
        if (context instanceof NetworkStateListener) networkStateListener = (NetworkStateListener) context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = isNetworkAvailable(context);
        if (networkStateListener != null) {
            if (connected) networkStateListener.hideInternetUpdate();
            else networkStateListener.showInternetUpdate();
        }
        if (networkListener != null) {
            if (connected) networkListener.onInternetRestored();
            else networkListener.onNoInternet();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isNetworkAvailable(MyApplication.getInstance());
    }
}
