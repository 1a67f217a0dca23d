/*
 * Holds the attributes of one video download event as mutable fields: device, network and user
 * details, the video, location and a download percentage. Two constructors fill different subsets
 * of these fields: the first takes source, genre, language and quality but no progress or ids, and
 * the second takes progress, video id and u_id but no source, genre, language or quality. Fields a
 * constructor skips stay null, or 0 for the percentage, until a setter assigns them. Getters and
 * setters only read and write the fields, with no checks.
 */
package com.talrovex.tv.model;

public class DownloadEvent  {

    /**
     * Neither constructor sets this, so it stays null unless setApp_version is called.
     */
    String app_version;
    public String device_brand;
    public String device_model;
    public String device_type;
    public String content_type;
    public String network_type;
    public String os_version;
    /**
     * A primitive int, so it reads as 0 rather than null when unset; no range check is made, so
     * values outside 0 to 100 are kept as given.
     */
    public int  percentage_downloaded;
    public String source;
    public String platform;
    public String user_state;
    public String subscription_status;
    public String screen_size;
    public String video_name;
    public String download_quality;
    public String genre;
    public String event_name;
    public String video_language;
    /**
     * Country, city, state, ip and postal_code have package access rather than public, yet both
     * constructors set them and public accessors expose them.
     */
    String country;
    String city;
    String state;
    String ip;
    String postal_code;
    public String video_id;
    /**
     * Only the second constructor or setU_id fills this.
     */
    String u_id;


    /**
     * All thirteen parameters are Strings, so arguments passed in the wrong order still compile
     * and land in the wrong fields; percentage_downloaded, video_id and u_id are left unset here.
     */
    public DownloadEvent(String source, String video_name, String genre, String video_language, String download_quality,
                         String content_type, String event_name, String platform, String country, String city, String state, String ip, String postal_code ) {
        this.source = source;
        this.video_name = video_name;
        this.genre = genre;
        this.video_language = video_language;
        this.download_quality = download_quality;
        this.content_type = content_type;
        this.event_name = event_name;
        this.platform = platform;
        this.country = country;
        this.city = city;
        this.state=state;
        this.ip=ip;
        this.postal_code=postal_code;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getCity() {
        return city;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getCountry() {
        return country;
    }

    public String getDevice_brand() {
        return device_brand;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getDownload_quality() {
        return download_quality;
    }

    public String getEvent_name() {
        return event_name;
    }

    public String getGenre() {
        return genre;
    }

    public String getIp() {
        return ip;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public String getOs_version() {
        return os_version;
    }

    /**
     * Returns 0 for an event built with the first constructor unless setPercentage_downloaded was
     * called afterwards.
     */
    public int getPercentage_downloaded() {
        return percentage_downloaded;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getScreen_size() {
        return screen_size;
    }

    /**
     * Null for an event built with the second constructor until setSource assigns it, as are
     * genre, video_language and download_quality.
     */
    public String getSource() {
        return source;
    }

    public String getState() {
        return state;
    }

    public String getSubscription_status() {
        return subscription_status;
    }

    public String getU_id() {
        return u_id;
    }

    public String getUser_state() {
        return user_state;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_language() {
        return video_language;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setDownload_quality(String download_quality) {
        this.download_quality = download_quality;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    /**
     * Stores the value unchanged; for example, 150 or -1 is kept and returned as is.
     */
    public void setPercentage_downloaded(int percentage_downloaded) {
        this.percentage_downloaded = percentage_downloaded;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public void setScreen_size(String screen_size) {
        this.screen_size = screen_size;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSubscription_status(String subscription_status) {
        this.subscription_status = subscription_status;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public void setUser_state(String user_state) {
        this.user_state = user_state;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_language(String video_language) {
        this.video_language = video_language;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    /**
     * Here percentage_downloaded is the third argument and u_id the last; source, genre,
     * video_language and download_quality are left null.
     */
    public DownloadEvent(String video_name, String content_type, int percentage_downloaded, String video_id, String event_name, String platform, String country, String city, String state, String ip, String postal_code, String u_id ) {
        this.video_name = video_name;
        this.content_type = content_type;
        this.percentage_downloaded =  percentage_downloaded;
        this.video_id = video_id;
        this.event_name = event_name;
        this.platform = platform;
        this.country = country;
        this.city = city;
        this.state=state;
        this.ip=ip;
        this.postal_code=postal_code;
        this.u_id=u_id;
    }
}
