/*
 * Holds event names as string constants, each value being its field name in lower case, and the
 * private constructor keeps other classes from creating an instance.
 */
package analytics3;

/**
 * Stand-in for the metrics SDK's event names that analytics3.Analytics2 sends (the SDK is not served here).
 */
public final class AnalyticsEventHolder {
    public static final String AD_BREAK_END = "ad_break_end";
    public static final String AD_BREAK_START = "ad_break_start";
    public static final String AD_DETAIL = "ad_detail";
    public static final String AD_END = "ad_end";
    public static final String AD_ERROR = "ad_error";
    public static final String AD_PAUSE = "ad_pause";
    public static final String AD_SKIP = "ad_skip";
    public static final String AD_START = "ad_start";
    public static final String APP_EVENT = "app_event";
    public static final String BUFFER_START = "buffer_start";
    public static final String CART = "cart";
    public static final String CLICK_EVENT = "click_event";
    public static final String CONTENT_END = "content_end";
    public static final String CONTENT_START = "content_start";
    public static final String CUSTOM_EVENT = "custom_event";
    public static final String DETAIL_PAGE_VISIT = "detail_page_visit";
    public static final String ERROR_EVENT = "error_event";
    public static final String LOAD_EVENT = "load_event";
    public static final String LOG_ONS = "log_ons";
    public static final String PAGE_VIEW = "page_view";
    public static final String PLAYBACK_PROGRESS = "playback_progress";
    public static final String PLAYBACK_SEEK = "playback_seek";
    public static final String PLAYBACK_START = "playback_start";
    public static final String PLAYBACK_STOP = "playback_stop";
    public static final String PLAYER_ERROR = "player_error";
    public static final String SEARCH = "search";
    public static final String SESSION_END = "session_end";
    public static final String SHARE_EVENT = "share_event";
    public static final String SIGNUP = "signup";
    public static final String SUCCESSFUL_PURCHASE = "successful_purchase";
    public static final String VIDEO_END = "video_end";
    public static final String VIDEO_START = "video_start";

    private AnalyticsEventHolder() {
    }
}
