package com.selvizo.android.models.exxencrmapis;

import cm.a_2;
import cm.c_2;

public class MarketingOptions {
    /**
     * allowAll is a primitive boolean exposed through isAllowAll(), so it reads false when never
     * set. source here is a String, while source in GetMarketingOptsResult is an int.
     */
    @c_2("AllowAll")
    @a_2
    private boolean allowAll;
    @c_2("Source")
    @a_2
    private String source;
    @c_2("SourceInfo")
    @a_2
    private String sourceInfo;

    public String getSource() {
        return source;
    }

    public String getSourceInfo() {
        return sourceInfo;
    }

    public boolean isAllowAll() {
        return allowAll;
    }

    public void setAllowAll(boolean allowAll) {
        this.allowAll = allowAll;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceInfo(String sourceInfo) {
        this.sourceInfo = sourceInfo;
    }
}
