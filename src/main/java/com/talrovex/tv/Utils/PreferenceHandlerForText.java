package com.talrovex.tv.Utils;

import android.content.Context;

/**
 * User-facing texts that may be stored in the preferences (e.g. translated); each falls back to
 * its English text when none is stored.
 */
public class PreferenceHandlerForText {

    private static String text(Context c, String key, String english) {
        return PreferenceHandler.prefs(c).getString(key, english);
    }

    public static String getDownloadCompletedText(Context c) { return text(c, "text_download_completed", "Download completed"); }
    public static String getDownloadFailedText(Context c) { return text(c, "text_download_failed", "Download failed"); }
    public static String getSignInWithCasingText(Context c) { return text(c, "text_sign_in", "Sign In"); }
    public static String getPleaseCheckYourInternetText(Context c) { return text(c, "text_check_internet", "Please check your internet connection"); }
    public static String getContentNotYetDownloadedText(Context c) { return text(c, "text_not_yet_downloaded", "Content not yet downloaded"); }
}
