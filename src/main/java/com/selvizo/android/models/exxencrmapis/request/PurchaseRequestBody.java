/*
 * Carries the result of a purchase to the server as a Gson bean with four keyed fields. The three
 * String fields are omitted when null by default, while Type is a primitive and is always present.
 */
package com.selvizo.android.models.exxencrmapis.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * class for request body for purchase
 * */
public class PurchaseRequestBody {

    @Expose
    @SerializedName("CustomId")
    private String customId;
    /**
     * Free text that is sent as given; null leaves the FailoverMessage key out of the default Gson
     * output.
     */
    @Expose
    @SerializedName("FailoverMessage")
    private String failoverMessage;
    @Expose
    @SerializedName("TransactionId")
    private String transactionId;
    /**
     * Primitive int, so an unset Type serializes as 0.
     */
    @Expose
    @SerializedName("Type")
    private int type;

    public String getCustomId() {
        return customId;
    }

    public String getFailoverMessage() {
        return failoverMessage;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getType() {
        return type;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setFailoverMessage(String failoverMessage) {
        this.failoverMessage = failoverMessage;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
