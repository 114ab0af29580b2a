/*
 * Gson-mapped record of one subscription: its id, several dates, failure details, renewal and
 * retry counters, active and recurring flags, and a state with its message. A SubscriptionResult
 * holds it under the "Subscription" key. Nothing here parses, checks or derives anything, so every
 * rule about these values lives in the code that reads them.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subscription {

    /**
     * Only the id is boxed, so a missing id reads as null, while the int counters and the boolean
     * flags fall back to 0 and false.
     */
    @Expose
    @SerializedName("Id")
    private Long id;
    /**
     * Dates stay as the raw strings from the JSON, so sorting, comparing or showing them needs
     * parsing in the caller.
     */
    @Expose
    @SerializedName("ExpireDate")
    private String expireDate;
    @Expose
    @SerializedName("FailedMessage")
    private String failedMessage;
    @Expose
    @SerializedName("FailedReason")
    private int failedReason;
    /**
     * Gson matches keys case-sensitively, so these two flags are read only from the
     * lowercase-initial keys "isActive" and "isRecurring", unlike the capitalised keys around
     * them.
     */
    @Expose
    @SerializedName("isActive")
    private boolean isActive;
    @Expose
    @SerializedName("isRecurring")
    private boolean isRecurring;
    @Expose
    @SerializedName("MaxRenewal")
    private int maxRenewal;
    @Expose
    @SerializedName("OnHoldDate")
    private String onHoldDate;
    @Expose
    @SerializedName("OriginalPurchaseDate")
    private String originalPurchaseDate;
    @Expose
    @SerializedName("PurchaseDate")
    private String purchaseDate;
    @Expose
    @SerializedName("RenewalCount")
    private int renewalCount;
    @Expose
    @SerializedName("RetryCount")
    private int retryCount;
    /**
     * State is a String here, whereas StartPurchaseResult keeps its State as an int.
     */
    @Expose
    @SerializedName("State")
    private String state;
    @Expose
    @SerializedName("StateMessage")
    private String stateMessage;

    public String getExpireDate() {
        return expireDate;
    }

    public String getFailedMessage() {
        return failedMessage;
    }

    public int getFailedReason() {
        return failedReason;
    }

    public Long getId() {
        return id;
    }

    public int getMaxRenewal() {
        return maxRenewal;
    }

    public String getOnHoldDate() {
        return onHoldDate;
    }

    public String getOriginalPurchaseDate() {
        return originalPurchaseDate;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public int getRenewalCount() {
        return renewalCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getState() {
        return state;
    }

    public String getStateMessage() {
        return stateMessage;
    }

    /**
     * Gson reads and writes fields directly, not accessors, so renaming this bean-style getter or
     * setActive leaves the JSON mapping unchanged.
     */
    public boolean isActive() {
        return isActive;
    }

    public boolean isRecurring() {
        return isRecurring;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setFailedMessage(String failedMessage) {
        this.failedMessage = failedMessage;
    }

    public void setFailedReason(int failedReason) {
        this.failedReason = failedReason;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMaxRenewal(int maxRenewal) {
        this.maxRenewal = maxRenewal;
    }

    public void setOnHoldDate(String onHoldDate) {
        this.onHoldDate = onHoldDate;
    }

    public void setOriginalPurchaseDate(String originalPurchaseDate) {
        this.originalPurchaseDate = originalPurchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setRecurring(boolean recurring) {
        isRecurring = recurring;
    }

    public void setRenewalCount(int renewalCount) {
        this.renewalCount = renewalCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateMessage(String stateMessage) {
        this.stateMessage = stateMessage;
    }
}
