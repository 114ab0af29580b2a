package com.selvizo.android.models.exxenapis;

import cm.a_2;
import cm.c_2;

import java.util.List;

/**
 * Request body whose lists stay null until set. Setters keep the caller's list itself, so later
 * changes to that list show up here.
 */
public class GetAssetIdRequest {

    @a_2
    @c_2("language")
    private String language;
    @a_2
    @c_2("assetIds")
    private List<Integer> assetIds = null;
    @a_2
    @c_2("Filters")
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
