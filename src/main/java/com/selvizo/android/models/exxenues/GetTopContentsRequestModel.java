package com.selvizo.android.models.exxenues;

import cm.Exposed;
import cm.FieldName;

import com.selvizo.android.models.exxenconfig.Tag;

import java.util.List;

/**
 * The Tag used here is the exxenconfig one, not any Tag nested in this package's classes.
 */
public class GetTopContentsRequestModel {

    /**
     * gte and lte are plain strings. No format or ordering between them is checked here.
     */
    @Exposed
    @FieldName("gte")
    private String gte;
    @Exposed
    @FieldName("lte")
    private String lte;
    @Exposed
    @FieldName("name")
    private String name;
    @Exposed
    @FieldName("pageIndex")
    private Integer pageIndex;
    /**
     * The annotation string is "pageSize" while the member and accessors say pageLength. Renaming
     * either side leaves the other unchanged.
     */
    @Exposed
    @FieldName("pageSize")
    private Integer pageLength;
    @Exposed
    @FieldName("tags")
    private List<Tag> tags;
    /**
     * The same split applies here: the annotation says "timeZone" and the member is timezone.
     */
    @Exposed
    @FieldName("timeZone")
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
