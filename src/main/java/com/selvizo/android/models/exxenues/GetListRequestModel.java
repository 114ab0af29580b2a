/*
 * Describes a filtered, paged list query as a Gson bean: user token, container and name filters,
 * content-type and tag filters, and paging values. Java field names differ from their JSON keys in
 * places (pageLength goes out as "pageSize", contentTypes as "contentType"), and the annotation,
 * not the field name, decides the key. Every field is a reference type, so any filter left null is
 * omitted from the default output.
 */
package com.selvizo.android.models.exxenues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.selvizo.android.models.exxenconfig.Tag;

import java.util.List;

public class GetListRequestModel {
    //Selvizo ues user token. 
    @Expose
    @SerializedName("token")
    private String token;

    //Container Id to filter by 
    @Expose
    @SerializedName("containerID")
    private String containerId;

    //Added to list item’s name/keyword 
    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Sent alongside pageIndex and pageSize under its own key; the class does not enforce any rule
     * between these paging values.
     */
    @Expose
    @SerializedName("after")
    private String after;

    //Paging index 
    @Expose
    @SerializedName("pageIndex")
    private Integer pageIndex;

    //Paging length 
    @Expose
    @SerializedName("pageSize")
    private Integer pageLength;

    //Content types for filtering 
    @Expose
    @SerializedName("contentType")
    private List<String> contentTypes;

    /**
     * Defaults to null, so no "tags" key is sent until setTags is called.
     */
    @Expose
    @SerializedName("tags")
    private List<Tag> tags = null;

    public String getAfter() {
        return after;
    }

    public String getContainerId() {
        return containerId;
    }

    /**
     * Returns the list serialized under the singular key "contentType".
     */
    public List<String> getContentTypes() {
        return contentTypes;
    }

    public String getName() {
        return name;
    }

    /**
     * Boxed Integer; null removes "pageIndex" from the JSON rather than sending 0.
     */
    public Integer getPageIndex() {
        return pageIndex;
    }

    /**
     * Backs the JSON key "pageSize"; renaming this field leaves the wire format unchanged, but
     * editing the annotation changes it.
     */
    public Integer getPageLength() {
        return pageLength;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getToken() {
        return token;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    /**
     * Keeps the caller's list reference, so edits made to that list before serialization are sent.
     */
    public void setContentTypes(List<String> contentTypes) {
        this.contentTypes = contentTypes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Stores a value that is written as "pageSize"; null leaves the key out.
     */
    public void setPageLength(Integer pageLength) {
        this.pageLength = pageLength;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
