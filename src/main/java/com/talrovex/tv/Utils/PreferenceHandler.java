/*
 * Reads and writes the app's user, subscription, profile, region, config and ad settings in one
 * private SharedPreferences file, and each public getter is paired with its setter only by a fixed
 * key string. Every call goes through prefs(), which asks the Context for the same named file.
 * Writes use the put overloads, which call apply(), so a getter called right after a setter
 * already sees the new value. Lists and the referral object are kept as Gson JSON strings and
 * parsed again on each read. Constants.CUR_SESSION_ID is updated by setSessionId, getSessionId and
 * clearLogin. getDeviceId computes the Android id as its default argument on every call, even when
 * an id is stored.
 */
package com.talrovex.tv.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrovex.tv.MyApplication;
import com.talrovex.tv.model.CampaignData;

import java.util.List;
import java.util.UUID;

/**
 * The app's stored settings and login state, all in one SharedPreferences file. Each getter
 * returns what its setter stored; unset strings read as "" unless noted, flags as false.
 */
public class PreferenceHandler {

    /**
     * Name of the single file every accessor here reads and writes; changing it would leave all
     * earlier stored values behind in the old file.
     */
    private static final String PREFS = "talrovex_prefs";

    /**
     * Package-private so PreferenceHandlerForText reads its texts from the same file.
     */
    static SharedPreferences prefs(Context c) {
        // MODE_PRIVATE creates the file so that only this app can read it.
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The default is "" rather than null, so string getters built on this never return null for a
     * key that was never set. Callers cannot tell an unset key from a stored empty string.
     */
    static String str(Context c, String key) {
        return prefs(c).getString(key, "");
    }

    /**
     * An unset flag reads as false, so every flag getter built on this starts out off, e.g.
     * isLoggedIn on a fresh install.
     */
    private static boolean bool(Context c, String key) {
        return prefs(c).getBoolean(key, false);
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so it does
     * not block the caller and reports no success or failure.
     */
    private static void put(Context c, String key, String value) {
        prefs(c).edit().putString(key, value).apply();
    }

    private static void put(Context c, String key, boolean value) {
        prefs(c).edit().putBoolean(key, value).apply();
    }

    private static void put(Context c, String key, int value) {
        prefs(c).edit().putInt(key, value).apply();
    }

    /**
     * Stores the list as JSON text under a string key, e.g. the list 320, 50 becomes "[320,50]";
     * intList parses it back.
     */
    private static void putList(Context c, String key, List<?> value) {
        put(c, key, new Gson().toJson(value));
    }

    /** The stored list of numbers, or null when none was stored. */
    private static List<Integer> intList(Context c, String key) {
        // A key never written gives a null string, and Gson returns null for it. "[0,4,8]" comes
        // back as the list 0, 4, 8, and the TypeToken keeps the element type as Integer.
        return new Gson().fromJson(prefs(c).getString(key, null), new TypeToken<List<Integer>>() {}.getType());
    }

    /** Login state. */
    public static boolean isLoggedIn(Context c) { return bool(c, "is_logged_in"); }
    public static void setIsLoggedIn(Context c, boolean v) { put(c, "is_logged_in", v); }

    /** The stored session id; also kept in Constants.CUR_SESSION_ID for the code that reads it there. */
    public static String getSessionId(Context c) { return Constants.CUR_SESSION_ID = str(c, "session_id"); }
    /**
     * The static is set before the write, so code reading Constants.CUR_SESSION_ID sees the new id
     * at once. getSessionId also overwrites the static on every read, with "" when no id is
     * stored.
     */
    public static void setSessionId(Context c, String v) { Constants.CUR_SESSION_ID = v; put(c, "session_id", v); }

    public static String getUserId(Context c) { return str(c, "user_id"); }
    /**
     * Writes the key that getUserId reads. Several setters here are named differently from their
     * getters, so pair them by key string and not by name: setUserName feeds getFirstName through
     * "user_name".
     */
    public static void setUserLoginId(Context c, String v) { put(c, "user_id", v); }
    public static String getUserSignInId(Context c) { return str(c, "user_sign_in_id"); }
    public static void setUserSignInId(Context c, String v) { put(c, "user_sign_in_id", v); }
    public static String getUserEmailID(Context c) { return str(c, "user_email_id"); }
    public static void setUserEMailId(Context c, String v) { put(c, "user_email_id", v); }
    public static String getMobileNo(Context c) { return str(c, "mobile_no"); }
    public static void setMobileNo(Context c, String v) { put(c, "mobile_no", v); }
    public static String getFirstName(Context c) { return str(c, "user_name"); }
    public static void setUserName(Context c, String v) { put(c, "user_name", v); }
    public static String getLastName(Context c) { return str(c, "last_name"); }
    public static boolean getIsMobileLogin(Context c) { return bool(c, "is_mobile_login"); }
    public static void setIsMobileLogin(Context c, boolean v) { put(c, "is_mobile_login", v); }
    public static void setIsFromLogIn(Context c, boolean v) { put(c, "is_from_login", v); }
    public static void setPasswordSet(Context c, boolean v) { put(c, "password_set", v); }
    public static String getLoggedInType(Context c) { return str(c, "logged_in_type"); }
    public static String getFacebook(Context c) { return str(c, "facebook"); }
    public static String getGoogle(Context c) { return str(c, "google"); }
    public static boolean getExternalLoggedIn(Context c) { return bool(c, "external_logged_in"); }
    public static void setExternalLoggedIn(Context c, boolean v) { put(c, "external_logged_in", v); }
    public static void setExternalUserID(Context c, String v) { put(c, "external_user_id", v); }
    public static boolean getDataSendToOTT(Context c) { return bool(c, "data_send_to_ott"); }
    public static void setDataSendToOTT(Context c, boolean v) { put(c, "data_send_to_ott", v); }

    /** Subscription. */
    public static boolean getIsSubscribed(Context c) { return bool(c, "is_subscribed"); }
    public static void setIsSubscribed(Context c, boolean v) { put(c, "is_subscribed", v); }
    /** "anonymous" until a state is stored. */
    public static String getUserState(Context c) { return prefs(c).getString("user_state", "anonymous"); }
    /**
     * A stored state replaces the "anonymous" default. clearLogin removes this key, after which
     * getUserState reports "anonymous" again.
     */
    public static void setUserState(Context c, String v) { put(c, "user_state", v); }
    public static void setSubscriptionStatus(Context c, String v) { put(c, "subscription_status", v); }
    public static void setUserPlanType(Context c, String v) { put(c, "user_plan_type", v); }
    /**
     * Takes no Context and uses MyApplication.getInstance() instead, so it relies on that
     * returning a Context at call time. The inactive-plans setter below works the same way.
     */
    public static void udpateActivePlans(List<String> plans) { putList(MyApplication.getInstance(), "active_plans", plans); }
    public static void udpateInActivePlans(List<String> plans) { putList(MyApplication.getInstance(), "inactive_plans", plans); }
    public static boolean getIsFreeTrail(Context c) { return bool(c, "is_free_trail"); }
    /**
     * Writes "is_free_trail", the key that getIsFreeTrail reads.
     */
    public static void setIsTrailAvaliable(Context c, boolean v) { put(c, "is_free_trail", v); }
    public static void setStartTrailMessage(Context c, String v) { put(c, "start_trail_message", v); }

    /** Profiles. */
    public static String getCurrentProfileID(Context c) { return str(c, "current_profile_id"); }
    public static void setCurrentProfileID(Context c, String v) { put(c, "current_profile_id", v); }
    public static void setCurrentProfileName(Context c, String v) { put(c, "current_profile_name", v); }
    public static boolean isKidsProfileActive(Context c) { return bool(c, "is_kid_profile"); }
    public static void setIsKidProfile(Context c, boolean v) { put(c, "is_kid_profile", v); }
    /**
     * Despite its name this is a setter: it stores the profile_changed flag and returns nothing.
     */
    public static void isProfileChanged(Context c, boolean v) { put(c, "profile_changed", v); }
    /** 5 until the config stores a limit. */
    public static int getUserProfileLimit(Context c) { return prefs(c).getInt("user_profile_limit", 5); }
    public static void setUserProfileLimit(Context c, int v) { put(c, "user_profile_limit", v); }
    /** Referral campaign details, or null when none are stored. */
    public static CampaignData getReferalDetails(Context c) {
        // Parsed into a new CampaignData on every call, so changes made to the returned object are
        // not saved back.
        return new Gson().fromJson(prefs(c).getString("referal_details", null), CampaignData.class);
    }

    /** Region and location. */
    public static String getRegion(Context c) { return str(c, "region"); }
    public static void setRegion(Context c, String v) { put(c, "region", v); }
    public static String getPreviousRegion(Context c) { return str(c, "previous_region"); }
    /**
     * Kept under its own key next to "region"; clearLogin removes neither.
     */
    public static void setPreviousRegion(Context c, String v) { put(c, "previous_region", v); }
    public static String getCallingCode(Context c) { return str(c, "calling_code"); }
    public static void setCallingCode(Context c, String v) { put(c, "calling_code", v); }
    public static String getCallingCode2(Context c) { return str(c, "calling_code2"); }
    public static void setCallingCode2(Context c, String v) { put(c, "calling_code2", v); }
    public static void setCityName(Context c, String v) { put(c, "city_name", v); }
    public static void setIp(Context c, String v) { put(c, "ip", v); }

    /** GDPR consent. */
    public static boolean getGDPRflag(Context c) { return bool(c, "gdpr_flag"); }
    public static void setGDPRflag(Context c, boolean v) { put(c, "gdpr_flag", v); }
    /**
     * The value comes before the Context here, unlike most setters in this class.
     * setMediaActiveInterval and setCleverMediaEnabled use the same order.
     */
    public static void setGDPRFinished(boolean v, Context c) { put(c, "gdpr_finished", v); }
    public static String getgdprTitle(Context c) { return str(c, "gdpr_title"); }
    public static void setgdprTitle(Context c, String v) { put(c, "gdpr_title", v); }
    public static String getgdprmessage(Context c) { return str(c, "gdpr_message"); }
    public static void setgdprmessage(Context c, String v) { put(c, "gdpr_message", v); }

    /** App settings. */
    public static String getLang(Context c) { return str(c, "lang"); }
    public static void setLang(Context c, String v) { put(c, "lang", v); }
    public static String getNotificationOn(Context c) { return str(c, "notification_on"); }
    public static void setNotificationOn(Context c, String v) { put(c, "notification_on", v); }
    /** The quality chosen on the Me page for downloads, and in Settings for streaming; "" until chosen. */
    public static String getDownloadQuality(Context c) { return str(c, "download_quality"); }
    public static void setDownloadQuality(Context c, String v) { put(c, "download_quality", v); }
    public static String getStreamingQuality(Context c) { return str(c, "streaming_quality"); }
    public static void setStreamingQuality(Context c, String v) { put(c, "streaming_quality", v); }

    /** A random id made on first use and kept, for analytics. */
    public static String getAnalyticsUserId(Context c) {
        // A null default rather than "" separates an id that was never stored from one that was.
        // The key is not in clearLogin's list, so the id stays across logins.
        String id = prefs(c).getString("analytics_user_id", null);
        // Creates and stores the UUID in one step and returns it, so later calls read this same
        // value back from the file.
        if (id == null) put(c, "analytics_user_id", id = UUID.randomUUID().toString());
        return id;
    }

    /** The device's Android id unless another id was stored. */
    public static String getDeviceId(Context c) { return prefs(c).getString("device_id", Helper.getAndroidDeviceId(c)); }

    /** Version and upgrade. */
    public static String getAndroidVersionCode(Context c) { return str(c, "android_version_code"); }
    public static void setAndroidVersionCode(Context c, String v) { put(c, "android_version_code", v); }
    public static String getCurrentAndroidVersion(Context c) { return str(c, "current_android_version"); }
    public static void setCurrentAndroidVersion(Context c, String v) { put(c, "current_android_version", v); }
    public static String getUpdateAndroidVersion(Context c) { return str(c, "update_android_version"); }
    public static void setUpdateAndroidVersion(Context c, String v) { put(c, "update_android_version", v); }
    public static boolean getForceUpgrade(Context c) { return bool(c, "force_upgrade"); }
    public static void setForceUpgrade(Context c, boolean v) { put(c, "force_upgrade", v); }
    public static int getSkipCount(Context c) { return prefs(c).getInt("skip_count", 0); }
    /**
     * Read, then write the value plus one: 0 becomes 1, and 1 becomes 2. skip_count is not in
     * clearLogin's list, so the count carries across logins.
     */
    public static void incrementSkipCount(Context c) { put(c, "skip_count", getSkipCount(c) + 1); }

    /** URLs from the app config. */
    public static String getPaymentURL(Context c) { return str(c, "payment_url"); }
    public static void setPaymentUrl(Context c, String v) { put(c, "payment_url", v); }
    public static String getFAQURL(Context c) { return str(c, "faq_url"); }
    public static void setFAQUrl(Context c, String v) { put(c, "faq_url", v); }
    public static void setHelpURL(Context c, String v) { put(c, "help_url", v); }
    public static String getContactUsUrl(Context c) { return str(c, "contact_us_url"); }
    public static void setContactUsUrl(Context c, String v) { put(c, "contact_us_url", v); }
    public static String getPrivacyUrl(Context c) { return str(c, "privacy_url"); }
    public static void setPrivacyUrl(Context c, String v) { put(c, "privacy_url", v); }
    public static String getTermsAndConditionUrl(Context c) { return str(c, "terms_url"); }
    public static void setTermsAndConditionUrl(Context c, String v) { put(c, "terms_url", v); }
    public static String getContentRedressalMechanismUrl(Context c) { return str(c, "content_redressal_url"); }
    public static void setContentRedressalMEchanismUrl(Context c, String v) { put(c, "content_redressal_url", v); }
    public static void setEPGUrl(Context c, String v) { put(c, "epg_url", v); }
    public static String getRumbleUrl(Context c) { return str(c, "rumble_url"); }
    /**
     * Writes the same "rumble_url" key that getRumbleUrl reads.
     */
    public static void setRubleUrl(Context c, String v) { put(c, "rumble_url", v); }
    public static void setSurSangramUrl(Context c, String v) { put(c, "sur_sangram_url", v); }
    public static void setShowSurSangramPopup(Context c, boolean v) { put(c, "show_sur_sangram_popup", v); }
    public static void setPopupDeeplinkRedirectUrl(Context c, String v) { put(c, "popup_deeplink_redirect_url", v); }
    /** Null until the config stores one. */
    public static String getWatchHistoryApiUrl(Context c) { return prefs(c).getString("watch_history_api_url", null); }
    public static void setWatchHistoryApiUrl(Context c, String v) { put(c, "watch_history_api_url", v); }

    /** Festive offer popup; the image URLs are null until stored. */
    public static boolean getFestiveOfferFlag(Context c) { return bool(c, "festive_offer_flag"); }
    public static void setFestiveOfferFlag(Context c, boolean v) { put(c, "festive_offer_flag", v); }
    public static String getFestiveOfferImageUrl(Context c) { return prefs(c).getString("festive_offer_image_url", null); }
    public static void setFestiveOfferImageUrl(Context c, String v) { put(c, "festive_offer_image_url", v); }
    public static String getFestiveOfferImageUrlForTab(Context c) { return prefs(c).getString("festive_offer_image_url_tab", null); }
    public static void setFestiveOfferImageUrlForTab(Context c, String v) { put(c, "festive_offer_image_url_tab", v); }

    /** Ads; the sizes are [width, height] and the positions are list indexes, null until stored. */
    public static boolean getBannerAdsFlag(Context c) { return bool(c, "banner_ads_flag"); }
    public static void setBannerAdsFlag(Context c, boolean v) { put(c, "banner_ads_flag", v); }
    public static String getHomePageAdUnitID(Context c) { return str(c, "home_ad_unit_id"); }
    public static void setHomePageAdUnitID(Context c, String v) { put(c, "home_ad_unit_id", v); }
    public static String getHomeRectanglePageAdUnitID(Context c) { return str(c, "home_rectangle_ad_unit_id"); }
    public static void setHomeRectanglePageAdUnitID(Context c, String v) { put(c, "home_rectangle_ad_unit_id", v); }
    public static void setMoviePageAdUnitID(Context c, String v) { put(c, "movie_ad_unit_id", v); }
    public static void setShowPageAdUnitID(Context c, String v) { put(c, "show_ad_unit_id", v); }
    public static void setLivePageAdUnitID(Context c, String v) { put(c, "live_ad_unit_id", v); }
    public static void setHomePageAdSize(Context c, List<Integer> v) { putList(c, "home_ad_size", v); }
    public static void setHomePageRectangleAdSize(Context c, List<Integer> v) { putList(c, "home_rectangle_ad_size", v); }
    public static void setMoviePageAdSize(Context c, List<Integer> v) { putList(c, "movie_ad_size", v); }
    public static void setLivePageAdSize(Context c, List<Integer> v) { putList(c, "live_ad_size", v); }
    /**
     * Returns null when nothing is stored, so a caller has to check before reading the width at
     * index 0 and the height at index 1.
     */
    public static List<Integer> getShowPageAdSize(Context c) { return intList(c, "show_ad_size"); }
    public static void setShowPageAdSize(Context c, List<Integer> v) { putList(c, "show_ad_size", v); }
    public static List<Integer> getPositions_16_9(Context c) { return intList(c, "positions_16_9"); }
    public static void setPositions_16_9(Context c, List<Integer> v) { putList(c, "positions_16_9", v); }
    public static List<Integer> getPositions_2_3(Context c) { return intList(c, "positions_2_3"); }
    public static void setPositions_2_3(Context c, List<Integer> v) { putList(c, "positions_2_3", v); }

    /** Analytics settings. */
    public static void setMediaActiveInterval(int v, Context c) { put(c, "media_active_interval", v); }
    public static void setCleverMediaEnabled(boolean v, Context c) { put(c, "clever_media_enabled", v); }

    /** Removes the signed-in user's details, leaving region, config and app settings in place. */
    static void clearLogin(Context c) {
        // Cleared first, so code reading the static stops using the old session immediately,
        // before the removals reach disk.
        Constants.CUR_SESSION_ID = "";
        // One editor collects every removal, so they are applied together in a single apply() and
        // not as one write per key.
        SharedPreferences.Editor editor = prefs(c).edit();
        // Only the keys listed here are removed, and any new per-user key must be added to this
        // list or it survives clearLogin. For example, user_state is removed, so getUserState
        // falls back to "anonymous", while region, lang, skip_count and analytics_user_id keep
        // their values.
        for (String key : new String[]{"is_logged_in", "session_id", "user_id", "user_sign_in_id", "user_email_id",
                "mobile_no", "user_name", "last_name", "is_mobile_login", "is_from_login", "password_set",
                "logged_in_type", "facebook", "google", "external_logged_in", "external_user_id", "is_subscribed",
                "user_state", "subscription_status", "user_plan_type", "active_plans", "inactive_plans",
                "current_profile_id", "current_profile_name", "is_kid_profile", "profile_changed", "referal_details"})
            editor.remove(key);
        // All the removals reach the in-memory copy together; the disk write follows in the
        // background.
        editor.apply();
    }
}
