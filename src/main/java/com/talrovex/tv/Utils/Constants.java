package com.talrovex.tv.Utils;

import android.app.Activity;
import android.content.Context;
import android.util.Patterns;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.model.PlayListItem;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import db.ColorScheme;
import retrofit2.HttpException;

/**
 * App-wide state shared between screens (region/location of the user, the tray last tapped,
 * config URLs) and small helpers for errors, dates, hashing and e-mail checks.
 */
public class Constants {

    /** Bundle keys. */
    public static final String SHOW_ID = "show_id";
    public static final String SESSION_ID = "session_id";

    /** Location of the user, filled from the region lookup at start. */
    public static String IP = "";
    public static String CITY = "";
    public static String STATE = "";
    public static String COUNTRY = "";
    public static String POSTAL_CODE = "";
    public static String CALLING_CODE = "";
    public static String REGION = "";

    /** Analytics sources and the tray/position last tapped. */
    public static String USER_SOURCE = "";
    public static String APP_SOURCE = "";
    public static String SOURCE = "";
    public static String TRAY_NAME_VALUE = "";
    public static String TRAY_ID = "";
    public static int ROW_POSITION;
    public static int POSITION_WITHIN_TRAY;

    /** Session id of the signed-in user; kept equal to the stored one by PreferenceHandler. */
    public static String CUR_SESSION_ID = "";

    /** URLs from the app config. */
    public static String PAYMENTURL = "";
    public static String LIVE_EPG_URL = "";
    public static String REGISTERED_DEVICES_URL = "";

    public static boolean FULLSCREENFLAG;
    public static boolean IS_FROM_LOGIN_EMAIL;
    public static boolean LOGGED_IN_WITH_EMAIL;
    public static boolean IS_APP_LAUNCHED;
    public static boolean IS_FESTIVE_OFFER_SHOWN;

    public static String SERIES_ID = "";
    public static String SERIES_NAME = "";
    public static String currentDownloadingVideoItemContentID = "";
    public static String ForWorkAround = "";
    public static List<String> tabsPresent = new ArrayList<>();
    public static List<PlayListItem> PLAYLISTITEMSFORCURRENTITEM = new ArrayList<>();
    /** Colour schemes cached from the database, looked up by getSchemeColor. */
    public static List<ColorScheme> layoutDbScheme = new ArrayList<>();

    /** Ad units and availability per page, from the app config. */
    public static class AndroidAdsDetailsInfo {
        public static boolean homePageAdAvailable;
        public static boolean moviePageAdAvailable;
        public static boolean showPageAdAvailable;
        public static boolean livePageAdAvailable;
        public static String showPageAdUnitId = "";
        public static String livePageAdUnitId = "";
    }

    /**
     * Reads the server's error body ({"error":{"code":…,"message":…}}) of a failed call. A failure
     * without such a body gives code 0 and the throwable's message, so getError() is never null.
     */
    public static DataError getErrorMessage(Throwable throwable) {
        DataError dataError = null;
        try {
            if (throwable instanceof HttpException && ((HttpException) throwable).response().errorBody() != null)
                dataError = new Gson().fromJson(((HttpException) throwable).response().errorBody().string(), DataError.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dataError == null || dataError.getError() == null) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 0);
            error.addProperty("message", throwable == null ? "" : String.valueOf(throwable.getMessage()));
            JsonObject body = new JsonObject();
            body.add("error", error);
            dataError = new Gson().fromJson(body, DataError.class);
        }
        return dataError;
    }

    /** Lower-case hex MD5 of the text. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Current time in seconds since the epoch. */
    public static String epochtime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static Date parseTime(String time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).parse(time);
    }

    private static String clock(Date date) {
        return new SimpleDateFormat("hh:mm a", Locale.US).format(date);
    }

    /** A programme start such as 2024-05-01T18:30:00.000+05:30 as local clock time (06:30 PM). */
    public static String convertStartTime(String startTime) {
        try {
            return clock(parseTime(startTime));
        } catch (Exception e) {
            return startTime;
        }
    }

    /** "start - stop" in local clock time, or "" when either time cannot be read. */
    public static String getEstimatedTime(String startTime, String stopTime) {
        try {
            return clock(parseTime(startTime)) + " - " + clock(parseTime(stopTime));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isEmailValied(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isEmailIdValied(CharSequence email) {
        return email != null && isEmailValied(email.toString());
    }

    /** The cached colour scheme with this name, or null. */
    public static ColorScheme getSchemeColor(String scheme) {
        if (layoutDbScheme != null && scheme != null) {
            for (ColorScheme colorScheme : layoutDbScheme) {
                if (scheme.equalsIgnoreCase(colorScheme.getScheme())) return colorScheme;
            }
        }
        return null;
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Trims and collapses runs of white space to one space. */
    public static String removeExtraWhiteSpace(String text) {
        return text == null ? null : text.trim().replaceAll("\\s+", " ");
    }

    /** Keeps the user's playlists for the add-to-playlist choices. */
    public static void addToLocalList(List<PlayListItem> items) {
        PLAYLISTITEMSFORCURRENTITEM = Helper.doDeepCopy(items);
    }

    public static Fragment getCurrentFragment(Activity activity) {
        return Helper.getCurrentFragment(activity);
    }
}
