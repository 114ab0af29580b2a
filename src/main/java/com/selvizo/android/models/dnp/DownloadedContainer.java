/*
 * Describes a downloaded container with its ids, content type, duration, poster and thumbnail
 * directories, dates and the list of DownloadedContent items under it. Every field is a plain
 * value or reference set and read through accessors, with no checks or derived values. The
 * CONTENT_TYPE constants give names to three contentType values.
 */
package com.selvizo.android.models.dnp;

import java.util.List;

public class DownloadedContainer {
    /**
     * Named values for the contentType field; the setter accepts any int, so contentType is not
     * limited to these three.
     */
    public static final int CONTENT_TYPE_MOVIE = 6;
    public static final int CONTENT_TYPE_SERIES = 5;
    public static final int CONTENT_TYPE_SPORT_VIDEO = 8;

    /**
     * assetId is a string, while id is an int that defaults to 0 until set.
     */
    private String assetId;
    private int contentDuration;
    private int contentType;
    /**
     * createDate and updateDate are kept as strings, so no date format is enforced here.
     */
    private String createDate;
    /**
     * Stored by reference without copying; starts null rather than empty, so callers have to
     * handle null.
     */
    private List<DownloadedContent> downloadedContents;
    /**
     * ContainerInfo is stored as passed and may be null.
     */
    private ContainerInfo info;
    private String name;
    private String posterDir;
    private String thumbnailDir;
    private String updateDate;
    private int id;

    public String getAssetId() {
        return assetId;
    }

    public int getContentDuration() {
        return contentDuration;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<DownloadedContent> getDownloadedContents() {
        return downloadedContents;
    }

    public int getId() {
        return id;
    }

    public ContainerInfo getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public String getPosterDir() {
        return posterDir;
    }

    public String getThumbnailDir() {
        return thumbnailDir;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setContentDuration(int contentDuration) {
        this.contentDuration = contentDuration;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDownloadedContents(List<DownloadedContent> downloadedContents) {
        this.downloadedContents = downloadedContents;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(ContainerInfo info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosterDir(String posterDir) {
        this.posterDir = posterDir;
    }

    public void setThumbnailDir(String thumbnailDir) {
        this.thumbnailDir = thumbnailDir;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
