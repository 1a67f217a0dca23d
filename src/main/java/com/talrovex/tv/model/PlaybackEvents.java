/*
 * Holds one playback analytics record as a flat, mutable set of public and package-private fields.
 * Four constructors each fill a different subset. The two short forms carry content, user and
 * source data. The two long forms add app, device, network, location and subscription data. Within
 * each pair, the forms differ only in whether start timing is passed. A field that a constructor
 * skips keeps its Java default, null for strings and 0 for ints, until a setter or a direct write
 * fills it. No method validates, copies or derives a value, so the caller owns every field's
 * content.
 */
package com.talrovex.tv.model;

public class PlaybackEvents {

    /**
     * No constructor assigns device_id, full_screen, tray_id, show_id, series_id or session_id.
     * These stay null or 0 until a setter or a direct field write gives them a value.
     */
    public String device_id;
    public int full_screen;
    public int value;
    public String event_name;
    public String source;
    /**
     * No unit is given here. The 20- and 33-argument constructors leave start_time at 0, so a 0
     * read back can mean either "not supplied" or a real zero.
     */
    public int start_time;
    public String start_type;
    public String tray_id;
    public String tray_name;
    public String video_id;
    public String video_name;
    public String show_id;
    public String show_name;
    public String series_id;
    public String series_name;
    public String genre;
    public String language;
    public String subtitles;
    public int chromecast;
    public String quality;
    public String consumption_type;
    public String content_type;
    public String content_value;
    public String session_id;
    /**
     * Only the 20- and 21-argument constructors take content_provider and user_source. Objects
     * built by either long constructor hold null in both.
     */
    public String content_provider;
    public String u_id;
    public String platform;
    public String user_source;
    public String device_type;
    public String screen_size;
    public String device_brand;
    public String device_model;
    public String network_type;
    public String os_version;
    public String subscription_status;
    /**
     * country, state, city, postal_code, app_version, audio_language, catalog_id and ip are
     * package-private. Code outside com.talrovex.tv.model reaches them only through the
     * accessors below.
     */
    String country;
    String state;
    String city;
    /**
     * Unlike its package-private neighbours, user_state is public, so code anywhere can write it
     * directly. The long constructors fill it; the short ones leave it null.
     */
    public String user_state;
    /**
     * No constructor takes postal_code, so a freshly built instance always returns null from
     * getPostal_code until setPostal_code runs.
     */
    String postal_code;
    String app_version;
    String audio_language;
    String catalog_id;
    String ip;

    /**
     * Short form with timing: it assigns exactly the 21 values passed and leaves catalog_id,
     * audio_language, app_version, ip, start_type and all device, network, location and
     * subscription fields null. Eighteen of the 21 parameters are Strings, and video_id comes
     * after content_value here rather than next to video_name. A swapped argument therefore
     * compiles silently and lands in the wrong field.
     */
    public PlaybackEvents(int value, String event_name, String source, String tray_name, String video_name, String show_name, String series_name, String genre, String language, String subtitles, int chromecast, String quality, String consumption_type, String content_type, String content_value, String video_id, String content_provider, String u_id, String platform, String user_source, int start_time) {
        this.value = value;
        this.event_name = event_name;
        this.source = source;
        this.tray_name = tray_name;
        this.video_name = video_name;
        this.show_name = show_name;
        this.series_name = series_name;
        this.genre = genre;
        this.language = language;
        this.subtitles = subtitles;
        this.chromecast = chromecast;
        this.quality = quality;
        this.consumption_type = consumption_type;
        this.content_type = content_type;
        this.content_value = content_value;
        this.video_id = video_id;
        this.content_provider = content_provider;
        this.u_id = u_id;
        this.platform = platform;
        this.user_source = user_source;
        this.start_time = start_time;
    }

