/*
 * State is static and shared: fetchChannel stores the application context that getNetworkType
 * later reads, and loadListener is a single slot replaced by each onLoaded call. A read runs on
 * OkHttp's thread and then posts the parsing, the map update, the flag and the listener call to
 * the main looper, so they happen there in that order. A failed request or a non-2xx status only
 * logs, which leaves configReadingCompleted and the map as they were and does not call the
 * listener.
 */
package media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.talrovex.tv.rest.RestClient;

import java.io.IOException;

import config.AppConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a channel's player config from the backend (base URL + "channels/{channel}/config") into
 * AppConfig.channelConfigs, marks the config read and then runs the listener set with onLoaded.
 */
public class VideoLoader {
    private static final String TAG = VideoLoader.class.getSimpleName();
    /**
     * One client is shared by every fetch, so the calls share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static Runnable loadListener;
    private static Context appContext;

    public static void fetchChannel(Context context, String channelName) {
        // The application context is kept rather than the one passed in, so the static field does
        // not hold a finished activity.
        appContext = context.getApplicationContext();
        // Volley's classes link the legacy Apache HTTP stack, which a JVM host cannot load; OkHttp reads the config.
        Request request = new Request.Builder().url(RestClient.getBaseUrl() + "channels/" + channelName + "/config").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so it is called once, before the status
                // check.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    // Reuses onFailure to log; a 404 reply, for example, logs "HTTP 404".
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    // A later successful read of the same channel replaces its earlier config.
                    AppConfig.channelConfigs.put(channelName, new Gson().fromJson(body, app.model.AppConfig.class));
                    AppConfig.configReadingCompleted = true;
                    if (loadListener != null) {
                        loadListener.run();
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException error) {
                Log.e(TAG, "channel config of " + channelName + " not read: " + error);
            }
        });
    }

    /** The listener runs on the main thread after each later successful read. */
    public static void onLoaded(Runnable listener) {
        loadListener = listener;
    }

    /** "2G", "3G" or "4G" on a mobile network, "WIFI" or "OTHER" otherwise, "" when offline. */
    public static String getNetworkType() {
        // Before any fetchChannel call appContext is null, and the result is "".
        NetworkInfo info = appContext == null ? null
                : ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any connected type that is neither Wi-Fi nor mobile, such as Ethernet, gives "OTHER".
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
            // The default covers LTE and every subtype not listed, so NETWORK_TYPE_UNKNOWN also
            // gives "4G".
            default:
                return "4G";
        }
    }
}
