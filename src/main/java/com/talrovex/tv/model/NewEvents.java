/*
 * Holds one record of loosely related text fields, plus two int positions and one boolean, which
 * is filled in by one of ten overloaded constructors and then read or changed through plain
 * getters and setters. Each constructor sets only its own subset of fields. Every field it skips
 * keeps the Java default (null for String, 0 for int, false for boolean), so code reading any
 * field must allow for that default. There is no no-argument constructor, so every instance starts
 * from one of these ten shapes. The getters and setters only copy values in and out of the
 * instance, with no checks, conversion or static state.
 */
package com.talrovex.tv.model;

public class NewEvents {

    /**
     * Set by the seven constructors that take it as their first parameter. The nine-parameter
     * location constructor, the 22-parameter one and the 25-parameter one leave it null, so for
     * those objects it has to be supplied through setEvent_name.
     */
    public String event_name;
    public String video_name;
    public String title;
    public String keyword;
    /**
     * Fields with no access modifier, like this one, are visible only inside
     * com.talrovex.tv.model, and code elsewhere must use the getter and setter. Public fields such
     * as event_name can also be assigned directly, and that bypasses the setters.
     */
    String api_name;
    /**
     * Numeric-looking values such as this one, bitrate, startup_time and keyword_count are kept as
     * String, so nothing here parses or range-checks them. No constructor sets them, so they stay
     * null until their setters run.
     */
    String bf_duration;
    String bitrate;
    public String content_played;
    public String content_type;
    public String content_value;
    public String startup_time;
    public String source;
    public String keyword_count;
    String http_error;
    String header_requestid;
    public String type;
    public String language;
    public String genre;
    public String event_id;
    /**
     * Set by every constructor. It is also what setPhone_number writes and what getPhone_number
     * returns, so the phone-number accessors and the u_id accessors share this one value.
     */
    public String u_id;
    public String phone_number;
    public String user_source;
    public String user_state;
    public String subscription_state;
    public String subscription_status;
    public String screen_size;
    String platform;
    public String network_type;
    public String os_version;
    String app_version;
    public String device_type;
    public String device_brand;
    public String device_model;
    String url;
    public String method;
    public String show_name;
    public String show_id;
    String video_id;
    public String device_id;
    String error_code;
    String error_message;
    String user_message;
    String retry_clicked;
    /**
     * No constructor takes this, so it reads 0 until setRow_position is called. A reader cannot
     * tell a supplied 0 from one that was never set.
     */
    int row_position;
    String watchlist_type;
    String section;
    String network_speed;
    /**
     * Only the fourteen-parameter constructor, which has a boolean in fourth place, sets this.
     * Every other instance starts with false.
     */
    public boolean clicked;
    String tray_name;
    String country;
    String city;
    String state;
    String ip;
    /**
     * Set only by the two constructors that take an int, the thirteen- and sixteen-parameter ones.
     * Objects from the others report 0 here, which is indistinguishable from an explicit 0.
     */
    int position_within_tray;
    String postal_code;
    public String startcast_name;
    String artwork_type;

    /**
     * The fields from skip_count through current_app_version are filled only by the 22-parameter
     * constructor or by their setters.
     */
    String skip_count;
    String update_type;
    String update_version;
    String status;
    String current_app_version;

    /**
     * Has thirteen parameters with an int in seventh place. That int is what lets Java tell it
     * apart from the all-String thirteen-parameter constructor: a call whose seventh argument is 3
     * resolves here, while thirteen Strings resolve to the other one. Here source comes before
     * video_name and tray_name, and the location fields run country, city, state.
     */
    public NewEvents(String event_name, String source, String video_name, String tray_name,
                     String u_id, String subscription_state, int position_within_tray,
                     String platform, String country, String city, String state, String ip, String postal_code) {
        this.event_name = event_name;
        this.source = source;
        this.video_name = video_name;
        this.tray_name = tray_name;
        this.u_id = u_id;
        this.subscription_state = subscription_state;
        this.position_within_tray = position_within_tray;
        this.platform = platform;

        this.country = country;
        this.city = city;
        this.state = state;
        this.ip = ip;
        this.postal_code = postal_code;
    }

