package com.selvizo.android.models.exxenues;

import cm.Exported;
import cm.RemoteName;

/**
 * Both statuses are plain Strings and stay null until set. This class does not interpret them.
 */
public class AddToHistoryResponseResult {
    @Exported
    @RemoteName("userlistStatus")
    private String userlistStatus;
    @Exported
    @RemoteName("watchSummaryStatus")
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
