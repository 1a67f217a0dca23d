package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One episode entry parsed by Gson. A key missing from the JSON leaves its field null, lists
 * included, so callers must check for null before iterating or reading.
 */
public class Episodes {

    /**
     * access_control, catalog_object, play_url and thumbnails must arrive as JSON objects. A
     * string or array in their place makes Gson reject the whole parse.
     */
    @SerializedName("access_control")
    @Expose
    private AccessControl accessControl;
    @SerializedName("asset_id")
    @Expose
    private String assetId;
    @SerializedName("catalog_id")
    @Expose
    private String catalogId;
    @SerializedName("catalog_name")
    @Expose
    private String catalogName;
    @SerializedName("catalog_object")
    @Expose
    private CatalogObject catalogObject;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("content_id")
    @Expose
    private String contentId;
    /**
     * Kept as the raw server string and never parsed as a date here. A format change cannot fail
     * parsing, but any caller that parses it must handle that change.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * display_genres and genres are separate keys, and nothing here keeps them in step.
     */
    @SerializedName("display_genres")
    @Expose
    private List<String> displayGenres;
    @SerializedName("display_title")
    @Expose
    private String displayTitle;
    @SerializedName("duration_string")
    @Expose
    private String durationString;
    @SerializedName("friendly_id")
    @Expose
    private String friendlyId;
    @SerializedName("genres")
    @Expose
    private List<String> genres;
    /**
     * id, asset_id, content_id and friendly_id are distinct keys, and this class does not relate
     * them to one another.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("item_caption")
    @Expose
    private String itemCaption;
    @SerializedName("item_category")
    @Expose
    private String itemCategory;
    /**
     * A single string, while search_keywords below is a list. The two are unrelated keys.
     */
    @SerializedName("keywords")
    @Expose
    private String keywords;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("media_type")
    @Expose
    private String mediaType;
    /**
     * The element type is Object, so Gson fills the list with its generic forms: maps for objects,
     * Double for numbers, String, Boolean or nested lists. Callers must check and cast each
     * element.
     */
    @SerializedName("people")
    @Expose
    private List<Object> people;
    /**
     * play_url_type is a plain string stored next to the parsed play_url object. Nothing here
     * checks that the two agree.
     */
    @SerializedName("play_url")
    @Expose
    private PlayUrl playUrl;
    @SerializedName("play_url_type")
    @Expose
    private String playUrlType;
    /**
     * Typed Object, so any JSON type is accepted. A number comes back as Double, a string as
     * String, an object as a map and JSON null as null.
     */
    @SerializedName("published_at")
    @Expose
    private Object publishedAt;
    @SerializedName("regions")
    @Expose
    private List<String> regions;
    /**
     * Raw string like created_at, with no date parsing.
     */
    @SerializedName("release_date_string")
    @Expose
    private String releaseDateString;
    /**
     * Same generic element forms as people, so each element needs a runtime type check.
     */
    @SerializedName("search_keywords")
    @Expose
    private List<Object> searchKeywords;
    @SerializedName("seo_web_url")
    @Expose
    private String seoWebUrl;
    @SerializedName("short_description")
    @Expose
    private String shortDescription;
    /**
     * These two fields keep the JSON key as the Java name, unlike the camelCase fields. Their
     * accessor names follow the same spelling.
     */
    @SerializedName("show_friendly_id")
    @Expose
    private String show_friendly_id;
    @SerializedName("show_theme_id")
    @Expose
    private String show_theme_id;
    @SerializedName("theme")
    @Expose
    private String theme;
    @SerializedName("thumbnails")
    @Expose
    private Thumbnails thumbnails;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("title_suggest")
    @Expose
    private String titleSuggest;

    /**
     *
     * @return
     * The accessControl
     */
    public AccessControl getAccessControl() {
        return accessControl;
    }

    /**
     *
     * @param accessControl
     * The access_control
     */
    public void setAccessControl(AccessControl accessControl) {
        this.accessControl = accessControl;
    }

    /**
     *
     * @return
     * The assetId
     */
    public String getAssetId() {
        return assetId;
    }

    /**
     *
     * @param assetId
     * The asset_id
     */
    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /**
     *
     * @return
     * The catalogId
     */
    public String getCatalogId() {
        return catalogId;
    }

    /**
     *
     * @param catalogId
     * The catalog_id
     */
    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    /**
     *
     * @return
     * The catalogName
     */
    public String getCatalogName() {
        return catalogName;
    }

    /**
     *
     * @param catalogName
     * The catalog_name
     */
    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    /**
     *
     * @return
     * The catalogObject
     */
    public CatalogObject getCatalogObject() {
        return catalogObject;
    }

    /**
     *
     * @param catalogObject
     * The catalog_object
     */
    public void setCatalogObject(CatalogObject catalogObject) {
        this.catalogObject = catalogObject;
    }

    /**
     *
     * @return
     * The category
     */
    public String getCategory() {
        return category;
    }

    /**
     *
     * @param category
     * The category
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     *
     * @return
     * The contentId
     */
    public String getContentId() {
        return contentId;
    }

    /**
     *
     * @param contentId
     * The content_id
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     *
     * @return
     * The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     *
     * @param createdAt
     * The created_at
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     *
     * @return
     * The description
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @param description
     * The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return
     * The displayGenres
     */
    public List<String> getDisplayGenres() {
        // Returns the stored list itself, not a copy, so changes made through it alter this
        // object.
        return displayGenres;
    }

    /**
     *
     * @param displayGenres
     * The display_genres
     */
    public void setDisplayGenres(List<String> displayGenres) {
        // Stores the caller's list by reference, so later changes to that list show up here.
        this.displayGenres = displayGenres;
    }

