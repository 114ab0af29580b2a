/*
 * Carries a marketing-consent choice: an allow-all flag plus source and source info as strings,
 * mapped by Gson from "AllowAll", "Source" and "SourceInfo".
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketingOptions {
    /**
     * Primitive, so it is false both on a freshly built object and when the key is absent.
     */
    @SerializedName("AllowAll")
    @Expose
    private boolean allowAll;
    /**
     * Source is a string here, while GetMarketingOptsResult holds "Source" as an int, so values
     * cannot be copied between the two without conversion.
     */
    @SerializedName("Source")
    @Expose
    private String source;
    @SerializedName("SourceInfo")
    @Expose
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
