/*
 * Gson data holder for a JSON object listing allowed app groups and allowed apps plus three count
 * limits. Gson fills each field from its SerializedName key, and callers read or replace the
 * values through the matching getter and setter.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionControlOption {

    /**
     * Both allowed fields are typed Object, so Gson picks a generic type from the JSON itself: an
     * array becomes a List, an object becomes a Map and null stays null. Callers must check the
     * type before casting.
     */
    @Expose
    @SerializedName("AllowedAppGroups")
    private Object allowedAppGroups;
    @Expose
    @SerializedName("AllowedApps")
    private Object allowedApps;
    /**
     * The counts are boxed Integer, so a missing or null key leaves null rather than 0, and
     * unboxing such a value throws NullPointerException.
     */
    @Expose
    @SerializedName("CountPerApp")
    private Integer countPerApp;
    @Expose
    @SerializedName("CountPerAppGroup")
    private Integer countPerAppGroup;
    @Expose
    @SerializedName("TotalCount")
    private Integer totalCount;

    public Object getAllowedAppGroups() {
        return allowedAppGroups;
    }

    public Object getAllowedApps() {
        return allowedApps;
    }

    public Integer getCountPerApp() {
        return countPerApp;
    }

    public Integer getCountPerAppGroup() {
        return countPerAppGroup;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setAllowedAppGroups(Object allowedAppGroups) {
        this.allowedAppGroups = allowedAppGroups;
    }

    public void setAllowedApps(Object allowedApps) {
        this.allowedApps = allowedApps;
    }

    public void setCountPerApp(Integer countPerApp) {
        this.countPerApp = countPerApp;
    }

    public void setCountPerAppGroup(Integer countPerAppGroup) {
        this.countPerAppGroup = countPerAppGroup;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
