package com.selvizo.android.models.exxencrmapis.request;

import cm.Exported;
import cm.RemoteName;

/**
 * class for request body for verifyAccount API
 * */
public class VerifyAccountRequestModel {
    @Exported
    @RemoteName("BelongTo")
    private String belongTo;

    @Exported
    @RemoteName("Code")
    private String code;

    /**
     * Expire is an Integer and stays null until set, so callers unboxing it must check for null.
     */
    @Exported
    @RemoteName("Expire")
    private Integer expire;

    /**
     * Type is a String here, while PurchaseRequestBody carries its Type as an int.
     */
    @Exported
    @RemoteName("Type")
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