    /**
     *
     * @return
     * The displayTitle
     */
    public String getDisplayTitle() {
        return displayTitle;
    }

    /**
     *
     * @param displayTitle
     * The display_title
     */
    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    /**
     *
     * @return
     * The durationString
     */
    public String getDurationString() {
        return durationString;
    }

    /**
     *
     * @param durationString
     * The duration_string
     */
    public void setDurationString(String durationString) {
        this.durationString = durationString;
    }

    /**
     *
     * @return
     * The friendlyId
     */
    public String getFriendlyId() {
        return friendlyId;
    }

    /**
     *
     * @param friendlyId
     * The friendly_id
     */
    public void setFriendlyId(String friendlyId) {
        this.friendlyId = friendlyId;
    }

    /**
     *
     * @return
     * The genres
     */
    public List<String> getGenres() {
        return genres;
    }

    /**
     *
     * @param genres
     * The genres
     */
    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The itemCaption
     */
    public String getItemCaption() {
        return itemCaption;
    }

    /**
     *
     * @param itemCaption
     * The item_caption
     */
    public void setItemCaption(String itemCaption) {
        this.itemCaption = itemCaption;
    }

    /**
     *
     * @return
     * The itemCategory
     */
    public String getItemCategory() {
        return itemCategory;
    }

    /**
     *
     * @param itemCategory
     * The item_category
     */
    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    /**
     *
     * @return
     * The keywords
     */
    public String getKeywords() {
        return keywords;
    }

    /**
     *
     * @param keywords
     * The keywords
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * @return The language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @param language The language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     *
     * @return
     * The mediaType
     */
    public String getMediaType() {
        return mediaType;
    }

    /**
     *
     * @param mediaType
     * The media_type
     */
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     *
     * @return
     * The people
     */
    public List<Object> getPeople() {
        return people;
    }

    /**
     *
     * @param people
     * The people
     */
    public void setPeople(List<Object> people) {
        this.people = people;
    }

    /**
     *
     * @return
     * The playUrl
     */
    public PlayUrl getPlayUrl() {
        return playUrl;
    }

    /**
     *
     * @param playUrl
     * The play_url
     */
    public void setPlayUrl(PlayUrl playUrl) {
        this.playUrl = playUrl;
    }

    /**
     *
     * @return
     * The playUrlType
     */
    public String getPlayUrlType() {
        return playUrlType;
    }

    /**
     *
     * @param playUrlType
     * The play_url_type
     */
    public void setPlayUrlType(String playUrlType) {
        this.playUrlType = playUrlType;
    }

    /**
     *
     * @return
     * The publishedAt
     */
    public Object getPublishedAt() {
        // Callers receive Object and must check its runtime type before casting.
        return publishedAt;
    }

    /**
     *
     * @param publishedAt
     * The published_at
     */
    public void setPublishedAt(Object publishedAt) {
        this.publishedAt = publishedAt;
    }

    /**
     *
     * @return
     * The regions
     */
    public List<String> getRegions() {
        return regions;
    }

    /**
     *
     * @param regions
     * The regions
     */
    public void setRegions(List<String> regions) {
        this.regions = regions;
    }

    /**
     *
     * @return
     * The releaseDateString
     */
    public String getReleaseDateString() {
        return releaseDateString;
    }

    /**
     *
     * @param releaseDateString
     * The release_date_string
     */
    public void setReleaseDateString(String releaseDateString) {
        this.releaseDateString = releaseDateString;
    }

    /**
     *
     * @return
     * The searchKeywords
     */
    public List<Object> getSearchKeywords() {
        return searchKeywords;
    }

    /**
     *
     * @param searchKeywords
     * The search_keywords
     */
    public void setSearchKeywords(List<Object> searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

    /**
     *
     * @return
     * The seoWebUrl
     */
    public String getSeoWebUrl() {
        return seoWebUrl;
    }

    /**
     *
     * @param seoWebUrl
     * The seo_web_url
     */
    public void setSeoWebUrl(String seoWebUrl) {
        this.seoWebUrl = seoWebUrl;
    }

    /**
     *
     * @return
     * The shortDescription
     */
    public String getShortDescription() {
        return shortDescription;
    }

    /**
     *
     * @param shortDescription
     * The short_description
     */
    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /**
     *
     * @return
     * The show_friendly_id
     */
    public String getShow_friendly_id() {
        return show_friendly_id;
    }

    /**
     *
     * @param show_friendly_id
     * The show_friendly_id
     */
    public void setShow_friendly_id(String show_friendly_id) {
        this.show_friendly_id = show_friendly_id;
    }

    /**
     *
     * @return
     * The show_theme_id
     */
    public String getShow_theme_id() {
        return show_theme_id;
    }

    /**
     *
     * @param show_theme_id
     * The show_theme_id
     */
    public void setShow_theme_id(String show_theme_id) {
        this.show_theme_id = show_theme_id;
    }

    /**
     *
     * @return
     * The theme
     */
    public String getTheme() {
        return theme;
    }

    /**
     *
     * @param theme
     * The theme
     */
    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     *
     * @return
     * The thumbnails
     */
    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    /**
     *
     * @param thumbnails
     * The thumbnails
     */
    public void setThumbnails(Thumbnails thumbnails) {
        this.thumbnails = thumbnails;
    }

    /**
     *
     * @return
     * The title
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @param title
     * The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     *
     * @return
     * The titleSuggest
     */
    public String getTitleSuggest() {
        return titleSuggest;
    }

    /**
     *
     * @param titleSuggest
     * The title_suggest
     */
    public void setTitleSuggest(String titleSuggest) {
        this.titleSuggest = titleSuggest;
    }

}
