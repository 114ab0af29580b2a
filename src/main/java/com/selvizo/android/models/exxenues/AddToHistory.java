/*
 * Builds the body of a watch-history update as a Gson bean: content identity, type and genre
 * lists, tags, and two double values for play position and duration. The doubles are primitives
 * and are always written, defaulting to 0.0, while the list and String fields are omitted when
 * null under default Gson settings. Callers fill the setters before passing the object to the
 * serializer.
 */
package com.selvizo.android.models.exxenues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.selvizo.android.models.exxenconfig.Tag;

import java.util.List;

public class AddToHistory {
    /**
     * Sent under the lowercase "token" key as given.
     */
    @Expose
    @SerializedName("token")
    private String token;

    //Container Id 
    @Expose
    @SerializedName("containerID")
    private String containerId;

    //Content Id 
    @Expose
    @SerializedName("contentID")
    private String contentId;

    //Content type 
    @Expose
    @SerializedName("contentType")
    private List<String> contentType = null;

    //Genre name 
    @Expose
    @SerializedName("genre")
    private List<String> genre = null;

    //Play position of the video 
    @Expose
    @SerializedName("position")
    private double position;

    //Duration of the video 
    @Expose
    @SerializedName("contentDuration")
    private double contentDuration;

    /**
     * List of Tag objects serialized with Tag's own mappings; the reference is kept, so later
     * edits to the list show up in the JSON.
     */
    @Expose
    @SerializedName("tags")
    private List<Tag> tags;

    public String getContainerId() {
        return containerId;
    }

    /**
     * Returns a primitive double, so an unset duration reads as 0.0 and cannot be told apart from
     * an explicit zero.
     */
    public double getContentDuration() {
        return contentDuration;
    }

    public String getContentId() {
        return contentId;
    }

    public List<String> getContentType() {
        return contentType;
    }

    public List<String> getGenre() {
        return genre;
    }

    /**
     * Fractional values are kept exactly as set, e.g. setPosition(42.5) sends 42.5.
     */
    public double getPosition() {
        return position;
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

    public void setContentDuration(double contentDuration) {
        this.contentDuration = contentDuration;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(List<String> contentType) {
        this.contentType = contentType;
    }

    public void setGenre(List<String> genre) {
        this.genre = genre;
    }

    public void setPosition(double position) {
        this.position = position;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
