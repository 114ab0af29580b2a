/*
 * Holds two status strings from a history update reply, one for the user list and one for the
 * watch summary, filled by Gson from the annotated keys.
 */
package com.selvizo.android.models.exxenues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddToHistoryResponseResult {
    /**
     * Plain strings with no defined set of values; they stay null when absent from the reply.
     */
    @Expose
    @SerializedName("userlistStatus")
    private String userlistStatus;
    @Expose
    @SerializedName("watchSummaryStatus")
    private String watchSummaryStatus;

    public String getUserlistStatus() {
        return userlistStatus;
    }

    public String getWatchSummaryStatus() {
        return watchSummaryStatus;
    }

    public void setUserlistStatus(String userlistStatus) {
        this.userlistStatus = userlistStatus;
    }

    public void setWatchSummaryStatus(String watchSummaryStatus) {
        this.watchSummaryStatus = watchSummaryStatus;
    }
}
