/*
 * Assembles the body of a playback session request as a Gson bean. It combines content identity
 * (container, content, type and genre lists, tags), the player state (position and duration), and
 * client details (app name, device, medium, os), along with session id, ticket and user token.
 * Every field is a reference type, so any left unset is dropped from the default JSON output
 * rather than sent as zero. The class holds values only; callers set them and pass the object to
 * the serializer.
 */
package com.selvizo.android.models.exxenues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.selvizo.android.models.exxenconfig.Tag;

import java.util.List;

public class CreateSessionRequestBody {
    /**
     * Sent under the lowercase "token" key exactly as set.
     */
    @Expose
    @SerializedName("token")
    private String token;

    //Container id from selvizo ues list 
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

    //Content’s duration 
    @Expose
    @SerializedName("contentDuration")
    private Integer contentDuration;

    //Genre name 
    @Expose
    @SerializedName("genre")
    private List<String> genre = null;


    // Application name
    @Expose
    @SerializedName("appName")
    private String appName;

    //Session id for playing contents 
    @Expose
    @SerializedName("sessionID")
    private String sessionId;

    /**
     * Separate from contentDuration and sent under its own "duration" key; the class does not
     * relate or compare the two.
     */
    @Expose
    @SerializedName("duration")
    private Integer duration;

    /**
     * Defaults to null, which leaves "tags" out of the JSON until setTags is called.
     */
    @Expose
    @SerializedName("tags")
    private List<Tag> tags = null;

    // User device
    @Expose
    @SerializedName("device")
    private String device;

    //Ticket for playing contents 
    @Expose
    @SerializedName("ticket")
    private String ticket;

    //Play position of the video 
    @Expose
    @SerializedName("position")
    private Integer position;

    // User medium
    @Expose
    @SerializedName("medium")
    private String medium;

    // User os name
    @Expose
    @SerializedName("os")
    private String os;

    public String getAppName() {
        return appName;
    }

    public String getContainerId() {
        return containerId;
    }

    /**
     * Boxed Integer that may be null; callers unboxing it to int must check first.
     */
    public Integer getContentDuration() {
        return contentDuration;
    }

    public String getContentId() {
        return contentId;
    }

    public List<String> getContentType() {
        return contentType;
    }

    public String getDevice() {
        return device;
    }

    public Integer getDuration() {
        return duration;
    }

    public List<String> getGenre() {
        return genre;
    }

    public String getMedium() {
        return medium;
    }

    public String getOs() {
        return os;
    }

    /**
     * Position is an Integer here, unlike the double used in AddToHistory, so a fractional player
     * position such as 42.7 must be converted to a whole number before it is set.
     */
    public Integer getPosition() {
        return position;
    }

    /**
     * Returned exactly as set; the class does not generate session ids.
     */
    public String getSessionId() {
        return sessionId;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * Returned exactly as set; the class does not check whether a ticket is present.
     */
    public String getTicket() {
        return ticket;
    }

    public String getToken() {
        return token;
    }

    /**
     * The client-detail setters (app name, device, medium, os) store their values unchanged, and
     * any left null are omitted from the JSON.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    /**
     * Accepts null, which removes "contentDuration" from the serialized output.
     */
    public void setContentDuration(Integer contentDuration) {
        this.contentDuration = contentDuration;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are reflected when the
     * body is serialized.
     */
    public void setContentType(List<String> contentType) {
        this.contentType = contentType;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setGenre(List<String> genre) {
        this.genre = genre;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setOs(String os) {
        this.os = os;
    }

    /**
     * Takes a boxed Integer; passing null omits "position" entirely instead of sending 0.
     */
    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
