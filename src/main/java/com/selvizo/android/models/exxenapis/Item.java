/*
 * Abstract base for content items that Gson fills from a JSON object with keys such as "Name",
 * "Id" and "AssetId", lists of images, CDN URLs and subtitles, and view and like counts.
 * Subclasses inherit every field and accessor. Identity comes from id alone through equals and
 * hashCode, so sets and maps treat items with the same id and class as one. Date-like values such
 * as DisplayStart and DisplayEnd are kept as raw strings, and any field missing from the JSON
 * stays null.
 */
package com.selvizo.android.models.exxenapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public abstract class Item {

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Id")
    private Integer id;

    /**
     * assetId is kept as a String. It is separate from the Integer id, which is the only field
     * used for equality.
     */
    @Expose
    @SerializedName("AssetId")
    private String assetId;

    @Expose
    @SerializedName("Category")
    private List<Category> category;

    @Expose
    @SerializedName("CdnUrls")
    private List<CdnUrl> cdnUrls;

    @Expose
    @SerializedName("ContentType")
    private List<ContentType> contentType;

    @Expose
    @SerializedName("Description")
    private String description;

    @Expose
    @SerializedName("DisplayEnd")
    private String displayEnd;

    @Expose
    @SerializedName("DisplayStart")
    private String displayStart;

    @Expose
    @SerializedName("FileUrl")
    private String fileUrl;

    @Expose
    @SerializedName("Images")
    private List<ImageList> images;

    @Expose
    @SerializedName("Language")
    private String language;

    /**
     * The counts are boxed Integers and stay null when the JSON omits them, so unboxing them
     * directly can throw NullPointerException.
     */
    @Expose
    @SerializedName("LikeCount")
    private Integer likeCount;

    @Expose
    @SerializedName("SubtitleUrls")
    private List<SubtitleUrl> subtitleUrls;

    @Expose
    @SerializedName("ViewCount")
    private Integer viewCount;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;

    }

    public List<CdnUrl> getCdnUrls() {
        return cdnUrls;
    }

    public void setCdnUrls(List<CdnUrl> cdnUrls) {
        this.cdnUrls = cdnUrls;
    }


    public List<ContentType> getContentType() {
        return contentType;
    }

    public void setContentType(List<ContentType> contentType) {
        this.contentType = contentType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayEnd() {
        return displayEnd;
    }

    public void setDisplayEnd(String displayEnd) {
        this.displayEnd = displayEnd;
    }

    public String getDisplayStart() {
        return displayStart;
    }

    public void setDisplayStart(String displayStart) {
        this.displayStart = displayStart;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public List<ImageList> getImages() {
        return images;
    }

    public void setImages(List<ImageList> images) {
        this.images = images;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public List<SubtitleUrl> getSubtitleUrls() {
        return subtitleUrls;
    }

    public void setSubtitleUrls(List<SubtitleUrl> subtitleUrls) {
        this.subtitleUrls = subtitleUrls;

    }

    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public List<Category> getCategory() {
        return category;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    /**
     * Two items are equal only if they have the same runtime class and equal ids, and every other
     * field is ignored. Two items of the same class whose ids are both null also count as equal,
     * because Objects.equals(null, null) is true.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof keeps equality symmetric across subclasses. An
        // instance of one subclass never equals an instance of a different subclass, even with the
        // same id.
        if (o == null || getClass() != o.getClass()) return false;
        Item item = (Item) o;
        return Objects.equals(id, item.id);
    }

    /**
     * Hashes only id, in step with equals. Objects.hash wraps id in a one-element array, giving 31
     * + id.hashCode(). For id 5 that is 36, and for a null id it is 31.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
