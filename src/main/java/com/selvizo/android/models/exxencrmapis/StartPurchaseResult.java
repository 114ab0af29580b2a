/*
 * Gson data holder for a start-purchase reply carrying a client id, a payment provider id and a
 * numeric state, each read and written through plain accessors.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StartPurchaseResult {

    /**
     * All three fields are primitives, so a key absent from the JSON leaves 0 and a caller cannot
     * tell a missing value from a real zero.
     */
    @Expose
    @SerializedName("ClientId")
    private long clientId;
    @Expose
    @SerializedName("PaymentProviderId")
    private long paymentProviderId;
    @Expose
    @SerializedName("State")
    private int state;

    public long getClientId() {
        return clientId;
    }

    public long getPaymentProviderId() {
        return paymentProviderId;
    }

    public int getState() {
        return state;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public void setPaymentProviderId(long paymentProviderId) {
        this.paymentProviderId = paymentProviderId;
    }

    public void setState(int state) {
        this.state = state;
    }
}
