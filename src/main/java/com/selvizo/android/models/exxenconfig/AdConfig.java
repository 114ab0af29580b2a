package com.selvizo.android.models.exxenconfig;

import cm.a_2;
import cm.c_2;

/**
 * url and params read null until set.
 */
public class AdConfig {

    @c_2("url")
    @a_2
    private String url;
    /**
     * The annotation string is sessionFirstAdBreakTime, while the field and its accessors say
     * firstAdBreakTime.
     */
    @c_2("sessionFirstAdBreakTime")
    @a_2
    private long firstAdBreakTime;
    /**
     * The numeric fields are primitives, so an unset value reads as 0. A real 0 cannot be told
     * apart from a missing value.
     */
    @c_2("defaultAdBreakFreq")
    @a_2
    private long defaultAdBreakFreq;
    @c_2("defaultAdBreakNumber")
    @a_2
    private int defaultAdBreakNumber;
    @c_2("contentFirstAdBreakNumber")
    @a_2
    private int contentFirstAdBreakNumber;
    @c_2("params")
    @a_2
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
