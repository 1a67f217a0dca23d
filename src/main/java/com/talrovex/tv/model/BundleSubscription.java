/*
 * Maps a bundled subscription from JSON: title, purchase id, auto-renew flag, the
 * SingleSubscription entries it contains, stream info of SingleSubscription's nested StreamInfo
 * type, and thumbnails. It is read-only apart from parcelling, which writes the object as one Gson
 * JSON string and parses a new instance from that string in CREATOR.
 */
package com.talrovex.tv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BundleSubscription implements Parcelable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("purchase_id")
    @Expose
    private String purchaseId;
    /**
     * A primitive, so a missing key reads as false; its getter uses the get prefix rather than is.
     */
    @SerializedName("auto_renew")
    @Expose
    private boolean auto_renew;
    /**
     * Null when the key is absent; Gson parses each element as a SingleSubscription.
     */
    @SerializedName("bundles")
    @Expose
    private List<SingleSubscription> bundles;
    @SerializedName("stream_info")
    @Expose
    private SingleSubscription.StreamInfo streamInfo;
    @SerializedName("thumbnails")
    @Expose
    private Thumbnails thumbnails;

    public String getTitle() {
        return title;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public boolean getAuto_renew() {
        return auto_renew;
    }

    public List<SingleSubscription> getBundles() {
        return bundles;
    }

    public SingleSubscription.StreamInfo getStreamInfo() {
        return streamInfo;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public static final Creator<BundleSubscription> CREATOR = new Creator<BundleSubscription>() {
        @Override
        public BundleSubscription createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), BundleSubscription.class);
        }
        @Override
        public BundleSubscription[] newArray(int size) {
            return new BundleSubscription[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as its Gson JSON (every non-static field) and read back from it by CREATOR. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
