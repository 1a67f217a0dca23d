/*
 * Maps one catalog entry through Gson, where the catalog_list_items key nests further entries of
 * the same type, so a row carries its items as a tree. Most fields have only getters; a group of
 * setters lets the app build or rewrite an entry's ids, titles, theme, layout scheme and catalog
 * object and attach local values. Parcelling runs through Gson JSON in both directions. The whole
 * subtree, app-set fields included, is copied into one string and rebuilt as fresh objects on the
 * receiving side.
 */
package com.talrovex.tv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A catalog row or one of its items. header, adUnitId and rowPosition are set by the app, not read from the server. */
public class CatalogListItem implements Parcelable {

    @SerializedName("access_control")
    @Expose
    private AccessControl accessControl;
    @SerializedName("background_image")
    @Expose
    private BackgroundImage background_image;
    @SerializedName("catalog_id")
    @Expose
    private String catalogID;
    /**
     * Children of the same type, null when the key is absent. Each child can hold its own list in
     * turn, so a parcel write serializes every level.
     */
    @SerializedName("catalog_list_items")
    @Expose
    private List<CatalogListItem> catalogListItems;
    @SerializedName("catalog_object")
    @Expose
    private CatalogObject catalogObject;
    @SerializedName("content_id")
    @Expose
    private String contentID;
    @SerializedName("display_title")
    @Expose
    private String displayTitle;
    @SerializedName("friendly_id")
    @Expose
    private String friendlyId;
    @SerializedName("game_redirection_url")
    @Expose
    private String game_redirection_url;
    private String header;
    @SerializedName("home_link")
    @Expose
    private String homeLink;
    @SerializedName("item_caption")
    @Expose
    private String itemCaption;
    /**
     * layoutScheme and layoutType here are separate keys from the same-named ones inside
     * catalogObject; nothing keeps the two in step, and only layoutScheme has a setter here.
     */
    @SerializedName("layout_scheme")
    @Expose
    private String layoutScheme;
    @SerializedName("layout_type")
    @Expose
    private String layoutType;
    @SerializedName("list_id")
    @Expose
    private String listId;
    @SerializedName("list_item_object")
    @Expose
    private ListItemObject listItemObject;
    @SerializedName("show_theme_id")
    @Expose
    private String showThemeId;
    @SerializedName("theme")
    @Expose
    private String theme;
    @SerializedName("thumbnails")
    @Expose
    private Thumbnails thumbnails;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * A primitive, so a missing key reads as 0.
     */
    @SerializedName("total_percentage")
    @Expose
    private int totalPercentage;
    /**
     * adUnitId and row_position have setters but no getters here. Plain Gson still writes them
     * into the parcel JSON under their field names and reads them back.
     */
    private String adUnitId;
    private int row_position;

    public AccessControl getAccessControl() {
        return accessControl;
    }

    public BackgroundImage getBackground_image() {
        return background_image;
    }

    public String getCatalogID() {
        return catalogID;
    }

    public List<CatalogListItem> getCatalogListItems() {
        return catalogListItems;
    }

    public CatalogObject getCatalogObject() {
        return catalogObject;
    }

    public String getContentID() {
        return contentID;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public String getFriendlyId() {
        return friendlyId;
    }

    public String getGame_redirection_url() {
        return game_redirection_url;
    }

    public String getHeader() {
        return header;
    }

    public String getHomeLink() {
        return homeLink;
    }

    public String getItemCaption() {
        return itemCaption;
    }

    public String getLayoutScheme() {
        return layoutScheme;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public String getListId() {
        return listId;
    }

    public ListItemObject getListItemObject() {
        return listItemObject;
    }

    public String getShowThemeId() {
        return showThemeId;
    }

    public String getTheme() {
        return theme;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalPercentage() {
        return totalPercentage;
    }

    public void setCatalogID(String catalogID) {
        this.catalogID = catalogID;
    }

    /**
     * Stores the reference as given. A later setPlanCategoryType call on that CatalogObject shows
     * through every entry holding the same instance.
     */
    public void setCatalogObject(CatalogObject catalogObject) {
        this.catalogObject = catalogObject;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setFriendlyId(String friendlyId) {
        this.friendlyId = friendlyId;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setLayoutScheme(String layoutScheme) {
        this.layoutScheme = layoutScheme;
    }

    public void setShowThemeId(String showThemeId) {
        this.showThemeId = showThemeId;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRow_position(int row_position) {
        this.row_position = row_position;
    }

    /**
     * Parses the string written by writeToParcel; the nested catalogListItems, background image
     * and list item object come back as new instances.
     */
    public static final Creator<CatalogListItem> CREATOR = new Creator<CatalogListItem>() {
        @Override
        public CatalogListItem createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), CatalogListItem.class);
        }
        @Override
        public CatalogListItem[] newArray(int size) {
            return new CatalogListItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because only a string goes into the parcel, never a file descriptor.
        return 0;
    }

    /** Written as its Gson JSON (every non-static field) and read back from it by CREATOR. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Wraps the thumbnails under the background_image key, so in the JSON the thumbnails sit one
     * level below background_image.
     */
    public static class BackgroundImage {

        @SerializedName("thumbnails")
        @Expose
        private Thumbnails thumbnails;

        public Thumbnails getThumbnails() {
            return thumbnails;
        }
    }

    /**
     * Holds the list_item_object key; only banner_flag is mapped, and Gson skips any other keys in
     * that object.
     */
    public static class ListItemObject {

        @SerializedName("banner_flag")
        @Expose
        private String bannerFlag;

        public String getBannerFlag() {
            return bannerFlag;
        }
    }
}
