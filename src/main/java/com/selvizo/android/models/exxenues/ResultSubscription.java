/*
 * Models one subscription record inside a subscription list reply, mapping each JSON key to a
 * String field through @SerializedName. Three keys use snake_case in the JSON and camelCase in
 * Java: last_check_date, subscribed_at and unsubscribed_at. Every field is a String, order and
 * state included, so dates and numbers arrive as raw text, and any parsing or comparison is left
 * to the caller.
 */
package com.selvizo.android.models.exxenues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultSubscription {
    @Expose
    @SerializedName("assetName")
    private String assetName;
    @Expose
    @SerializedName("containerID")
    private String containerID;
    @Expose
    @SerializedName("contentID")
    private String contentID;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("last_check_date")
    private String lastCheckDate;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * order is a String, so sorting records by it compares text: "10" sorts before "9" unless the
     * caller parses it to a number first.
     */
    @Expose
    @SerializedName("order")
    private String order;

    /**
     * Gson's string adapter also accepts a JSON number or boolean here and keeps its text, so a
     * state sent as 1 reads back as "1".
     */
    @Expose
    @SerializedName("state")
    private String state;

    @Expose
    @SerializedName("subscribed_at")
    private String subscribedAt;

    /**
     * unsubscribedAt is null when the key is missing or JSON null; this class does not compare it
     * with subscribedAt.
     */
    @Expose
    @SerializedName("unsubscribed_at")
    private String unsubscribedAt;
    @Expose
    @SerializedName("userID")
    private String userID;

    public String getAssetName() {
        return assetName;
    }

    public String getContainerID() {
        return containerID;
    }

    public String getContentID() {
        return contentID;
    }

    public String getDate() {
        return date;
    }

    public String getLastCheckDate() {
        return lastCheckDate;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }

    public String getState() {
        return state;
    }

    public String getSubscribedAt() {
        return subscribedAt;
    }

    public String getUnsubscribedAt() {
        return unsubscribedAt;
    }

    public String getUserID() {
        return userID;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setContainerID(String containerID) {
        this.containerID = containerID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLastCheckDate(String lastCheckDate) {
        this.lastCheckDate = lastCheckDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSubscribedAt(String subscribedAt) {
        this.subscribedAt = subscribedAt;
    }

    public void setUnsubscribedAt(String unsubscribedAt) {
        this.unsubscribedAt = unsubscribedAt;
    }

    public void setUserID(String value) {
        this.userID = value;
    }
}
