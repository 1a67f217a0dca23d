/*
 * Carries one event as a flat record of mostly String attributes, with no behaviour beyond storing
 * and returning them. The single constructor fills seventeen device, location, user and startup
 * fields when the object is created. Every other attribute starts as null, 0 or false. It is
 * filled later through its setter or, for the public fields, by direct assignment. Getters return
 * exactly what was last stored, with no validation, defaulting or copying, so callers must handle
 * null values themselves.
 */
package com.talrovex.tv.model;

public class CustomEvents {
    /**
     * Fields without a modifier are package-private, so code outside the package can reach them
     * only through the accessors below.
     */
    String video_id;
    public String show_id;
    public String show_name;
    public String language;
    public String source;
    public String method;
    /**
     * Defaults to 0 until setPosition_within_tray is called, so an unset position cannot be told
     * apart from a real position of 0.
     */
    int position_within_tray;
    String http_error;
    String error_message;
    public String event_id;
    /**
     * Counts and durations such as skip_count and bf_duration are held as text. Nothing here
     * checks that they are numeric, and any conversion is left to the code that sets or reads
     * them.
     */
    String network_speed, skip_count, artwork_type,
            section, api_name, current_app_version,
            url, app_version, error_code, watchlist_type,
            bf_duration, platform, user_message, status, postal_code, city,
            retry_clicked, header_requestid, country, bitrate,
            ip, state;
    /**
     * Public fields that code in any package may assign directly. Such writes skip the setters,
     * which in this class store values unchanged anyway, so both routes give the same result.
     */
    public String title, video_name, network_type, content_type, startcast_name,
            user_source, keyword_count, device_id,
            device_type, genre, event_name, content_played, content_value, user_state, phone_number,
            keyword, subscription_status,
            subscription_state, type, os_version, device_model, u_id, screen_size, device_brand;
    /**
     * Boxed so that it can hold null. The constructor always sets it from an int, so it stays
     * non-null until setStartup_time(null) is called.
     */
    public Integer startup_time;
    /**
     * Defaults to 0 when never set, like position_within_tray, so 0 is ambiguous between the first
     * row and no value.
     */
    int row_position;
    /**
     * Primitive flag that starts false and changes only through setClicked or a direct assignment.
     */
    public boolean clicked;
    String tray_name;

    /**
     * Takes seventeen values by position, most of them adjacent Strings, so swapped arguments
     * compile silently. For example, passing city before state stores each value in the other's
     * field. The int betTtfb is autoboxed into startup_time, and fields not assigned here keep
     * their Java defaults.
     */
    public CustomEvents(int betTtfb, String source, String appVersion, String platform, String deviceType, String screenSize, String deviceBrand, String deviceModel, String networkType, String osVersion, String uid, String ip, String subscriptionState, String country, String state, String city, String userState) {
        startup_time=betTtfb;
        this.source=source;
        this.app_version=appVersion;
        this.platform=platform;
        this.device_type=deviceType;
        this.screen_size=screenSize;
        this.device_brand=deviceBrand;
        this.device_model=deviceModel;
        this.network_type=networkType;
        this.os_version=osVersion;
        this.u_id=uid;
        this.ip=ip;
        this.subscription_status=subscriptionState;
        this.country=country;
        this.state=state;
        this.city=city;
        this.user_state=userState;
    }

