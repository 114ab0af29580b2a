/*
 * Holds the fields of a recommendation request body, all strings, which Gson writes out under the
 * annotated keys.
 */
package com.selvizo.android.models.exxenues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecommendationRequestBody {

    /**
     * Fields left unset are null, and unless the Gson instance enables serializeNulls, they are
     * left out of the JSON.
     */
    @Expose
    @SerializedName("contentType")
    private String contentType;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * pageIndex and pageSize are Strings, so they serialize as JSON strings: setPageIndex("0") and
     * setPageSize("20") produce "pageIndex":"0","pageSize":"20", not numbers.
     */
    @Expose
    @SerializedName("pageIndex")
    private String pageIndex;
    @Expose
    @SerializedName("pageSize")
    private String pageSize;
    @Expose
    @SerializedName("profile")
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