    /**
     * Takes eleven Strings. Every all-String overload has a different count (9, 11, 12, 13, 15,
     * 22, 25), so the number of arguments alone picks the constructor. Two swapped Strings
     * therefore compile without error and land in each other's fields.
     */
    public NewEvents(String event_name, String method, String u_id, String platform, String user_source, String device_id,String country, String city, String state, String ip, String postal_code
                     ) {
        this.event_name = event_name;
        this.method = method;
        this.u_id = u_id;
        this.platform = platform;
        this.user_source = user_source;
        this.device_id = device_id;

        this.country = country;
        this.city = city;
        this.state = state;
        this.ip = ip;
        this.postal_code = postal_code;
    }

    /**
     * Takes fifteen Strings. It has the same shape as the thirteen-String constructor below, with
     * content_value and video_id inserted between language and u_id. Passing only thirteen Strings
     * selects that other constructor and leaves both of these fields null.
     */
    public NewEvents(String event_name, String content_type, String video_name, String genre,
                     String language, String content_value, String video_id, String u_id,
                     String platform, String user_source, String country, String city, String state, String ip, String postal_code) {
        this.event_name = event_name;
        this.content_type = content_type;
        this.video_name = video_name;
        this.genre = genre;
        this.language = language;
        this.content_value = content_value;
        this.video_id = video_id;
        this.u_id = u_id;
        this.platform = platform;
        this.user_source = user_source;

        this.country = country;
        this.city = city;
        this.state = state;
        this.ip = ip;
        this.postal_code = postal_code;
    }

    /**
     * Takes thirteen Strings. It leaves content_value, video_id, source and tray_name null and
     * position_within_tray at 0.
     */
    public NewEvents(String event_name, String content_type, String video_name, String genre,
                     String language, String u_id, String platform, String user_source, String country, String city, String state, String ip, String postal_code) {
        this.event_name = event_name;
        this.content_type = content_type;
        this.video_name = video_name;
        this.genre = genre;
        this.language = language;
        this.u_id = u_id;
        this.platform = platform;
        this.user_source = user_source;

        this.country = country;
        this.city = city;
        this.state = state;
        this.ip = ip;
        this.postal_code = postal_code;
    }

    /**
     * Takes twelve Strings and is the only constructor that sets startcast_name. Here source
     * follows startcast_name, and device_id sits just before the location fields.
     */
    public NewEvents(String event_name, String startcast_name, String source, String u_id,
                     String platform, String user_source, String device_id,String country, String city, String state, String ip, String postal_code
                     ) {
        this.event_name = event_name;
        this.startcast_name = startcast_name;
        this.source = source;
        this.u_id = u_id;
        this.platform = platform;
        this.user_source = user_source;
        this.device_id = device_id;

        this.country = country;
        this.city = city;
        this.state = state;
        this.ip = ip;
        this.postal_code = postal_code;
    }

    /**
     * Takes sixteen parameters with an int in fifth place. Here tray_name precedes video_name, the
     * reverse of the thirteen-parameter int constructor, so arguments copied between the two must
     * be reordered. It is the only constructor that stores artwork_type, which it takes last,
     * after postal_code.
     */
    public NewEvents(String event_name, String source,String tray_name, String video_name, int position_within_tray,
                     String content_type, String video_id, String u_id, String platform,
                     String user_source, String country, String city, String state, String ip, String postal_code, String artwork_type) {
        this.event_name = event_name;
        this.source = source;
        this.tray_name = tray_name;
        this.video_name = video_name;
        this.position_within_tray = position_within_tray;
        this.content_type = content_type;
        this.video_id = video_id;
        this.u_id = u_id;
        this.platform = platform;
        this.user_source = user_source;

        this.country = country;
        this.city = city;
        this.state = state;
        this.ip = ip;
        this.postal_code = postal_code;
        this.artwork_type = artwork_type;
    }

    /**
     * Takes nine Strings, with the location fields first and then platform, u_id and device_id. It
     * has no event_name parameter, so every field other than these nine stays at its default until
     * a setter runs.
     */
    public NewEvents(String source, String country, String city, String state, String ip, String postal_code,String platform,
                     String u_id, String device_id) {
        this.source = source;
        this.country = country;
        this.city = city;
        this.state = state;
        this.ip = ip;
        this.postal_code = postal_code;
        this.platform = platform;
        this.u_id = u_id;
        this.device_id = device_id;
    }

