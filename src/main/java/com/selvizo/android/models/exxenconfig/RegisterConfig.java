/*
 * A Gson target for the register block: the sign-up url and an is_active flag.
 */
package com.selvizo.android.models.exxenconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The static config's "register" block: where sign-up happens, and whether it is offered.
 */
public class RegisterConfig {
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * A primitive, so a missing is_active reads as false and sign-up counts as not offered.
     */
    @SerializedName("is_active")
    @Expose
    private boolean active;

    public String getUrl() {
        return url;
    }

    public boolean isActive() {
        return active;
    }
}
