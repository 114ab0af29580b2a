package com.selvizo.android.models.qos;

import cm.a_2;
import cm.c_2;

/**
 * Quality report body. Every numeric field is boxed (Integer, Double), so it can be left null
 * instead of reporting 0.
 */
public class QosRequestBody {

    @c_2("app")
    @a_2
    private String app;

    @c_2("appVersion")
    @a_2
    private String appVersion;

    @c_2("bitrate")
    @a_2
    private Integer bitrate;

    /**
     * The quoted name "containerId" differs in case from the field containerID. Renaming the field
     * leaves the quoted name as it is.
     */
    @c_2("containerId")
    @a_2
    private String containerID;

    @c_2("contentID")
    @a_2
    private String contentID;

    @c_2("device")
    @a_2
    private String device;

    @c_2("deviceModel")
    @a_2
    private String deviceModel;

    /**
     * errorCode is a String here, whereas the language response uses an int errorCode.
     */
    @c_2("errorCode")
    @a_2
    private String errorCode;

    @c_2("medium")
    @a_2
    private String medium;

    @c_2("os")
    @a_2
    private String os;

    @c_2("sessionID")
    @a_2
    private String sessionID;

    @c_2("srHeight")
    @a_2
    private Integer srHeight;

    @c_2("srWidth")
    @a_2
    private Integer srWidth;

    @c_2("streamType")
    @a_2
    private String streamType;

    @c_2("type")
    @a_2
    private String type;

    @c_2("userAgent")
    @a_2
    private String userAgent;

    /**
     * Double, not double, so an unset value stays null instead of 0.0.
     */
    @c_2("value")
    @a_2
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
