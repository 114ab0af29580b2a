/*
 * Holds ad settings parsed from JSON: a url, timing values for the first and default ad breaks,
 * break counts, and a nested AdParams object. Gson binds each field by its @SerializedName key,
 * and the accessors only read and replace those fields.
 */
package com.selvizo.android.models.exxenconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdConfig {

    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Bound to the JSON key sessionFirstAdBreakTime, although the field and its accessors are
     * named firstAdBreakTime, so a search for the key will not find the getter.
     */
    @SerializedName("sessionFirstAdBreakTime")
    @Expose
    private long firstAdBreakTime;
    /**
     * The long and int fields here are primitives, so a missing key reads as 0 rather than null.
     */
    @SerializedName("defaultAdBreakFreq")
    @Expose
    private long defaultAdBreakFreq;
    @SerializedName("defaultAdBreakNumber")
    @Expose
    private int defaultAdBreakNumber;
    @SerializedName("contentFirstAdBreakNumber")
    @Expose
    private int contentFirstAdBreakNumber;
    @SerializedName("params")
    @Expose
    private AdParams params;

    public int getContentFirstAdBreakNumber() {
        return contentFirstAdBreakNumber;
    }

    public long getDefaultAdBreakFreq() {
        return defaultAdBreakFreq;
    }

    public int getDefaultAdBreakNumber() {
        return defaultAdBreakNumber;
    }

    public long getFirstAdBreakTime() {
        return firstAdBreakTime;
    }

    public AdParams getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public void setContentFirstAdBreakNumber(int contentFirstAdBreakNumber) {
        this.contentFirstAdBreakNumber = contentFirstAdBreakNumber;
    }

    public void setDefaultAdBreakFreq(long defaultAdBreakFreq) {
        this.defaultAdBreakFreq = defaultAdBreakFreq;
    }

    public void setDefaultAdBreakNumber(int defaultAdBreakNumber) {
        this.defaultAdBreakNumber = defaultAdBreakNumber;
    }

    public void setFirstAdBreakTime(long firstAdBreakTime) {
        this.firstAdBreakTime = firstAdBreakTime;
    }

    public void setParams(AdParams params) {
        this.params = params;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
