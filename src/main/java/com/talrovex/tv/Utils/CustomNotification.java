package com.talrovex.tv.Utils;

/**
 * The one download-notification helper of the app. MyDownloadsFragment only obtains it.
 */
public class CustomNotification {

    private static CustomNotification instance;

    public static CustomNotification getInstance() {
        if (instance == null) instance = new CustomNotification();
        return instance;
    }
}
