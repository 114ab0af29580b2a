package com.selvizo.android.models.exxenconfig;

import cm.a_2;
import cm.c_2;

public class VersionConfig {
    /**
     * The force-update flag and the app version are both text, not boolean or numeric. Callers
     * must compare strings: "true" and "1" differ, and "10" sorts before "9" in a plain string
     * comparison.
     */
    @c_2("is_force_update")
    @a_2
    private String isForceUpdate;
    @c_2("app_version")
    @a_2
    private String appVersion;
    @c_2("message")
    @a_2
    private String message;
    @c_2("cancel")
    @a_2
    private String cancel;
    @c_2("confirm_text")
    @a_2
    private String confirmText;
    @c_2("confirm_url")
    @a_2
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
