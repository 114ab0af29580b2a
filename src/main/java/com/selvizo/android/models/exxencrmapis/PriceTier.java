/*
 * A Gson target for a price: the amount, the currency and the ExternalId.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The price of a package; externalId is the store's product id.
 */
public class PriceTier {

    /**
     * A boxed Double, so it is null when the JSON has no Price; the amount only makes sense
     * together with currency.
     */
    @Expose
    @SerializedName("Price")
    private Double price;
    @Expose
    @SerializedName("Currency")
    private String currency;
    @Expose
    @SerializedName("ExternalId")
    private String externalId;

    public Double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExternalId() {
        return externalId;
    }
}
