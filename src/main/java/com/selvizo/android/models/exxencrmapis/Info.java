/*
 * Groups what the CRM returns about a session: the device and session ids, the user, the user's
 * products and any pending agreements. Gson fills each one from its capitalised JSON key.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Info {
    @Expose
    @SerializedName("DeviceId")
    private String deviceId;
    /**
     * Lists are left null when their keys are missing, while an empty JSON array yields an empty
     * list, so callers handle both.
     */
    @Expose
    @SerializedName("PendingAgreements")
    private List<PendingAgreement> pendingAgreements;
    /**
     * The explicit null initialiser gives the same value Java would assign anyway.
     */
    @Expose
    @SerializedName("Products")
    private List<Product> products = null;
    @Expose
    @SerializedName("SessionId")
    private String sessionId;
    /**
     * Null if "User" is absent, so the result of getUser() needs a null check before use.
     */
    @Expose
    @SerializedName("User")
    private User user;

    public String getDeviceId() {
        return deviceId;
    }

    public List<PendingAgreement> getPendingAgreements() {
        return pendingAgreements;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getSessionId() {
        return sessionId;
    }

    public User getUser() {
        return user;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPendingAgreements(List<PendingAgreement> pendingAgreements) {
        this.pendingAgreements = pendingAgreements;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
