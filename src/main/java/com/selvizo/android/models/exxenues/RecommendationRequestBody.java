package com.selvizo.android.models.exxenues;

import cm.Exposed;
import cm.FieldName;

/**
 * pageIndex and pageSize are Strings here, not Integers as in GetTopContentsRequestModel, so
 * numbers must be converted first. For example, String.valueOf(20) gives "20". No setter checks
 * that the text is numeric.
 */
public class RecommendationRequestBody {

    @Exposed
    @FieldName("contentType")
    private String contentType;
    @Exposed
    @FieldName("id")
    private String id;
    @Exposed
    @FieldName("pageIndex")
    private String pageIndex;
    @Exposed
    @FieldName("pageSize")
    private String pageSize;
    @Exposed
    @FieldName("profile")
    private String profile;

    public String getContentType() {
        return contentType;
    }

    public String getId() {
        return id;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getProfile() {
        return profile;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

}
