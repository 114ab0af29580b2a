/*
 * Describes one license entry: names, a numeric id, duration values, a renewal limit, promotion
 * and type codes, and two flags. All of them use boxed types, so an absent key reads as null.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class License {
    @Expose
    @SerializedName("AssetName")
    private String assetName;
    /**
     * Duration and DurationType are separate numbers, and nothing here combines or converts them.
     */
    @Expose
    @SerializedName("Duration")
    private Integer duration;
    @Expose
    @SerializedName("DurationType")
    private Integer durationType;
    @Expose
    @SerializedName("Id")
    private Integer id;
    /**
     * The key "IsRecurrig" must be matched exactly as written; the getter and setter carry the
     * same spelling.
     */
    @Expose
    @SerializedName("IsRecurrig")
    private Boolean isRecurrig;
    @Expose
    @SerializedName("MaxRenewal")
    private Integer maxRenewal;
    @Expose
    @SerializedName("Name")
    private String name;
    /**
     * Boxed flags have three states: true, false, or null when the key is missing. Unboxing a null
     * flag throws NullPointerException.
     */
    @Expose
    @SerializedName("OnSale")
    private Boolean onSale;
    /**
     * PromoType and Type are raw integer codes; this class gives them no meaning.
     */
    @Expose
    @SerializedName("PromoType")
    private Integer promoType;
    @Expose
    @SerializedName("Type")
    private Integer type;

    public String getAssetName() {
        return assetName;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getDurationType() {
        return durationType;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns null rather than false when the key was absent.
     */
    public Boolean getIsRecurrig() {
        return isRecurrig;
    }

    public Integer getMaxRenewal() {
        return maxRenewal;
    }

    public String getName() {
        return name;
    }

    public Boolean getOnSale() {
        return onSale;
    }

    public Integer getPromoType() {
        return promoType;
    }

    public Integer getType() {
        return type;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setDurationType(Integer durationType) {
        this.durationType = durationType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsRecurrig(Boolean isRecurrig) {
        this.isRecurrig = isRecurrig;
    }

    public void setMaxRenewal(Integer maxRenewal) {
        this.maxRenewal = maxRenewal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnSale(Boolean onSale) {
        this.onSale = onSale;
    }

    public void setPromoType(Integer promoType) {
        this.promoType = promoType;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
