/*
 * A plain, serializable record of one download's metadata and progress. Callers fill it through
 * setters, and db.DownloadDao saves it and reads it back. The state flags queued, paused,
 * downloading, completed and failed are independent booleans, and nothing in this class keeps them
 * mutually exclusive. Some fields have only a getter (metaData, validTill, groupHeader), and
 * progressRunning has only a setter.
 */
package com.talrovex.tv.Database;

import java.io.Serializable;

/**
 * One saved download, keyed by content id. Stored as JSON by db.DownloadDao. Some states have two
 * getter names (isInQue/isQueued, isDownloaded/isCompleted, isDownloadFailed/isFailed), and
 * getThumbnailUrl reads the thumbnail; each pair is one field.
 */
public class DownloadDbScheme implements Serializable {
    /**
     * The download's key; getLookupKey returns this same value.
     */
    private String contentId;
    private String title;
    private String downloadUrl;
    private String extension;
    private String filePath;
    private String userId;
    private String showId;
    private String showName;
    private String catalogId;
    private String category;
    private String theme;
    private String caption;
    private String thumbnail;
    private String plainCategoryType;
    private String subtitle;
    private String contentPrice;
    /**
     * A free-form status string kept alongside the boolean flags; no setter here keeps the two in
     * agreement.
     */
    private String downloadStatus;
    /**
     * Has no setter in this class, so it stays null unless filled when stored data is read back.
     */
    private String metaData;
    /**
     * An int whose range no code here enforces.
     */
    private int progress;
    /**
     * downloadedSize and totalSize are stored separately; nothing here derives progress from them.
     */
    private long downloadedSize;
    private long totalSize;
    /**
     * Defaults to 0 until setDownloadId is called.
     */
    private long downloadId;
    /**
     * Has no setter in this class, so it keeps its default of 0 unless filled when stored data is
     * read back.
     */
    private long validTill;
    /**
     * Each flag defaults to false, so a new record reports no state until a setter is called.
     */
    private boolean queued;
    private boolean paused;
    private boolean downloading;
    private boolean completed;
    private boolean failed;
    private boolean showLoader;
    private boolean progressRunning;
    /**
     * Has no setter in this class and stays false unless filled when stored data is read back.
     */
    private boolean groupHeader;

    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }
    /**
     * A second name for the content id, the key the record is stored under.
     */
    public String getLookupKey() { return contentId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getShowId() { return showId; }
    public void setShowId(String showId) { this.showId = showId; }
    public String getShowName() { return showName; }
    public void setShowName(String showName) { this.showName = showName; }
    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getTheme() { return theme; }
    public void setTheme(String theme) { this.theme = theme; }
    public String getCaption() { return caption; }
    public void setCaption(String caption) { this.caption = caption; }
    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public String getThumbnailUrl() { return thumbnail; }
    public String getPlainCategoryType() { return plainCategoryType; }
    public void setPlainCategoryType(String plainCategoryType) { this.plainCategoryType = plainCategoryType; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getContentPrice() { return contentPrice; }
    public void setContentPrice(String contentPrice) { this.contentPrice = contentPrice; }
    public String getDownloadStatus() { return downloadStatus; }
    public void setDownloadStatus(String downloadStatus) { this.downloadStatus = downloadStatus; }
    public String getMetaData() { return metaData; }
    /**
     * Returned exactly as set, with no clamping.
     */
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public long getDownloadedSize() { return downloadedSize; }
    public void setDownloadedSize(long downloadedSize) { this.downloadedSize = downloadedSize; }
    public long getTotalSize() { return totalSize; }
    public void setTotalSize(long totalSize) { this.totalSize = totalSize; }
    public long getDownloadId() { return downloadId; }
    public void setDownloadId(long downloadId) { this.downloadId = downloadId; }
    /**
     * Without a setter this returns 0 for any record built in code.
     */
    public long getValidTill() { return validTill; }
    public boolean isQueued() { return queued; }
    public boolean isInQue() { return queued; }
    public void setQueued(boolean queued) { this.queued = queued; }
    public boolean isPaused() { return paused; }
    public void setPaused(boolean paused) { this.paused = paused; }
    public boolean isDownloading() { return downloading; }
    public void setDownloading(boolean downloading) { this.downloading = downloading; }
    public boolean isCompleted() { return completed; }
    public boolean isDownloaded() { return completed; }
    public void setCompleted(boolean completed) { this.completed = completed; }
    public boolean isFailed() { return failed; }
    public boolean isDownloadFailed() { return failed; }
    public void setFailed(boolean failed) { this.failed = failed; }
    public boolean isShowLoader() { return showLoader; }
    public void setShowLoader(boolean showLoader) { this.showLoader = showLoader; }
    /**
     * There is no matching getter, so this value is only kept in the object and its serialized
     * form.
     */
    public void setProgressRunning(boolean progressRunning) { this.progressRunning = progressRunning; }
    /**
     * With no setter in this class, this returns false unless the value came from stored data.
     */
    public boolean isGroupHeader() { return groupHeader; }
}
