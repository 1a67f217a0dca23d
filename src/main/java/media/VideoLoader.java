package media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.talrovex.tv.rest.RestClient;

import config.AppConfig;

/**
 * Reads a channel's player config from the backend (base URL + "channels/{channel}/config") into
 * AppConfig.channelConfigs, marks the config read and then runs the listener set with onLoaded.
 */
public class VideoLoader {
    private static final String TAG = VideoLoader.class.getSimpleName();
    private static RequestQueue requestQueue;
    private static Runnable loadListener;
    private static Context appContext;

    public static void fetchChannel(Context context, String channelName) {
        appContext = context.getApplicationContext();
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext);
        }
        requestQueue.add(new StringRequest(RestClient.getBaseUrl() + "channels/" + channelName + "/config", response -> {
            AppConfig.channelConfigs.put(channelName, new Gson().fromJson(response, app.model.AppConfig.class));
            AppConfig.configReadingCompleted = true;
            if (loadListener != null) {
                loadListener.run();
            }
        }, error -> Log.e(TAG, "channel config of " + channelName + " not read: " + error)));
    }

    /** The listener runs on the main thread after each later successful read. */
    public static void onLoaded(Runnable listener) {
        loadListener = listener;
    }

    /** "2G", "3G" or "4G" on a mobile network, "WIFI" or "OTHER" otherwise, "" when offline. */
    public static String getNetworkType() {
        NetworkInfo info = appContext == null ? null
                : ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "OTHER";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3G";
            default:
                return "4G";
        }
    }
}
