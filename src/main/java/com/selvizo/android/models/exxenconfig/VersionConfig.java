/*
 * Holds the version block of the configuration: the target version, the force-update flag, and the
 * texts and link for an update prompt. All of these are kept as strings exactly as the JSON
 * supplies them.
 */
package com.selvizo.android.models.exxenconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionConfig {
    /**
     * The force-update flag is a String, not a boolean, so Gson keeps whatever text is sent and a
     * missing key gives null; callers must compare or parse it themselves.
     */
    @SerializedName("is_force_update")
    @Expose
    private String isForceUpdate;
    /**
     * Stored as text, so any comparison with the installed version is left to the reader; plain
     * string comparison would order "10" before "9".
     */
    @SerializedName("app_version")
    @Expose
    private String appVersion;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("cancel")
    @Expose
    private String cancel;
    @SerializedName("confirm_text")
    @Expose
    private String confirmText;
    @SerializedName("confirm_url")
    @Expose
    private String confirmUrl;

    public String getAppVersion() {
        return appVersion;
    }

    public String getCancel() {
        return cancel;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getConfirmUrl() {
        return confirmUrl;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getMessage() {
        return message;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setConfirmUrl(String confirmUrl) {
        this.confirmUrl = confirmUrl;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
