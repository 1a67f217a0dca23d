package com.talrovex.tv.Utils;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Holds the app's Firebase Remote Config instance, created by MainActivity.
 */
public class FirebaseConfig {

    private final Context context;
    private final FirebaseRemoteConfig remoteConfig;

    public FirebaseConfig(Context context) {
        this.context = context;
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
    }
}
