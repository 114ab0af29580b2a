/*
 * Request body for a report, serialized by Gson, that names the app, device, operating system and
 * user agent, the session, content and container, and the stream type and bitrate, and carries one
 * reading as a type, a Double value and an optional error code. Callers fill it through the
 * setters and hand it to Gson; no field is computed or checked here.
 */
package com.selvizo.android.models.qos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QosRequestBody {

    @SerializedName("app")
    @Expose
    private String app;

    @SerializedName("appVersion")
    @Expose
    private String appVersion;

    /**
     * Integer, Double and String fields left null are dropped from Gson's output by default, so
     * unset metrics are left out rather than sent as zero.
     */
    @SerializedName("bitrate")
    @Expose
    private Integer bitrate;

    /**
     * The Java name ends in ID but the JSON key is containerId, while contentID and sessionID keep
     * ID in their keys; copy key strings exactly when adding fields.
     */
    @SerializedName("containerId")
    @Expose
    private String containerID;

    @SerializedName("contentID")
    @Expose
    private String contentID;

    @SerializedName("device")
    @Expose
    private String device;

    @SerializedName("deviceModel")
    @Expose
    private String deviceModel;

    /**
     * Held as a String, so a numeric error code has to be converted by the caller before it is
     * set.
     */
    @SerializedName("errorCode")
    @Expose
    private String errorCode;

    @SerializedName("medium")
    @Expose
    private String medium;

    @SerializedName("os")
    @Expose
    private String os;

    @SerializedName("sessionID")
    @Expose
    private String sessionID;

    /**
     * Height and width are boxed and independent; Gson sends each only when it is set, so one can
     * appear in the JSON without the other.
     */
    @SerializedName("srHeight")
    @Expose
    private Integer srHeight;

    @SerializedName("srWidth")
    @Expose
    private Integer srWidth;

    @SerializedName("streamType")
    @Expose
    private String streamType;

    /**
     * Nothing here ties type to value, so a caller must set both for the reading to carry its
     * type.
     */
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("userAgent")
    @Expose
    private String userAgent;

    @SerializedName("value")
    @Expose
    private Double value;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Integer getBitrate() {
        return bitrate;
    }

    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    public String getContainerID() {
        return containerID;
    }

    public void setContainerID(String containerID) {
        this.containerID = containerID;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public Integer getSrHeight() {
        return srHeight;
    }

    public void setSrHeight(Integer srHeight) {
        this.srHeight = srHeight;
    }

    public Integer getSrWidth() {
        return srWidth;
    }

    public void setSrWidth(Integer srWidth) {
        this.srWidth = srWidth;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

}