    /**
     * Takes fourteen parameters with a boolean in fourth place, and u_id comes last. In the other
     * constructors that begin with event_name, u_id comes before platform.
     */
    public NewEvents(String event_name, String video_name, String keyword, boolean clicked,
                     String content_type, String content_value, String platform, String user_source,
                     String country, String city, String state, String ip, String postal_code, String u_id) {
        this.event_name = event_name;
        this.video_name = video_name;
        this.keyword = keyword;
        this.clicked = clicked;
        this.content_type = content_type;
        this.content_value = content_value;
        this.platform = platform;
        this.user_source = user_source;

        this.country = country;
        this.city = city;
        this.state = state;
        this.ip = ip;
        this.postal_code = postal_code;
        this.u_id = u_id;
    }



    /**
     * Takes twenty-two Strings, and the first argument is accepted but never stored, so event_name
     * stays null. The location fields arrive as country, state, city rather than the country,
     * city, state order used above, so a positional slip would put a city into state with no
     * compile error. It is the only constructor that sets the update, status and skip fields.
     */
    public NewEvents(String ignored, String type, String update_version, String current_app_version, String status, String skip_count,
                     String update_type, String app_version, String platform, String device_type, String screen_size, String device_brand,
                     String device_model, String network_type, String os_version, String u_id, String ip, String subscription_status,
                     String country, String state, String city, String user_state) {
        this.type = type;
        this.update_version = update_version;
        this.current_app_version = current_app_version;
        this.status = status;
        this.skip_count = skip_count;
        this.update_type = update_type;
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
        this.user_state=user_state;
    }



    /**
     * Takes twenty-five Strings starting with video_id, not event_name, so event_name stays null.
     * It is the only constructor that sets show_id, show_name, error_code, error_message,
     * user_message and retry_clicked. Here type is taken last, whereas it is second in the
     * 22-parameter constructor, and the location order is again country, state, city.
     */
    public NewEvents(
                     String video_id, String show_id, String video_name, String show_name, String error_code, String content_type,
                     String error_message, String user_message, String retry_clicked, String app_version, String platform,
                     String device_type, String screen_size, String device_brand, String device_model, String network_type,
                     String os_version, String u_id, String ip, String subscription_status, String country, String state, String city,
                     String user_state, String type) {
        this.video_id = video_id;
        this.show_id = show_id;
        this.video_name = video_name;
        this.show_name = show_name;
        this.error_code = error_code;
        this.content_type = content_type;
        this.error_message = error_message;
        this.user_message = user_message;
        this.retry_clicked = retry_clicked;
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
        this.user_state=user_state;
        this.type = type;
    }

    /**
     * Null unless setApi_name has run or code in this package assigned the field, because no
     * constructor sets api_name.
     */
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

    /**
     * Returns u_id, so it always equals getU_id() for the same instance.
     */
    public String getPhone_number() {
        return u_id;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Returns 0 for instances built by any constructor without an int parameter, unless
     * setPosition_within_tray was called.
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
     * Always 0 straight after construction, because no constructor assigns row_position.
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

    public String getStartup_time() {
        return startup_time;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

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

    public String getUpdate_type() {
        return update_type;
    }

    public String getUpdate_version() {
        return update_version;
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
     * Uses the is prefix because the field is a boolean. It is false unless the fourteen-parameter
     * constructor or setClicked set it.
     */
    public boolean isClicked() {
        return clicked;
    }

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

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

    /**
     * Supplies event_name for objects from the nine-, 22- and 25-parameter constructors, which
     * leave it null, and can also replace a constructor-set name.
     */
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

    /**
     * Writes u_id, the same field that setU_id writes and getU_id reads.
     */
    public void setPhone_number(String u_id) {
        this.u_id = u_id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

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
     * Accepts any int, including negative values, and keeps it without a range check.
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

    /**
     * Stores the count as text exactly as given, so "03" and "3" stay distinct values here.
     */
    public void setSkip_count(String skip_count) {
        this.skip_count = skip_count;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStartcast_name(String startcast_name) {
        this.startcast_name = startcast_name;
    }

    public void setStartup_time(String startup_time) {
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
     * Overwrites the same field as setPhone_number, so whichever of the two is called last decides
     * the value both getters return.
     */
    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    public void setUpdate_version(String update_version) {
        this.update_version = update_version;
    }

    /**
     * Aside from direct assignment by code in this package, this is the only way url gets a value.
     * The text is neither parsed nor validated.
     */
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

    /**
     * Like url and section, watchlist_type has no constructor parameter, so this setter is its
     * only source outside direct field access from this package.
     */
    public void setWatchlist_type(String watchlist_type) {
        this.watchlist_type = watchlist_type;
    }



}
