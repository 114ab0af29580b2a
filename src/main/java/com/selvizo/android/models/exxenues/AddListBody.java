package com.selvizo.android.models.exxenues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.selvizo.android.models.exxenconfig.Tag;

import java.util.List;

/**
 * Selvizo added to list model 
 * */
public class AddListBody {
    /**
     * The field names use Id while the keys use ID, as in containerID and contentID. Keep the keys
     * as written when renaming fields.
     */
    @Expose
    @SerializedName("token")
    private String token;

    //Added to list container id 
    @Expose
    @SerializedName("containerID")
    private String containerId;

    //Content Id for item added to list 
    @Expose
    @SerializedName("contentID")
    private String contentId;

    //Content name for item added to list 
    @Expose
    @SerializedName("contentName")
    private String contentName;

    //Content type for item added to list 
    @Expose
    @SerializedName("contentType")
    private List<String> contentType = null;

    //Genre name for item added to list 
    @Expose
    @SerializedName("genre")
    private List<String> genre = null;

    //List name that item added 
    @Expose
    @SerializedName("name")
    private String name;

    /**
     * tags has no initializer and stays null until set. The explicit null on contentType and genre
     * above is the same as the default.
     */
    @Expose
    @SerializedName("tags")
    private List<Tag> tags;

    public String getContainerId() {
        return containerId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public List<String> getContentType() {
        return contentType;
    }

    public List<String> getGenre() {
        return genre;
    }

    public String getName() {
        return name;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getToken() {
        return token;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    /**
     * Lists are stored by reference, so a caller changing the list after setting it also changes
     * this body.
     */
    public void setContentType(List<String> contentType) {
        this.contentType = contentType;
    }

    public void setGenre(List<String> genre) {
        this.genre = genre;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
