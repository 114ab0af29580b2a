/*
 * Holds the fields of a subscription change request as a plain bean that Gson turns into JSON,
 * with each field sent under the key named in its @SerializedName annotation. Callers fill it
 * through the setters before it is serialized, and the class keeps no logic or checks of its own.
 */
package com.selvizo.android.models.exxencrmapis.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeSubscriptionRequestBody {

    @Expose
    @SerializedName("ExternalSubscriptionId")
    private String externalSubscriptionId;
    @Expose
    @SerializedName("NewExternalPriceId")
    private String newExternalPriceId;
    @Expose
    @SerializedName("NewLicenseId")
    private int newLicenseId;
    /**
     * The JSON key is lowercase "subscriptionId", unlike the capitalised keys around it; Gson
     * matches names case-sensitively, so the annotation must match the server's spelling exactly.
     */
    @Expose
    @SerializedName("subscriptionId")
    private long subscriptionId;
    /**
     * Primitive long, so UserId is always written and defaults to 0 when unset.
     */
    @Expose
    @SerializedName("UserId")
    private long userId;

    public String getExternalSubscriptionId() {
        return externalSubscriptionId;
    }

    public String getNewExternalPriceId() {
        return newExternalPriceId;
    }

    public int getNewLicenseId() {
        return newLicenseId;
    }

    public long getSubscriptionId() {
        return subscriptionId;
    }

    public long getUserId() {
        return userId;
    }

    public void setExternalSubscriptionId(String externalSubscriptionId) {
        this.externalSubscriptionId = externalSubscriptionId;
    }

    public void setNewExternalPriceId(String newExternalPriceId) {
        this.newExternalPriceId = newExternalPriceId;
    }

    public void setNewLicenseId(int newLicenseId) {
        this.newLicenseId = newLicenseId;
    }

    public void setSubscriptionId(long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
