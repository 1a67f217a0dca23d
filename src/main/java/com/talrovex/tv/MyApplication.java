package com.talrovex.tv;

import android.app.Application;

/**
 * The app's Application: a context anyone can reach through getInstance() (preferences, toasts, databases).
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
