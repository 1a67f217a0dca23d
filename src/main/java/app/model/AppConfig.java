/*
 * Describes one channel's configuration as Gson parses it from a JSON object. Each annotated
 * private field binds to a snake_case key, and values are read through getters, with setters for a
 * few ad and fallback values that code can override after parsing. Boolean and Integer fields are
 * wrappers, so a key absent from the JSON leaves them null. Fields with initialisers keep those
 * values when their key is absent, because Gson builds the object with its no-argument constructor
 * before filling fields.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    public String getNetworkErrorMessage() {
        return networkErrorMessage;
    }

    public String getPlayerErrorMessage() {
        return playerErrorMessage;
    }

    public String getPollingUrl() {
        return pollingUrl;
    }

    public String getPrerollAdTag() {
        return prerollAdTag;
    }

    /**
     * Returns an empty string rather than null when token_auth_api is missing, because of the
     * field initialiser; getTokenKey and getLiveTvUrl behave the same way.
     */
    public String getTokenAuthApi() {
        return tokenAuthApi;
    }

    /**
     * Primitive boolean, so a missing token_auth_enabled key reads as false instead of null.
     */
    public boolean isTokenAuthEnabled() {
        return tokenAuthEnabled;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    /**
     * Yields 60 when total_live_watch_duration_in_secs is missing from the JSON, because the field
     * initialiser survives parsing of an absent key.
     */
    public Integer getLiveWatchDurationSecs() {
        return liveWatchDurationSecs;
    }

    public Integer getInterstitialDurationSecs() {
        return interstitialDurationSecs;
    }

    public String getVmapAdTag() {
        return vmapAdTag;
    }

    /**
     * Boolean getters like this return the wrapper, which is null for an absent key; unboxing it
     * directly in a condition would throw NullPointerException.
     */
    public Boolean getVodBottomBannerDisplay() {
        return vodBottomBannerDisplay;
    }

    public String getVodBottomBannerAdId() {
        return vodBottomBannerAdId;
    }

    public Boolean getVodBottomLandscapeBannerDisplay() {
        return vodBottomLandscapeBannerDisplay;
    }

    public String getVodLandscapeBannerAdId() {
        return vodLandscapeBannerAdId;
    }

    public Boolean getVodInterstitialBack() {
        return vodInterstitialBack;
    }

    public String getVodInterstitialAdId() {
        return vodInterstitialAdId;
    }

    public String getVodPrerollAdTag() {
        return vodPrerollAdTag;
    }

    public Boolean getVodTopBannerDisplay() {
        return vodTopBannerDisplay;
    }

    public String getVodTopBannerAdId() {
        return vodTopBannerAdId;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    /**
     * Setters change this instance in place after parsing, so every holder of the same AppConfig
     * sees the overridden value.
     */
    public void setDisableMidrollAdTags(Boolean bool) {
        this.disableMidrollAdTags = bool;
    }

    public void setVmapEnabled(Boolean bool) {
        this.vmapEnabled = bool;
    }

    public void setFallbackUrl(String str) {
        this.fallbackUrl = str;
    }

    public void setMaxMidrollAds(Integer num) {
        this.maxMidrollAds = num;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later edits to that list
     * appear through getMidrollAdTags.
     */
    public void setMidrollAdTags(ArrayList<String> arrayList) {
        this.midrollAdTags = arrayList;
    }


    public void setPrerollAdTag(String str) {
        this.prerollAdTag = str;
    }


    public void setVmapAdTag(String str) {
        this.vmapAdTag = str;
    }


    public void setVodPrerollAdTag(String str) {
        this.vodPrerollAdTag = str;
    }

    public Boolean getAudioOnPlayer() {
        return audioOnPlayer;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChromecastTitle() {
        return chromecastTitle;
    }

    public Boolean getDisableMidrollAdTags() {
        return disableMidrollAdTags;
    }

    public Boolean getCastPlayerEnabled() {
        return castPlayerEnabled;
    }

    public String getMidrollVia() {
        return midrollVia;
    }

    public Boolean getPipEnabled() {
        return pipEnabled;
    }

    public Boolean getSettingsEnabled() {
        return settingsEnabled;
    }

    public Boolean getWebViewEnabled() {
        return webViewEnabled;
    }

    public String getGaAnalyticsId() {
        return gaAnalyticsId;
    }

    public Boolean getVmapEnabled() {
        return vmapEnabled;
    }

    public String getLiveTvAudioUrl() {
        return liveTvAudioUrl;
    }

    public Boolean getLiveTvBottomBannerDisplay() {
        return liveTvBottomBannerDisplay;
    }

    public String getLiveTvBottomBannerAdId() {
        return liveTvBottomBannerAdId;
    }

    public Boolean getLiveTvBottomLandscapeBannerDisplay() {
        return liveTvBottomLandscapeBannerDisplay;
    }

    public String getLiveTvBottomLandscapeBannerAdId() {
        return liveTvBottomLandscapeBannerAdId;
    }

    public Boolean getLiveTvInterstitialBack() {
        return liveTvInterstitialBack;
    }

    public String getLiveTvInterstitialAdId() {
        return liveTvInterstitialAdId;
    }

    /**
     * Empty string until setFallbackUrl stores another value.
     */
    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public Boolean getLiveTvTopBannerDisplay() {
        return liveTvTopBannerDisplay;
    }

    public String getLiveTvTopBannerAdId() {
        return liveTvTopBannerAdId;
    }

    public String getLiveTvUrl() {
        return liveTvUrl;
    }

    public Integer getMaxMidrollAds() {
        return maxMidrollAds;
    }

    /**
     * Returns the stored list itself; null when midroll_adtag was missing and no setter ran, so
     * callers must check before iterating.
     */
    public ArrayList<String> getMidrollAdTags() {
        return midrollAdTags;
    }

    public String getMidrollLoadingMessage() {
        return midrollLoadingMessage;
    }

    public String getMidrollResumingMessage() {
        return midrollResumingMessage;
    }

    @Expose
    @SerializedName("enable_cast_player")
    private Boolean castPlayerEnabled;
    @Expose
    @SerializedName("enable_pip")
    private Boolean pipEnabled;
    @Expose
    @SerializedName("enable_settings")
    private Boolean settingsEnabled;
    /**
     * The key string must match the server's JSON character for character; altering its spelling
     * would leave interstitialDurationSecs null on every parse.
     */
    @Expose
    @SerializedName("videoplay_duration_for_interstital_in_secs")
    private Integer interstitialDurationSecs;
    @Expose
    @SerializedName("enable_midroll_via")
    private String midrollVia;
    @Expose
    @SerializedName("channel_name")
    private String channelName;
    @Expose
    @SerializedName("chromecast_title")
    private String chromecastTitle;
    @Expose
    @SerializedName("livetv_top_banner_display")
    private Boolean liveTvTopBannerDisplay;
    @Expose
    @SerializedName("livetv_bottom_banner_display")
    private Boolean liveTvBottomBannerDisplay;
    @Expose
    @SerializedName("livetv_bottom_landscape_banner_display")
    private Boolean liveTvBottomLandscapeBannerDisplay;
    /**
     * Banner ids and their display flags come from separate keys, so a flag can be true while its
     * id is null, and the reverse.
     */
    @Expose
    @SerializedName("livetv_top_banner_id_admob")
    private String liveTvTopBannerAdId;
    @Expose
    @SerializedName("livetv_bottom_banner_id_admob")
    private String liveTvBottomBannerAdId;
    @Expose
    @SerializedName("livetv_bottom_landscape_banner_id_admob")
    private String liveTvBottomLandscapeBannerAdId;
    @Expose
    @SerializedName("livetv_interstitial_back")
    private Boolean liveTvInterstitialBack;
    @Expose
    @SerializedName("livetv_interstitial_id_admob")
    private String liveTvInterstitialAdId;
    @Expose
    @SerializedName("web_view_url")
    private String webViewUrl;
    @Expose
    @SerializedName("enable_web_view")
    private Boolean webViewEnabled;
    @Expose
    @SerializedName("vod_top_banner_display")
    private Boolean vodTopBannerDisplay;
    @Expose
    @SerializedName("vod_bottom_banner_display")
    private Boolean vodBottomBannerDisplay;
    @Expose
    @SerializedName("vod_bottom_landscape_banner_display")
    private Boolean vodBottomLandscapeBannerDisplay;
    @Expose
    @SerializedName("vod_top_banner_id_admob")
    private String vodTopBannerAdId;
    @Expose
    @SerializedName("vod_bottom_banner_id_admob")
    private String vodBottomBannerAdId;
    /**
     * This key leaves out the word bottom that the matching livetv key uses, so renaming it to
     * follow that pattern would stop the value being read.
     */
    @Expose
    @SerializedName("vod_landscape_banner_id_admob")
    private String vodLandscapeBannerAdId;
    @Expose
    @SerializedName("vod_interstitial_back")
    private Boolean vodInterstitialBack;
    @Expose
    @SerializedName("vod_interstitial_id_admob")
    private String vodInterstitialAdId;
    @Expose
    @SerializedName("vod_preroll_adtag")
    private String vodPrerollAdTag;
    @Expose
    @SerializedName("preroll_adtag")
    private String prerollAdTag;
    /**
     * Wrapper Boolean with no default: null, not false, when is_vmap is missing.
     */
    @Expose
    @SerializedName("is_vmap")
    private Boolean vmapEnabled;
    @Expose
    @SerializedName("vmap_adtag")
    private String vmapAdTag;
    @Expose
    @SerializedName("disable_midroll_adtags")
    private Boolean disableMidrollAdTags;
    @Expose
    @SerializedName("max_midroll_ads")
    private Integer maxMidrollAds;
    @Expose
    @SerializedName("player_error_message")
    private String playerErrorMessage;
    @Expose
    @SerializedName("network_error_message")
    private String networkErrorMessage;
    @Expose
    @SerializedName("midroll_loading_message")
    private String midrollLoadingMessage;
    @Expose
    @SerializedName("midroll_resuming_message")
    private String midrollResumingMessage;
    @Expose
    @SerializedName("livetv_audio_url")
    private String liveTvAudioUrl;
    @Expose
    @SerializedName("audio_on_player")
    private Boolean audioOnPlayer;

    /**
     * Initialised to an empty string so a missing livetv_url key yields "" rather than null.
     */
    @Expose
    @SerializedName("livetv_url")
    private String liveTvUrl = "";
    private String fallbackUrl = "";

    @Expose
    @SerializedName("ga_analytics_id")
    private String gaAnalyticsId;
    @Expose
    @SerializedName("token_auth_enabled")
    private boolean tokenAuthEnabled;
    @Expose
    @SerializedName("token_auth_api")
    private String tokenAuthApi = "";
    /**
     * The false initialiser means a missing is_token_post key leaves false instead of null.
     */
    @Expose
    @SerializedName("is_token_post")
    private Boolean tokenPostEnabled = false;
    @Expose
    @SerializedName("token_key")
    private String tokenKey = "";
    @Expose
    @SerializedName("token_base_api")
    private String tokenBaseApi = "";
    @Expose
    @SerializedName("token_auth")
    private String tokenAuth = "";
    /**
     * Explicitly null, the same as the default; an empty JSON array would instead give an empty
     * list.
     */
    @Expose
    @SerializedName("midroll_adtag")
    private ArrayList<String> midrollAdTags = null;
    /**
     * The 60 here is kept when the key is absent; any value sent by the server replaces it.
     */
    @Expose
    @SerializedName("total_live_watch_duration_in_secs")
    private Integer liveWatchDurationSecs = 60;
    @Expose
    @SerializedName("polling_url")
    private String pollingUrl;
    private String extraText = "";
    /**
     * Declared with Object elements, so Gson fills it with its generic forms: maps for objects,
     * lists, strings, doubles for numbers, and booleans.
     */
    @Expose
    @SerializedName("token_headers")
    private List<Object> tokenHeaders = null;

}
