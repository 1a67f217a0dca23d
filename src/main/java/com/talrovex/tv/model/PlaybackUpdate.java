/*
 * Maps a JSON write-result response onto plain camelCase fields through @SerializedName; its
 * metadata keys start with an underscore, such as _id and _seq_no. Version, sequence number and
 * primary term are boxed Integers, so a missing key reads back as null rather than 0. Result stays
 * a raw String for callers to compare themselves.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaybackUpdate {

    /**
     * Deserialized into the Shards type; stays null when the response omits _shards.
     */
    @SerializedName("_shards")
    @Expose
    private Shards shards;
    @SerializedName("_index")
    @Expose
    private String index;
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("_version")
    @Expose
    private Integer version;
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("_seq_no")
    @Expose
    private Integer seqNo;
    @SerializedName("_primary_term")
    @Expose
    private Integer primaryTerm;

    public String getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public Integer getPrimaryTerm() {
        return primaryTerm;
    }

    public String getResult() {
        return result;
    }

    public Integer getSeqNo() {
        return seqNo;
    }

    public Shards getShards() {
        return shards;
    }

    public Integer getVersion() {
        return version;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setPrimaryTerm(Integer primaryTerm) {
        this.primaryTerm = primaryTerm;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSeqNo(Integer seqNo) {
        this.seqNo = seqNo;
    }

    public void setShards(Shards shards) {
        this.shards = shards;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