    /**
     * Identical to the 21-argument form but without start_time, which stays 0. Overload choice
     * between the two rests only on the argument count, 20 versus 21.
     */
    public PlaybackEvents(int value, String event_name, String source, String tray_name, String video_name, String show_name, String series_name, String genre, String language, String subtitles, int chromecast, String quality, String consumption_type, String content_type, String content_value, String video_id, String content_provider, String u_id, String platform, String user_source) {
        this.value = value;
        this.event_name = event_name;
        this.source = source;
        this.tray_name = tray_name;
        this.video_name = video_name;
        this.show_name = show_name;
        this.series_name = series_name;
        this.genre = genre;
        this.language = language;
        this.subtitles = subtitles;
        this.chromecast = chromecast;
        this.quality = quality;
        this.consumption_type = consumption_type;
        this.content_type = content_type;
        this.content_value = content_value;
        this.video_id = video_id;
        this.content_provider = content_provider;
        this.u_id = u_id;
        this.platform = platform;
        this.user_source = user_source;
    }
    /**
     * Long form with timing, taking 35 parameters. It is the only constructor that sets
     * start_type. It does not take content_provider, user_source, device_id, session_id,
     * postal_code or the tray, show and series ids, so those stay null. Here video_id follows
     * video_name and u_id sits near the end, an order unlike the short forms, so argument lists
     * cannot be copied between overloads unchanged.
     */
    public PlaybackEvents(int value, String event_name, String source, int start_time, String start_type, String tray_name, String video_name, String video_id, String catalog_id, String show_name, String series_name, String genre, String language, String subtitles, String audio_language, int chromecast, String quality, String consumption_type, String content_type, String content_value, String app_version, String platform, String device_type, String screen_size, String device_brand, String device_model, String network_type, String os_version, String u_id, String ip, String subscription_status, String country, String state, String city, String user_state) {
        this.value = value;
        this.event_name = event_name;
        this.source = source;
        this.start_time = start_time;
        this.start_type = start_type;
        this.tray_name = tray_name;
        this.video_name = video_name;
        this.video_id = video_id;
        this.catalog_id = catalog_id;
        this.show_name = show_name;
        this.series_name = series_name;
        this.genre = genre;
        this.language = language;
        this.subtitles = subtitles;
        this.audio_language = audio_language;
        this.chromecast = chromecast;
        this.quality = quality;
        this.consumption_type = consumption_type;
        this.content_type = content_type;
        this.content_value = content_value;
        this.app_version = app_version;
        this.platform = platform;
        this.device_type = device_type;
        this.screen_size = screen_size;
        this.device_brand = device_brand;
        this.device_model = device_model;
        this.network_type = network_type;
        this.os_version = os_version;
        this.u_id = u_id;
        this.ip = ip;
        this.subscription_status = subscription_status;
        this.country = country;
        this.state = state;
        this.city = city;
        this.user_state = user_state;
    }

    /**
     * Same fields as the 35-argument form, minus start_time (left 0) and start_type (left null).
     * Those two are the only parameters dropped, both taken right after source in the longer form,
     * so removing them from a call switches to this overload.
     */
    public PlaybackEvents(int value, String event_name,String source, String tray_name, String video_name, String video_id, String catalog_id, String show_name, String series_name, String genre, String language, String subtitles, String audio_language, int chromecast, String quality, String consumption_type, String content_type, String content_value, String app_version, String platform, String device_type, String screen_size, String device_brand, String device_model, String network_type, String os_version, String u_id, String ip, String subscription_status, String country, String state, String city, String user_state) {
        this.value = value;
        this.event_name = event_name;
        this.source = source;
        this.tray_name = tray_name;
        this.video_name = video_name;
        this.video_id = video_id;
        this.catalog_id = catalog_id;
        this.show_name = show_name;
        this.series_name = series_name;
        this.genre = genre;
        this.language = language;
        this.subtitles = subtitles;
        this.audio_language = audio_language;
        this.chromecast = chromecast;
        this.quality = quality;
        this.consumption_type = consumption_type;
        this.content_type = content_type;
        this.content_value = content_value;
        this.app_version = app_version;
        this.platform = platform;
        this.device_type = device_type;
        this.screen_size = screen_size;
        this.device_brand = device_brand;
        this.device_model = device_model;
        this.network_type = network_type;
        this.os_version = os_version;
        this.u_id = u_id;
        this.ip = ip;
        this.subscription_status = subscription_status;
        this.country = country;
        this.state = state;
        this.city = city;
        this.user_state = user_state;
    }


