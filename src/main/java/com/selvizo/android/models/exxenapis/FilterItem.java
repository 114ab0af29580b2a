/*
 * Describes a filtered listing query for Gson: category ids, content types, custom filters, sort
 * settings, language, country and paging. It has only accessors and no Parcelable support. Each
 * field maps to one JSON key given by its @SerializedName.
 */
package com.selvizo.android.models.exxenapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterItem {

    /**
     * The three list fields default to null. Gson omits null fields from the JSON it writes unless
     * serializeNulls is enabled, so an unset list is absent rather than an empty array.
     */
    @Expose
    @SerializedName("Categories")
    private List<Integer> categories;
    @Expose
    @SerializedName("ContentTypes")
    private List<String> contentTypes = null;
    @Expose
    @SerializedName("CustomFilters")
    private List<CustomFilter> customFilters = null;
    @Expose
    @SerializedName("CustomSortField")
    private String customSortField;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("country")
    private String country;
    /**
     * pageIndex and pageSize are primitive ints, so Gson always writes them. Both are 0 when never
     * set or when missing from incoming JSON.
     */
    @Expose
    @SerializedName("PageIndex")
    private int pageIndex;
    @Expose
    @SerializedName("PageSize")
    private int pageSize;
    @Expose
    @SerializedName("SortDirection")
    private String sortDirection;
    @Expose
    @SerializedName("SortType")
    private String sortType;

    public List<Integer> getCategories() {
        return categories;
    }

    public List<String> getContentTypes() {
        return contentTypes;
    }

    public String getCountry() {
        return country;
    }

    public List<CustomFilter> getCustomFilters() {
        return customFilters;
    }

    public String getCustomSortField() {
        return customSortField;
    }

    public String getLanguage() {
        return language;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public String getSortType() {
        return sortType;
    }

    public void setCategories(List<Integer> categories) {
        this.categories = categories;
    }

    public void setContentTypes(List<String> contentTypes) {
        this.contentTypes = contentTypes;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCustomFilters(List<CustomFilter> customFilters) {
        this.customFilters = customFilters;
    }

    public void setCustomSortField(String customSortField) {
        this.customSortField = customSortField;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
