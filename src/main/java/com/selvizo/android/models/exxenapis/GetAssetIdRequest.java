/*
 * Request body that Gson turns into JSON with the keys "language", "assetIds" and "Filters", the
 * last one capitalised unlike the other two. Both lists start null, and with Gson's default
 * settings a null field is left out of the JSON rather than sent as null.
 */
package com.selvizo.android.models.exxenapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAssetIdRequest {

    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("assetIds")
    private List<Integer> assetIds = null;
    @Expose
    @SerializedName("Filters")
    private List<CustomFilter> filters = null;

    public List<Integer> getAssetIds() {
        return assetIds;
    }

    public List<CustomFilter> getFilters() {
        return filters;
    }

    public String getLanguage() {
        return language;
    }

    public void setAssetIds(List<Integer> assetIds) {
        this.assetIds = assetIds;
    }

    public void setFilters(List<CustomFilter> filters) {
        this.filters = filters;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
