package com.selvizo.android.models.exxencrmapis;

import cm.a_2;
import cm.c_2;

import java.util.List;

/**
 * Bundles the device, session, user, products and pending agreements. Every field is a reference
 * type and may be null.
 */
public class Info {
    @a_2
    @c_2("DeviceId")
    private String deviceId;
    @a_2
    @c_2("PendingAgreements")
    private List<PendingAgreement> pendingAgreements;
    /**
     * The explicit null matches the default, as does the unset pendingAgreements list. Both lists
     * are null rather than empty until set, so iterating over them needs a null check.
     */
    @a_2
    @c_2("Products")
    private List<Product> products = null;
    @a_2
    @c_2("SessionId")
    private String sessionId;
    @a_2
    @c_2("User")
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
