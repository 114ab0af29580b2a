/*
 * A Gson target for one offer: its license, package, price tier, required action and purchase
 * token, plus an optional Next offer of the same type, so offers can form a chain. Every part
 * except the token has a setter, so an offer can be assembled or changed in code while keeping the
 * token it was received with.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An offer: the same parts as SubscriptionResult, with the action that buying it needs and the
 * token that the purchase is made with.
 */
public class PackageResult {

    @Expose
    @SerializedName("License")
    private License license;
    /**
     * Recursive: each Next is itself a PackageResult, and it is null at the end of the chain.
     */
    @Expose
    @SerializedName("Next")
    private PackageResult next;
    @Expose
    @SerializedName("Package")
    private Package aPackage;
    @Expose
    @SerializedName("PriceTier")
    private PriceTier priceTier;
    @Expose
    @SerializedName("RequiredAction")
    private Integer requiredAction;
    @Expose
    @SerializedName("Token")
    private String token;

    public License getLicense() {
        return license;
    }

    public PackageResult getNext() {
        return next;
    }

    public Package getPackage() {
        return aPackage;
    }

    public PriceTier getPriceTier() {
        return priceTier;
    }

    public Integer getRequiredAction() {
        return requiredAction;
    }

    public String getToken() {
        return token;
    }

    public void setLicense(License license) {
        this.license = license;
    }

    public void setNext(PackageResult next) {
        this.next = next;
    }

    public void setPackage(Package aPackage) {
        this.aPackage = aPackage;
    }

    public void setPriceTier(PriceTier priceTier) {
        this.priceTier = priceTier;
    }

    /**
     * Takes a primitive and boxes it, so this setter can never set the action back to null.
     */
    public void setRequiredAction(int requiredAction) {
        this.requiredAction = requiredAction;
    }
}
