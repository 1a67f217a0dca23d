/*
 * Builds a Retrofit service for watch-history calls in which every request passes an OkHttp
 * interceptor that appends auth_token, region and item_language query parameters. The constructor
 * creates the service only when the preference-based base URL resolves to non-null. A failure
 * while building is only printed, so getApiService can return null. The static base field is
 * rewritten by every URL lookup and shared by all instances.
 */
package com.talrovex.tv.rest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talrovex.tv.MyApplication;
import com.talrovex.tv.Utils.PreferenceHandler;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

public class WatchHistoryRestClient {

    private ApiServiceForWatchHistory apiService;
    private static String base;
    private Context mContext;

    public WatchHistoryRestClient(Context context) {
        this.mContext = context;
        // Setup OkHttpClient with timeouts
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);

        okHttpClientBuilder.build();

        okHttpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Region and language are read on each request, so preference changes reach later
                // calls without building a new client.
                String currentRegion = PreferenceHandler.getRegion(context);
                Request request = chain.request();
                HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();

                // Add query parameters
                httpUrlBuilder.addQueryParameter("auth_token", "YOUR_AUTH_TOKEN");
                httpUrlBuilder.addQueryParameter("region", currentRegion);
                String lang = PreferenceHandler.getLang(context);
                // Only an exact "od" is sent as "od"; any other value, null or empty yields "en",
                // so a stored "fr" becomes item_language=en.
                if (!TextUtils.isEmpty(lang)) {
                    if (lang.equals("od")) {
                        httpUrlBuilder.addQueryParameter("item_language", "od");
                    } else {
                        httpUrlBuilder.addQueryParameter("item_language", "en");
                    }
                } else {
                    httpUrlBuilder.addQueryParameter("item_language", "en");
                }

                HttpUrl httpUrl = httpUrlBuilder.build();
                Request updatedRequest = request.newBuilder().url(httpUrl).build();

                return chain.proceed(updatedRequest);
            }
        });

        // This client has the 60-second connect and read timeouts together with the interceptor.
        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        try {
            // The getter runs again for baseUrl and rereads preferences. Retrofit rejects a base
            // URL whose path does not end in '/'; that exception lands in the catch and leaves
            // apiService null.
            if (getBaseUrlBasedOnBuildType() != null) {
                apiService = new Retrofit.Builder()
                        .baseUrl(getBaseUrlBasedOnBuildType())
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build()
                        .create(ApiServiceForWatchHistory.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getBaseUrl() {
        return getBaseUrlBasedOnBuildType();
    }


    /**
     * Reads the URL from preferences on every call, resolved against RestClient's base URL (a
     * relative value lands under it), keeps it in the static field and logs it. The result may be
     * null.
     */
    public static String getBaseUrlBasedOnBuildType() {
        String stored = PreferenceHandler.getWatchHistoryApiUrl(MyApplication.getInstance());
        // An absolute stored URL replaces RestClient's base outright, and one starting with '/'
        // keeps the base's host but replaces its whole path.
        base = stored == null ? null : HttpUrl.get(RestClient.getBaseUrl()).resolve(stored).toString();
        Log.d("tag", "getBaseUrlBasedOnBuildType: " + base);

        return base;
    }

    public ApiServiceForWatchHistory getApiService() {
        return apiService;
    }
}
