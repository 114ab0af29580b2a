/*
 * Describes a list as Gson reads it from JSON: its id, request string, type, name, title, order,
 * group id, active flag, tags and images. Keys are matched case-sensitively, so the id comes from
 * "ID" and the flag from lowercase "isActive", unlike the capitalised keys around them.
 */
package com.selvizo.android.models.exxenapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListGroupItem {
    @Expose
    @SerializedName("ID")
    private Integer iD;
    @Expose
    @SerializedName("Request")
    private String request;
    @Expose
    @SerializedName("Type")
    private String type;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Order")
    private Integer order;
    @Expose
    @SerializedName("GroupId")
    private Integer groupId;
    /**
     * isActive is a boxed Boolean, so it is null when the key is absent. Testing it with if
     * (getIsActive()) then throws NullPointerException, while Boolean.TRUE.equals(getIsActive())
     * does not.
     */
    @Expose
    @SerializedName("isActive")
    private Boolean isActive;
    /**
     * tags starts as null explicitly and images implicitly. Both stay null, not empty, when their
     * keys are missing.
     */
    @Expose
    @SerializedName("Tags")
    private List<Tag> tags = null;
    @Expose
    @SerializedName("Images")
    private List<ImageList> images;

    public Integer getGroupId() {
        return groupId;
    }

    public Integer getID() {
        return iD;
    }

    public List<ImageList> getImages() {
        return images;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }

    public String getRequest() {
        return request;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public void setImages(List<ImageList> images) {
        this.images = images;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

}
