package com.selvizo.android.models.exxenues;

import cm.Exported;
import cm.RemoteName;

/**
 * Each result is a plain String, and any that is never set stays null. This class does not
 * interpret the values.
 */
public class AddListResponseResult {
    @Exported
    @RemoteName("sessionResult")
    private String sessionResult;

    @Exported
    @RemoteName("userlistResult")
    private String userlistResult;

    @Exported
    @RemoteName("watchSummaryResult")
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
