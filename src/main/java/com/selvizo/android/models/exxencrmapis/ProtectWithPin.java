/*
 * A Gson target with two string fields under the lower-case keys smart_signs and status. Each has
 * a getter and a setter, so both can be changed in place.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The PIN protection of the parental settings: the smart-sign level it starts at and its status.
 */
public class ProtectWithPin {

    /**
     * Kept as a String, as it arrives in the JSON, and null when the key is absent.
     */
    @Expose
    @SerializedName("smart_signs")
    private String smartSigns;
    @Expose
    @SerializedName("status")
    private String status;

    public String getSmartSigns() {
        return smartSigns;
    }

    public String getStatus() {
        return status;
    }

    public void setSmartSigns(String smartSigns) {
        this.smartSigns = smartSigns;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
