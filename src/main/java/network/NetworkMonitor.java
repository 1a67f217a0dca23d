/*
 * Keeps one process-wide monitor that registers a single default-network callback on the first
 * setListener call and turns each capabilities change or loss into a (transport, available, slow)
 * triple. The callback only posts to the main handler, and the listener is read when the post
 * runs, so a later setListener or stop decides who, if anyone, receives events still queued. stop
 * unregisters and clears the callback, so a following setListener registers anew.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the default network through ConnectivityManager and tells one listener, on the main
 * thread, when it is gained, changes or is lost.
 */
public class NetworkMonitor {

    public interface NetworkListener {
        /**
         * transport is a NetworkCapabilities.TRANSPORT_* value (-1 when offline); isSlow means the
         * link reports under 1 Mbit/s downstream.
         */
        void onNetworkChanged(int transport, boolean isAvailable, boolean isSlow);
    }

    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static NetworkMonitor instance;

    private final ConnectivityManager connectivityManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NetworkListener listener;
    private ConnectivityManager.NetworkCallback callback;

    private NetworkMonitor(Context context) {
        // The application context is used, so the held service is not tied to the caller's
        // activity.
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    /** Replaces the listener and starts watching if not already. */
    public void setListener(NetworkListener networkListener) {
        listener = networkListener;
        // Already registered: only the listener is swapped, so repeated calls never register a
        // second callback.
        if (callback != null) {
            return;
        }
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
                int transport = -1;
                // The last matching transport wins, so a network reporting both Wi-Fi and cellular
                // is reported as cellular.
                for (int t : new int[]{NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR,
                        NetworkCapabilities.TRANSPORT_ETHERNET}) {
                    if (caps.hasTransport(t)) {
                        transport = t;
                    }
                }
                // Under 1000 kbps counts as slow: 800 gives true, 1000 gives false.
                notifyListener(transport, true, caps.getLinkDownstreamBandwidthKbps() < 1000);
            }

            @Override
            public void onLost(Network network) {
                notifyListener(-1, false, false);
            }
        };
        connectivityManager.registerDefaultNetworkCallback(callback);
    }

    /** Stops watching and drops the listener. */
    public void stop() {
        listener = null;
        if (callback != null) {
            connectivityManager.unregisterNetworkCallback(callback);
            callback = null;
        }
    }

    private void notifyListener(final int transport, final boolean available, final boolean slow) {
        mainHandler.post(() -> {
            NetworkListener current = listener;
            if (current != null) {
                current.onNetworkChanged(transport, available, slow);
            }
        });
    }
}
