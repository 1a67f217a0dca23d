/*
 * Gson wrapper that parses a JSON channels array into AppConfig entries; null if the key is
 * missing.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelList {
    @SerializedName("channels")
    @Expose
    private List<AppConfig> channels = null;

    public List<AppConfig> getChannels() {
        return channels;
    }
}
