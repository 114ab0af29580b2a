/*
 * Carries three per-part status strings from an add-to-list reply: session, user list and watch
 * summary. Gson fills them from the keys in each annotation and leaves any missing one null.
 */
package com.selvizo.android.models.exxenues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddListResponseResult {
    /**
     * Each status is a plain String; the class defines no set of allowed values.
     */
    @Expose
    @SerializedName("sessionResult")
    private String sessionResult;

    @Expose
    @SerializedName("userlistResult")
    private String userlistResult;

    @Expose
    @SerializedName("watchSummaryResult")
    private String watchSummaryResult;

    public String getSessionResult() {
        return sessionResult;
    }

    public String getUserlistResult() {
        return userlistResult;
    }

    public String getWatchSummaryResult() {
        return watchSummaryResult;
    }

    public void setSessionResult(String sessionResult) {
        this.sessionResult = sessionResult;
    }

    public void setUserlistResult(String userlistResult) {
        this.userlistResult = userlistResult;
    }

    public void setWatchSummaryResult(String watchSummaryResult) {
        this.watchSummaryResult = watchSummaryResult;
    }
}
