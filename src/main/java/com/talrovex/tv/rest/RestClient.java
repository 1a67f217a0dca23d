package com.talrovex.tv.rest;

import android.content.Context;

import com.talrovex.tv.Utils.PreferenceHandler;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's ApiService. The base URL is a setting (system property api.base.url), by
 * default the backend replacement on 127.0.0.1. Every request carries the region and the item
 * language, read at request time as WatchHistoryRestClient does: "od" passes through, any other
 * language goes as "en".
 */
public class RestClient {

    private final ApiService apiService;

    public RestClient(Context context) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder()
                    .addQueryParameter("region", PreferenceHandler.getRegion(context))
                    .addQueryParameter("item_language", "od".equals(PreferenceHandler.getLang(context)) ? "od" : "en")
                    .build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
        apiService = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static String getBaseUrl() {
        return System.getProperty("api.base.url", "http://127.0.0.1:8080/");
    }

    public ApiService getApiService() {
        return apiService;
    }
}
