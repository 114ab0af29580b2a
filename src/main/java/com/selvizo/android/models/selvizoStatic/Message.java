/*
 * Holds one message record that Gson reads from JSON, each private field bound to the key in its
 * @SerializedName. The getters and setters only store and return those fields, with no checks or
 * conversion. A key missing from the input leaves its field null, because every field is a
 * reference type with no initializer.
 */
package com.selvizo.android.models.selvizoStatic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {
    @Expose
    @SerializedName("app_version")
    private String appVersion;
    @Expose
    @SerializedName("cancel_text")
    private String cancelText;
    @Expose
    @SerializedName("confirm_text")
    private String confirmText;
    @Expose
    @SerializedName("confirm_url")
    private String confirmUrl;
    /**
     * Boxed Integer rather than int, so an absent or JSON null id stays null, and unboxing the
     * result of getId without a check throws NullPointerException.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Kept as a String, so a JSON true arrives as the text "true"; nothing here turns it into a
     * boolean, and callers compare strings.
     */
    @Expose
    @SerializedName("show_once")
    private String showOnce;
    @Expose
    @SerializedName("show_once_text")
    private String showOnceText;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Unlike the other keys this one is camel-case in the JSON, and the serialized name must match
     * that spelling exactly to be read.
     */
    @Expose
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;
    @Expose
    @SerializedName("title")
    private String title;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public String getConfirmUrl() {
        return confirmUrl;
    }

    public void setConfirmUrl(String confirmUrl) {
        this.confirmUrl = confirmUrl;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShowOnce() {
        return showOnce;
    }

    public void setShowOnce(String showOnce) {
        this.showOnce = showOnce;
    }

    public String getShowOnceText() {
        return showOnceText;
    }

    public void setShowOnceText(String showOnceText) {
        this.showOnceText = showOnceText;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
