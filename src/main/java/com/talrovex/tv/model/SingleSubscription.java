/*
 * Gson model of one single-item subscription: title, caption, thumbnails, ids, theme and a nested
 * StreamInfo. It is Parcelable so it can be placed in a Bundle or Intent. Instead of writing each
 * field separately, the whole object travels as one JSON string that writeToParcel produces and
 * CREATOR parses back. As a result, a newly added field is carried across without any parcel code
 * changes, provided Gson can serialize its type.
 */
package com.talrovex.tv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleSubscription implements Parcelable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("item_caption")
    @Expose
    private String itemCaption;
    @SerializedName("thumbnails")
    @Expose
    private Thumbnails thumbnails;
    @SerializedName("stream_info")
    @Expose
    private StreamInfo streamInfo;
    @SerializedName("content_id")
    @Expose
    private String contentId;
    @SerializedName("catalog_id")
    @Expose
    private String catalogId;
    @SerializedName("theme")
    @Expose
    private String theme;

    public String getTitle() {
        return title;
    }

    public String getItemCaption() {
        return itemCaption;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    public String getContentId() {
        return contentId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getTheme() {
        return theme;
    }

    public static final Creator<SingleSubscription> CREATOR = new Creator<SingleSubscription>() {
        @Override
        public SingleSubscription createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel wrote, so the reads must stay matched to
            // that one writeString call; a null string makes fromJson return null.
            return new Gson().fromJson(in.readString(), SingleSubscription.class);
        }
        @Override
        public SingleSubscription[] newArray(int size) {
            return new SingleSubscription[size];
        }
    };

    @Override
    public int describeContents() {
        // Reports no special contents, since only a string is written and no file descriptors.
        return 0;
    }

    /** Written as its Gson JSON (every non-static field) and read back from it by CREATOR. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static class StreamInfo {

        /**
         * A boxed Boolean stays null when "is_active" is missing, so a caller can tell an absent
         * value from an explicit false.
         */
        @SerializedName("is_active")
        @Expose
        private Boolean isActive;
        /**
         * A primitive long reads 0 when "expiring_at" is absent, so a missing value cannot be told
         * apart from 0.
         */
        @SerializedName("expiring_at")
        @Expose
        private long expiringAt;
        @SerializedName("valid_duration")
        @Expose
        private String validDuration;

        public Boolean getIsActive() {
            return isActive;
        }

        public long getExpiringAt() {
            return expiringAt;
        }

        public String getValidDuration() {
            return validDuration;
        }
    }
}
