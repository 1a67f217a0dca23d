/*
 * Supplies analytics parameter names through static methods that each return a fixed snake_case
 * string and keep no state. Changing a string here renames that parameter for every caller that
 * sends it. The private constructor means INSTANCE is the only object of the class.
 */
package analytics3;

/**
 * Names of the analytics event parameters, as plain strings. Held like a Kotlin object: the
 * methods are static, and INSTANCE (also named instance) lets Java callers reach them through an
 * instance.
 */
public final class AnalyticsKeys {
    /**
     * Both fields refer to the same object, and calling a static method through either one is the
     * same as calling it on the class.
     */
    public static final AnalyticsKeys INSTANCE = new AnalyticsKeys();
    public static final AnalyticsKeys instance = INSTANCE;

    private AnalyticsKeys() {
    }

    /**
     * Keys for update prompts: the update mode, the offered and current versions, the action the
     * user took, and how many times the prompt was skipped.
     */
    public static String updateMode() { return "update_mode"; }
    public static String updateVersion() { return "update_version"; }
    public static String currentVersion() { return "current_version"; }
    public static String updateAction() { return "update_action"; }
    public static String skipCount() { return "skip_count"; }
    /**
     * Purchase keys. Some getter names differ from the key they return: getOrderId gives
     * "order_id" and getSourceKey gives plain "source".
     */
    public static String getOrderId() { return "order_id"; }
    public static String getSourceKey() { return "source"; }
    public static String getPaymentMode() { return "payment_mode"; }
    public static String getCampaignName() { return "campaign_name"; }
    public static String getCampaignId() { return "campaign_id"; }
    public static String getCouponCode() { return "coupon_code"; }
    public static String getCouponCodeType() { return "coupon_code_type"; }
    public static String getPlanName() { return "plan_name"; }
    public static String getPlanType() { return "plan_type"; }
    public static String getPackValue() { return "pack_value"; }
    public static String getCouponCodeName() { return "coupon_code_name"; }
    public static String getPriceCharged() { return "price_charged"; }
    public static String getAdditionalInfo() { return "additional_info"; }
    /**
     * Keys for login and user identity; each getter ends in Key but the returned string does not.
     */
    public static String getErrorMessageKey() { return "error_message"; }
    public static String getLoginMethodKey() { return "login_method"; }
    public static String getUserIdKey() { return "user_id"; }
    public static String getMethodKey() { return "method"; }
    public static String getLoginTypeKey() { return "login_type"; }
    /**
     * Keys that describe the content and where it sat on screen, such as its row position and the
     * screen name.
     */
    public static String getContentTitleKey() { return "content_title"; }
    public static String getCategoryKey() { return "category"; }
    public static String getProgressKey() { return "progress"; }
    public static String getRowPositionKey() { return "row_position"; }
    public static String getScreenNameKey() { return "screen_name"; }
    public static String getActionKey() { return "action"; }
    public static String getTitleKey() { return "title"; }
    public static String getShowNameKey() { return "show_name"; }
    public static String getShowThemeIdKey() { return "show_theme_id"; }
    public static String getContentIdKey() { return "content_id"; }
    public static String getLanguageKey() { return "language"; }
    public static String getGenreKey() { return "genre"; }
    /**
     * Playback keys whose names match the values PlayerMonitor exposes: play state, the three
     * track types, position, startup time, error, bandwidth and bitrate.
     */
    public static String eventType() { return "event_type"; }
    public static String playState() { return "play_state"; }
    public static String videoTrack() { return "video_track"; }
    public static String audioTrack() { return "audio_track"; }
    public static String subtitleTrack() { return "subtitle_track"; }
    public static String playPosition() { return "play_position"; }
    public static String startupTime() { return "startup_time"; }
    public static String errorCode() { return "error_code"; }
    public static String bandwidth() { return "bandwidth"; }
    public static String detailStartupTime() { return "detail_startup_time"; }
    public static String bitrate() { return "bitrate"; }
    /**
     * Keys describing an advertisement: its id, title, skip type, duration, advertiser and whether
     * it can be skipped.
     */
    public static String adId() { return "ad_id"; }
    public static String adTitle() { return "ad_title"; }
    public static String adSkipType() { return "ad_skip_type"; }
    public static String adDuration() { return "ad_duration"; }
    public static String advertiserName() { return "advertiser_name"; }
    public static String adSkippable() { return "ad_skippable"; }
}
