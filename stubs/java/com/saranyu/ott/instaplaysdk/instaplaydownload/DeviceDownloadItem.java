// Stand-in for the InstaPlay SDK's DeviceDownloadItem (not served here): the fields of one download.
package com.saranyu.ott.instaplaysdk.instaplaydownload;

public class DeviceDownloadItem {
    private String contentId;
    private String title;
    private String downloadUrl;
    private String filePath;
    private String metadata;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }
}