    public String getApi_name() {
        return api_name;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getArtwork_type() {
        return artwork_type;
    }

    public String getBf_duration() {
        return bf_duration;
    }

    public String getBitrate() {
        return bitrate;
    }

    public String getCity() {
        return city;
    }

    public String getContent_played() {
        return content_played;
    }
    public String getContent_type() {
        return content_type;
    }

    public String getContent_value() {
        return content_value;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns null unless setCurrent_app_version has been called, since the constructor fills
     * app_version and never this field.
     */
    public String getCurrent_app_version() {
        return current_app_version;
    }

    public String getDevice_brand() {
        return device_brand;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_message() {
        return error_message;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public String getGenre() {
        return genre;
    }

    public String getHeader_requestid() {
        return header_requestid;
    }

    public String getHttp_error() {
        return http_error;
    }

    public String getIp() {
        return ip;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getKeyword_count() {
        return keyword_count;
    }

    public String getLanguage() {
        return language;
    }

    public String getMethod() {
        return method;
    }

    public String getNetwork_speed() {
        return network_speed;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Returns 0 when the position was never set, because the field is a primitive int.
     */
    public int getPosition_within_tray() {
        return position_within_tray;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getRetry_clicked() {
        return retry_clicked;
    }

    /**
     * Returns 0 when the row was never set; callers cannot tell that case from a real row 0.
     */
    public int getRow_position() {
        return row_position;
    }

    public String getScreen_size() {
        return screen_size;
    }

    public String getSection() {
        return section;
    }

    public String getShow_id() {
        return show_id;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getSkip_count() {
        return skip_count;
    }

    public String getSource() {
        return source;
    }

    public String getStartcast_name() {
        return startcast_name;
    }

    /**
     * Returns the boxed value, which is null after setStartup_time(null). Unboxing that result
     * into an int then throws a NullPointerException.
     */
    public Integer getStartup_time() {
        return startup_time;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Reads subscription_state, a field separate from subscription_status. Within this class, only
     * setSubscription_state and direct assignment change it.
     */
    public String getSubscription_state() {
        return subscription_state;
    }

    public String getSubscription_status() {
        return subscription_status;
    }

    public String getTitle() {
        return title;
    }

    public String getTray_name() {
        return tray_name;
    }

    public String getType() {
        return type;
    }

    public String getU_id() {
        return u_id;
    }

    public String getUrl() {
        return url;
    }

    public String getUser_message() {
        return user_message;
    }

    public String getUser_source() {
        return user_source;
    }

    public String getUser_state() {
        return user_state;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getWatchlist_type() {
        return watchlist_type;
    }

    /**
     * Uses the is prefix of boolean accessors. Returns false until setClicked(true) is called.
     */
    public boolean isClicked() {
        return clicked;
    }

    /**
     * Setters store the argument as given, including null or an empty string, and overwrite any
     * earlier value.
     */
    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    /**
     * Replaces the value the constructor stored. app_version and current_app_version are separate
     * fields, and only this one is filled at construction.
     */
    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setArtwork_type(String artwork_type) {
        this.artwork_type = artwork_type;
    }

    public void setBf_duration(String bf_duration) {
        this.bf_duration = bf_duration;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Any later call overwrites the flag. The class keeps no history, so true followed by false
     * reads as false.
     */
    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setContent_played(String content_played) {
        this.content_played = content_played;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setContent_value(String content_value) {
        this.content_value = content_value;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrent_app_version(String current_app_version) {
        this.current_app_version = current_app_version;
    }

    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setHeader_requestid(String header_requestid) {
        this.header_requestid = header_requestid;
    }

    public void setHttp_error(String http_error) {
        this.http_error = http_error;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKeyword_count(String keyword_count) {
        this.keyword_count = keyword_count;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setNetwork_speed(String network_speed) {
        this.network_speed = network_speed;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Accepts any int, negative numbers included. Nothing here checks the value against the size
     * of a tray.
     */
    public void setPosition_within_tray(int position_within_tray) {
        this.position_within_tray = position_within_tray;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public void setRetry_clicked(String retry_clicked) {
        this.retry_clicked = retry_clicked;
    }

    /**
     * Accepts any int with no range check, like setPosition_within_tray.
     */
    public void setRow_position(int row_position) {
        this.row_position = row_position;
    }

    public void setScreen_size(String screen_size) {
        this.screen_size = screen_size;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setSkip_count(String skip_count) {
        this.skip_count = skip_count;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStartcast_name(String startcast_name) {
        this.startcast_name = startcast_name;
    }

    /**
     * Accepts null, which getStartup_time then returns in place of the constructor's value.
     */
    public void setStartup_time(Integer startup_time) {
        this.startup_time = startup_time;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscription_state(String subscription_state) {
        this.subscription_state = subscription_state;
    }

    public void setSubscription_status(String subscription_status) {
        this.subscription_status = subscription_status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTray_name(String tray_name) {
        this.tray_name = tray_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Overwrites the uid given to the constructor without any check on its format.
     */
    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser_message(String user_message) {
        this.user_message = user_message;
    }

    public void setUser_source(String user_source) {
        this.user_source = user_source;
    }

    public void setUser_state(String user_state) {
        this.user_state = user_state;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public void setWatchlist_type(String watchlist_type) {
        this.watchlist_type = watchlist_type;
    }
}
