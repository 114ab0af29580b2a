/*
 * Holds child-protection settings as Gson reads them: a PIN and a status, both as raw strings,
 * plus a list of ProtectWithPin entries.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChildProtection {
    /**
     * Kept as a string exactly as received, so leading zeros survive that a numeric type would
     * drop.
     */
    @SerializedName("pin")
    @Expose
    private String pin;
    /**
     * The explicit null matches Java's default; an absent key leaves the field null rather than an
     * empty list.
     */
    @SerializedName("protect_with_pin")
    @Expose
    private List<ProtectWithPin> protectWithPin = null;
    @SerializedName("status")
    @Expose
    private String status;

    public String getPin() {
        return pin;
    }

    public List<ProtectWithPin> getProtectWithPin() {
        return protectWithPin;
    }

    public String getStatus() {
        return status;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setProtectWithPin(List<ProtectWithPin> protectWithPin) {
        this.protectWithPin = protectWithPin;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
