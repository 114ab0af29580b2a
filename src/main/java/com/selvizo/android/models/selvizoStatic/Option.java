/*
 * Describes one selectable choice within a settings list, bound by Gson to JSON keys through
 * @SerializedName, with accessors that just store and return each field. The primitive default and
 * order fields fall back to false and 0 when their keys are absent, while the reference fields
 * stay null.
 */
package com.selvizo.android.models.selvizoStatic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Option {

    /**
     * default is a Java keyword, so the field is named Default and the JSON key "default" is
     * mapped onto it; isDefault and setDefault are its accessors.
     */
    @Expose
    @SerializedName("default")
    private boolean Default;
    @Expose
    @SerializedName("default_avatar")
    private String defaultAvatar;
    @Expose
    @SerializedName("localr_key")
    private String localrKey;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * A primitive, so a missing "order" key reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    @Expose
    @SerializedName("order")
    private int order;
    /**
     * The explicit null matches the implicit default; the list stays null, not empty, when
     * available_profile is absent.
     */
    @Expose
    @SerializedName("available_profile")
    private List<String> availableProfile = null;

    public List<String> getAvailableProfile() {
        return availableProfile;
    }

    public void setAvailableProfile(List<String> availableProfile) {
        this.availableProfile = availableProfile;
    }

    public boolean isDefault() {
        return Default;
    }

    public void setDefault(boolean _default) {
        this.Default = _default;
    }

    public String getDefaultAvatar() {
        return defaultAvatar;
    }

    public void setDefaultAvatar(String defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }

    public String getLocalrKey() {
        return localrKey;
    }

    public void setLocalrKey(String localrKey) {
        this.localrKey = localrKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

}
