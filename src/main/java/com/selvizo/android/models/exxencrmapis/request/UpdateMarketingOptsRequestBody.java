/*
 * Gathers marketing-permission changes into a Gson bean holding lists of integer ids to allow and
 * to deny plus source details. The setters store the caller's list references, so the lists are
 * read at serialization time, not when they are set.
 */
package com.selvizo.android.models.exxencrmapis.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateMarketingOptsRequestBody {
    /**
     * The setter keeps the caller's list object, so items added to that list after setAllow and
     * before serialization appear in the sent JSON.
     */
    @Expose
    @SerializedName("Allow")
    private List<Integer> allow;
    @Expose
    @SerializedName("Deny")
    private List<Integer> deny;
    /**
     * Boxed Integer; a null Source is dropped from the default JSON, unlike the primitive UserId,
     * which is always written.
     */
    @Expose
    @SerializedName("Source")
    private Integer source;
    @Expose
    @SerializedName("SourceInfo")
    private String sourceInfo;
    /**
     * Primitive long, so UserId defaults to 0 when never set.
     */
    @Expose
    @SerializedName("UserId")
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
