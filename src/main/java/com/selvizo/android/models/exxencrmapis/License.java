package com.selvizo.android.models.exxencrmapis;

import cm.a_2;
import cm.c_2;

/**
 * Every field is boxed (Integer or Boolean), so each reads null when unset, and unboxing it
 * without a check throws NullPointerException.
 */
public class License {
    @a_2
    @c_2("AssetName")
    private String assetName;
    /**
     * duration is a bare number whose unit is given separately by durationType. Read both
     * together, and check both for null, since either may be missing.
     */
    @a_2
    @c_2("Duration")
    private Integer duration;
    @a_2
    @c_2("DurationType")
    private Integer durationType;
    @a_2
    @c_2("Id")
    private Integer id;
    /**
     * The spelling "IsRecurrig" is used the same way in the annotation string, the field, the
     * getter and the setter. Change all of them together or none.
     */
    @a_2
    @c_2("IsRecurrig")
    private Boolean isRecurrig;
    @a_2
    @c_2("MaxRenewal")
    private Integer maxRenewal;
    @a_2
    @c_2("Name")
    private String name;
    @a_2
    @c_2("OnSale")
    private Boolean onSale;
    @a_2
    @c_2("PromoType")
    private Integer promoType;
    @a_2
    @c_2("Type")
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
