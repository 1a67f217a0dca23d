/*
 * Holds details of one download as private String fields behind plain accessors. With only the
 * default constructor, every field starts as null. Setters store values unchanged, null included,
 * and getters return them as stored.
 */
package com.talrovex.tv.model;

public class DRMDownload {
    /**
     * license_url and selectedQualityUrl are stored as given. Nothing here checks that they are
     * well-formed URLs or that they belong to the same content.
     */
    private String contentId, content_type, content_value, title, license_url, selectedQualityUrl, genre,
            show_name,language,show_id, studio_name, series_name, video_language, subtitles, quality, creator_name, creator_id;

    /**
     * contentId is camel-case while its neighbours use underscores, so its accessors are
     * getContentId and setContentId rather than underscore forms.
     */
    public String getContentId() {
        return contentId;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getContent_value() {
        return content_value;
    }

    public String getGenre() {
        return genre;
    }

    public String getLanguage() {
        return language;
    }

    public String getLicense_url() {
        return license_url;
    }

    public String getSelectedQualityUrl() {
        return selectedQualityUrl;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Replaces any earlier id. No check ties it to title or content_type.
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setContent_value(String content_value) {
        this.content_value = content_value;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLicense_url(String license_url) {
        this.license_url = license_url;
    }

    public void setSelectedQualityUrl(String selectedQualityUrl) {
        this.selectedQualityUrl = selectedQualityUrl;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
