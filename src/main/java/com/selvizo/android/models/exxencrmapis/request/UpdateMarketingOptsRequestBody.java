package com.selvizo.android.models.exxencrmapis.request;

import cm.Exported;
import cm.RemoteName;

import java.util.List;

public class UpdateMarketingOptsRequestBody {
    @Exported
    @RemoteName("Allow")
    private List<Integer> allow;
    @Exported
    @RemoteName("Deny")
    private List<Integer> deny;
    /**
     * Source is an Integer and may be null, while userId is a primitive and holds 0 until set.
     */
    @Exported
    @RemoteName("Source")
    private Integer source;
    @Exported
    @RemoteName("SourceInfo")
    private String sourceInfo;
    @Exported
    @RemoteName("UserId")
    private long userId;

    public List<Integer> getAllow() {
        return allow;
    }

    public List<Integer> getDeny() {
        return deny;
    }

    public Integer getSource() {
        return source;
    }

    public String getSourceInfo() {
        return sourceInfo;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show in
     * this body. The same holds for setDeny.
     */
    public void setAllow(List<Integer> allow) {
        this.allow = allow;
    }

    public void setDeny(List<Integer> deny) {
        this.deny = deny;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setSourceInfo(String sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
