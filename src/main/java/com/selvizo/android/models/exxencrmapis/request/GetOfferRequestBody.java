/*
 * Collects the inputs of an offer lookup into a Gson-serialised bean whose field keys follow the
 * example JSON in the class comment. Primitive fields (CheckTrial, PackageId, UserId) are always
 * written, while String fields left null are dropped from the output under Gson's default
 * settings. Nothing here validates or combines the values; callers set them and hand the object to
 * the serializer.
 */
package com.selvizo.android.models.exxencrmapis.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * class for request body for getOffer
 * {"UserId":0,"Mobile":"string","Email":"string","Country":"string","PackageId":0,
 * "VoucherCode":"string","CheckTrial":true}
 * */
public class GetOfferRequestBody {
    /**
     * Primitive boolean defaulting to false, so CheckTrial is sent as false unless
     * setCheckTrial(true) is called.
     */
    @Expose
    @SerializedName("CheckTrial")
    private boolean checkTrial;
    @Expose
    @SerializedName("Country")
    private String country;
    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("Mobile")
    private String mobile;
    /**
     * Primitive long; an unset package goes out as PackageId 0, not as a missing key.
     */
    @Expose
    @SerializedName("PackageId")
    private long packageId;
    @Expose
    @SerializedName("UserId")
    private long userId;
    /**
     * A null voucher code is left out of the JSON unless the Gson instance is configured to
     * serialize nulls.
     */
    @Expose
    @SerializedName("VoucherCode")
    private String voucherCode;

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public long getPackageId() {
        return packageId;
    }

    public long getUserId() {
        return userId;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    /**
     * Follows the bean convention for boolean getters, so the accessor is named isCheckTrial
     * rather than getCheckTrial.
     */
    public boolean isCheckTrial() {
        return checkTrial;
    }

    public void setCheckTrial(boolean checkTrial) {
        this.checkTrial = checkTrial;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }
}
