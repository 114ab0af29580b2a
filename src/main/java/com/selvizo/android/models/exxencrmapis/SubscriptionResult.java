/*
 * One entry of the subscription reply's Result array, grouping the license, package, price tier
 * and subscription objects with a "Next" entry. Gson builds each nested object from its own key,
 * and any key that is missing leaves its field null.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionResult {

    @Expose
    @SerializedName("License")
    private License license;
    /**
     * "Next" is mapped to PackageResult, a different type from the Package field below.
     */
    @Expose
    @SerializedName("Next")
    private PackageResult next;
    /**
     * The field cannot be named package because that is a Java keyword, so the accessors are
     * getPackage and setPackage while SerializedName keeps the JSON key "Package".
     */
    @Expose
    @SerializedName("Package")
    private Package aPackage;
    @Expose
    @SerializedName("PriceTier")
    private PriceTier priceTier;
    @Expose
    @SerializedName("Subscription")
    private Subscription subscription;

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

    public Subscription getSubscription() {
        return subscription;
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

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }
}
