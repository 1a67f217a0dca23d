/*
 * An immutable pair of URLs that can travel through Intents and Bundles as a Parcelable. It is
 * written and read field by field, so writeToParcel and CREATOR must keep the same order.
 */
package com.evvolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One video of a VOD play list: its stream URL and thumbnail URL. */
public class VODModel implements Parcelable {
    private final String videoUrl;
    private final String thumbnailUrl;

    public VODModel(String videoUrl, String thumbnailUrl) {
        this.videoUrl = videoUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // videoUrl is written first and thumbnailUrl second; createFromParcel reads them in that
        // same order.
        dest.writeString(videoUrl);
        dest.writeString(thumbnailUrl);
    }

    public static final Creator<VODModel> CREATOR = new Creator<VODModel>() {
        @Override
        public VODModel createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString becomes videoUrl and
            // the second becomes thumbnailUrl.
            return new VODModel(in.readString(), in.readString());
        }

        @Override
        public VODModel[] newArray(int size) {
            return new VODModel[size];
        }
    };
}
