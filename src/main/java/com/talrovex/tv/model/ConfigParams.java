/*
 * Maps the app configuration object: Gson fills each field from its key and nests Analytics,
 * AndroidAds, AndroidUrls, BannerAdPositions and the inner AndroidVersion and ImageUrls types.
 * Every field is read through getters only, so new settings need a new parse. A missing object,
 * list or string comes back null, and a missing profile_limit or festiveofferflag comes back as 0
 * or false.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigParams {

    @SerializedName("analytics")
    @Expose
    private Analytics analytics;
    @SerializedName("android_ads")
    @Expose
    private AndroidAds androidAds;
    @SerializedName("android_urls")
    @Expose
    private AndroidUrls androidUrls;
    @SerializedName("android_version")
    @Expose
    private AndroidVersion androidVersion;
    /**
     * The keys inside banner_ad_positions begin with digits, so BannerAdPositions stores them in
     * fields with a leading underscore.
     */
    @SerializedName("banner_ad_positions")
    @Expose
    private BannerAdPositions bannerAdPositions;
    @SerializedName("free_trial_config")
    @Expose
    private FreeTrialConfig freeTrialConfig;
    @SerializedName("image_urls")
    @Expose
    private ImageUrls image_urls;
    @SerializedName("layout_scheme")
    @Expose
    private List<LayoutScheme> layoutScheme;
    /**
     * A top-level key, distinct from live_epg_url inside AndroidUrls; each field is filled only
     * from its own place in the JSON.
     */
    @SerializedName("live_epg_url")
    @Expose
    private String liveEpgUrl;
    @SerializedName("payment_url")
    @Expose
    private String paymentURL;
    /**
     * 0 when the key is absent, which a caller cannot tell apart from a real limit of 0.
     */
    @SerializedName("profile_limit")
    @Expose
    private int profileLimit;
    @SerializedName("redirect_url")
    @Expose
    private String redirect_url;
    @SerializedName("registered_devices_url")
    @Expose
    private String registeredDevicesURL;
    @SerializedName("rumble_redirect_url")
    @Expose
    private String rumble_redirect_url;
    @SerializedName("sur_sangram_web_url")
    @Expose
    private String sur_sangram_web_url;
    @SerializedName("watch_history_api")
    @Expose
    private String watch_history_api;
    @SerializedName("festiveofferflag")
    @Expose
    private boolean festiveofferflag;

    public Analytics getAnalytics() {
        return analytics;
    }

    public AndroidAds getAndroidAds() {
        return androidAds;
    }

    public AndroidUrls getAndroidUrls() {
        return androidUrls;
    }

    public AndroidVersion getAndroidVersion() {
        return androidVersion;
    }

    public BannerAdPositions getBannerAdPositions() {
        return bannerAdPositions;
    }

    public FreeTrialConfig getFreeTrialConfig() {
        return freeTrialConfig;
    }

    public ImageUrls getImage_urls() {
        return image_urls;
    }

    public List<LayoutScheme> getLayoutScheme() {
        return layoutScheme;
    }

    public String getLiveEpgUrl() {
        return liveEpgUrl;
    }

    public String getPaymentURL() {
        return paymentURL;
    }

    public int getProfileLimit() {
        return profileLimit;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getRegisteredDevicesURL() {
        return registeredDevicesURL;
    }

    public String getRumble_redirect_url() {
        return rumble_redirect_url;
    }

    public String getSur_sangram_web_url() {
        return sur_sangram_web_url;
    }

    public String getWatch_history_api() {
        return watch_history_api;
    }

    public boolean isFestiveofferflag() {
        return festiveofferflag;
    }

    /**
     * All four values are kept as strings, and nothing here compares them; compared as strings,
     * "10" sorts before "9", so any numeric ordering is up to the caller.
     */
    public static class AndroidVersion {

        @SerializedName("force_upgrade")
        @Expose
        private String forceUpgrade;
        @SerializedName("current_version")
        @Expose
        private String currentVersion;
        @SerializedName("min_version")
        @Expose
        private String minVersion;
        /**
         * The JSON key itself starts with get, hence the getter name getGetCurrentVersionCode.
         */
        @SerializedName("get_current_version_code")
        @Expose
        private String getCurrentVersionCode;

        public String getForceUpgrade() {
            return forceUpgrade;
        }

        public String getCurrentVersion() {
            return currentVersion;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getGetCurrentVersionCode() {
            return getCurrentVersionCode;
        }
    }

    /**
     * Two image addresses under image_urls, one under mobile_image and one under tab_image; each
     * is null when absent.
     */
    public static class ImageUrls {

        @SerializedName("mobile_image")
        @Expose
        private String mobile_image;
        @SerializedName("tab_image")
        @Expose
        private String tab_image;

        public String getMobile_image() {
            return mobile_image;
        }

        public String getTab_image() {
            return tab_image;
        }
    }
}
