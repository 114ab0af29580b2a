/*
 * Maps an account verification request to JSON through Gson, using the keys in each
 * @SerializedName. All four fields are reference types, so any left null are omitted under default
 * settings.
 */
package com.selvizo.android.models.exxencrmapis.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * class for request body for verifyAccount API
 * */
public class VerifyAccountRequestModel {
    @Expose
    @SerializedName("BelongTo")
    private String belongTo;

    @Expose
    @SerializedName("Code")
    private String code;

    /**
     * Boxed Integer, so Expire is absent from the JSON when null; unboxing getExpire() while it is
     * null throws NullPointerException.
     */
    @Expose
    @SerializedName("Expire")
    private Integer expire;

    /**
     * Type is a String in this body and is sent exactly as set.
     */
    @Expose
    @SerializedName("Type")
    private String type;

    public String getBelongTo() {
        return belongTo;
    }

    public String getCode() {
        return code;
    }

    public Integer getExpire() {
        return expire;
    }

    public String getType() {
        return type;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExpire(Integer expire) {
        this.expire = expire;
    }

    public void setType(String type) {
        this.type = type;
    }
}
