/*
 * Carries the query parameters of a top-contents request, which Gson serializes under the
 * @SerializedName keys; it holds values only and sends nothing itself.
 */
package com.selvizo.android.models.exxenues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.selvizo.android.models.exxenconfig.Tag;

import java.util.List;

public class GetTopContentsRequestModel {

    /**
     * gte and lte are sent as strings exactly as set; the class does no formatting and no check
     * that gte comes before lte.
     */
    @Expose
    @SerializedName("gte")
    private String gte;
    @Expose
    @SerializedName("lte")
    private String lte;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("pageIndex")
    private Integer pageIndex;
    /**
     * The field pageLength is written under the JSON key pageSize, so renaming the field leaves
     * the JSON unchanged, while editing the annotation changes it.
     */
    @Expose
    @SerializedName("pageSize")
    private Integer pageLength;
    /**
     * Tag here is the type from the exxenconfig package, not a nested Tag from this package's
     * response models.
     */
    @Expose
    @SerializedName("tags")
    private List<Tag> tags;
    @Expose
    @SerializedName("timeZone")
    private String timezone;

    public String getGte() {
        return gte;
    }

    public String getLte() {
        return lte;
    }

    public String getName() {
        return name;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageLength() {
        return pageLength;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setGte(String gte) {
        this.gte = gte;
    }

    public void setLte(String lte) {
        this.lte = lte;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageLength(Integer pageLength) {
        this.pageLength = pageLength;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

}
