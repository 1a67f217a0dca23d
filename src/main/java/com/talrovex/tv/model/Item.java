/*
 * Parses an entry from the keys named on its fields and also carries app-side progress, download
 * and reminder state. Instances move between Android components as Parcelables: writeToParcel
 * turns the whole object into one Gson JSON string, and CREATOR parses it back, so state set
 * through the setters survives the trip along with the parsed fields. Among the parsed fields only
 * title can be overwritten; the local fields all have setters.
 */
package com.talrovex.tv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One list entry (episode, program, watch-list or history item). Fields without @SerializedName are local state the app sets; they never come from the server. */
public class Item implements Parcelable {

    @SerializedName("access_control")
    @Expose
    private AccessControl accessControl;
    @SerializedName("catalog_id")
    @Expose
    private String catalogId;
    @SerializedName("catalog_object")
    @Expose
    private CatalogObject catalogObject;
    @SerializedName("content_id")
    @Expose
    private String contentId;
    @SerializedName("display_title")
    @Expose
    private String displayTitle;
    @SerializedName("duration_string")
    @Expose
    private String durationString;
    /**
     * Null when the key is absent; Gson does not put an empty list in its place.
     */
    @SerializedName("genres")
    @Expose
    private List<String> genres;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("item_caption")
    @Expose
    private String itemCaption;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("layout_scheme")
    @Expose
    private String layoutScheme;
    @SerializedName("list_item_id")
    @Expose
    private String listItemId;
    @SerializedName("show_theme_id")
    @Expose
    private String showThemeId;
    /**
     * startTime and stopTime are kept as the raw strings from the JSON; nothing here parses them.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("stop_time")
    @Expose
    private String stopTime;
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
     * A primitive, so a missing key leaves 0 rather than null.
     */
    @SerializedName("total_percentage")
    @Expose
    private int totalPercentage;
    /**
     * Has a setter but no getter here; plain Gson still writes it into the parcel JSON under the
     * key adUnitId.
     */
    private String adUnitId;
    /**
     * Parsing a response leaves progress at 0 and these flags false. A parcel round trip keeps the
     * values last set, since Gson writes them under their field names, such as progress and inQue.
     */
    private int progress;
    private boolean inQue;
    private boolean paused;
    private boolean downloaded;
    private boolean downloadFailed;
    private boolean downloading;
    private boolean reminderSet;

    public AccessControl getAccessControl() {
        return accessControl;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public CatalogObject getCatalogObject() {
        return catalogObject;
    }

    public String getContentId() {
        return contentId;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public String getDurationString() {
        return durationString;
    }

    public List<String> getGenres() {
        return genres;
    }

    public String getId() {
        return id;
    }

    public String getItemCaption() {
        return itemCaption;
    }

    public String getLanguage() {
        return language;
    }

    public String getLayoutScheme() {
        return layoutScheme;
    }

    public String getListItemId() {
        return listItemId;
    }

    public String getShowThemeId() {
        return showThemeId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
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

    public int getProgress() {
        return progress;
    }

    public boolean isInQue() {
        return inQue;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isDownloadFailed() {
        return downloadFailed;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isReminderSet() {
        return reminderSet;
    }

    /**
     * The only parsed field here with a setter; a replaced title is also the one a later parcel
     * copy carries.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setInQue(boolean inQue) {
        this.inQue = inQue;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setDownloadFailed(boolean downloadFailed) {
        this.downloadFailed = downloadFailed;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setReminderSet(boolean reminderSet) {
        this.reminderSet = reminderSet;
    }

    /**
     * Each read builds a new Item from the string written by writeToParcel, so the receiver gets a
     * separate object, not the sender's instance.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Item.class);
        }
        @Override
        public Item[] newArray(int size) {
            // Returns an array of size null slots; nothing is read from a parcel here.
            return new Item[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel carries only a string, never a file descriptor.
        return 0;
    }

    /** Written as its Gson JSON (every non-static field) and read back from it by CREATOR. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