    public String getApp_version() {
        return app_version;
    }

    public String getAudio_language() {
        return audio_language;
    }

    public String getCatalog_id() {
        return catalog_id;
    }

    public int getChromecast() {
        return chromecast;
    }

    public String getCity() {
        return city;
    }

    public String getConsumption_type() {
        return consumption_type;
    }

    /**
     * Null for objects from either long constructor unless setContent_provider has run.
     */
    public String getContent_provider() {
        return content_provider;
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

    public String getDevice_brand() {
        return device_brand;
    }

    /**
     * Returns null unless setDevice_id or a direct field write has run, because no constructor
     * assigns it.
     */
    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getEvent_name() {
        return event_name;
    }

    /**
     * Returns 0 until setFull_screen runs, because no constructor assigns full_screen, so 0 also
     * covers "never recorded".
     */
    public int getFull_screen() {
        return full_screen;
    }

    public String getGenre() {
        return genre;
    }

    /**
     * Only the two long constructors fill ip, so objects from the short forms return null here.
     */
    public String getIp() {
        return ip;
    }

    public String getLanguage() {
        return language;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getQuality() {
        return quality;
    }

    public String getScreen_size() {
        return screen_size;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    /**
     * Returns null until setSession_id or a direct write assigns it.
     */
    public String getSession_id() {
        return session_id;
    }

    public String getShow_id() {
        return show_id;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getSource() {
        return source;
    }

    public int getStart_time() {
        return start_time;
    }

    /**
     * Non-null only after the 35-argument constructor or setStart_type, because the other three
     * constructors never touch start_type.
     */
    public String getStart_type() {
        return start_type;
    }

    /**
     * Reads the package-private state field, which is separate from user_state even though the
     * long constructors set both in the same call.
     */
    public String getState() {
        return state;
    }

    public String getSubscription_status() {
        return subscription_status;
    }

    public String getSubtitles() {
        return subtitles;
    }

    public String getTray_id() {
        return tray_id;
    }

    public String getTray_name() {
        return tray_name;
    }

    public String getU_id() {
        return u_id;
    }

    /**
     * Null for objects from either long constructor unless setUser_source has run.
     */
    public String getUser_source() {
        return user_source;
    }

    public String getUser_state() {
        return user_state;
    }

    public int getValue() {
        return value;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setAudio_language(String audio_language) {
        this.audio_language = audio_language;
    }

    public void setCatalog_id(String catalog_id) {
        this.catalog_id = catalog_id;
    }

    public void setChromecast(int chromecast) {
        this.chromecast = chromecast;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConsumption_type(String consumption_type) {
        this.consumption_type = consumption_type;
    }

    public void setContent_provider(String content_provider) {
        this.content_provider = content_provider;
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

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setFull_screen(int full_screen) {
        this.full_screen = full_screen;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * The only way shown to give postal_code a value from outside this package.
     */
    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setScreen_size(String screen_size) {
        this.screen_size = screen_size;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Lets an object from the 20- or 33-argument constructor gain a start time later. There is no
     * range check, so negative values are stored as given.
     */
    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setStart_type(String start_type) {
        this.start_type = start_type;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSubscription_status(String subscription_status) {
        this.subscription_status = subscription_status;
    }

    public void setSubtitles(String subtitles) {
        this.subtitles = subtitles;
    }

    /**
     * Needed to give tray_id a value, because the constructors take only tray_name.
     */
    public void setTray_id(String tray_id) {
        this.tray_id = tray_id;
    }

    public void setTray_name(String tray_name) {
        this.tray_name = tray_name;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public void setUser_source(String user_source) {
        this.user_source = user_source;
    }

    public void setUser_state(String user_state) {
        this.user_state = user_state;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }
}
