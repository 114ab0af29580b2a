/*
 * Holds one slider entry as parsed by Gson: title, description, poster and target URLs, page name,
 * a video flag, its order and the id of the slider it belongs to. Fields are bound to JSON keys by
 * @SerializedName and are read or replaced through plain getters and setters.
 */
package com.selvizo.android.models.exxenapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SliderItem {
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * The uppercase JSON key ID maps to the field iD, whose accessors are getID and setID.
     */
    @SerializedName("ID")
    @Expose
    private Integer iD;
    /**
     * Boxed wrapper types here and below leave a value null when its key is missing from the JSON,
     * where a primitive would read as false or 0.
     */
    @SerializedName("IsVideo")
    @Expose
    private Boolean isVideo;
    @SerializedName("Order")
    @Expose
    private Integer order;
    @SerializedName("PageName")
    @Expose
    private String pageName;
    @SerializedName("PosterUrl")
    @Expose
    private String posterUrl;
    /**
     * Holds the owning slider's id as a plain Integer; nothing in this class links it to a
     * SliderDescription object.
     */
    @SerializedName("SliderId")
    @Expose
    private Integer sliderId;
    @SerializedName("TargetUrl")
    @Expose
    private String targetUrl;
    @SerializedName("Title")
    @Expose
    private String title;

    public SliderItem() {
    }

    public String getDescription() {
        return description;
    }

    public Integer getID() {
        return iD;
    }

    public Boolean getIsVideo() {
        return isVideo;
    }

    public Integer getOrder() {
        return order;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public Integer getSliderId() {
        return sliderId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public void setIsVideo(Boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setSliderId(Integer sliderId) {
        this.sliderId = sliderId;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
