/*
 * Carries the parameters of a search request: paging, language, query text, sort settings, and
 * lists of content type, category and custom filter constraints. Callers fill it through the
 * setters, and Gson turns it into JSON under the key names given by @SerializedName; text is the
 * only lowercase key. No field is checked or defaulted here beyond Java's own defaults.
 */
package com.selvizo.android.models.exxenapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchQueryRequestObject {

    /**
     * pageIndex and pageSize are primitive ints, so they always appear in the JSON, as 0 if never
     * set. Unset String and List fields stay null, and Gson omits them by default.
     */
    @SerializedName("PageIndex")
    @Expose
    private int pageIndex;
    @SerializedName("PageSize")
    @Expose
    private int pageSize;
    @SerializedName("Language")
    @Expose
    private String language;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("CustomSortField")
    @Expose
    private String customSortField;
    @SerializedName("CustomSortDataType")
    @Expose
    private String customSortDataType;
    @SerializedName("SortOption")
    @Expose
    private String sortOption;
    @SerializedName("SortDirection")
    @Expose
    private String sortDirection;
    /**
     * Elements are sent as plain JSON numbers, so a list holding 3 and 7 serializes as [3,7]. An
     * empty list is sent as [], while a null list is left out.
     */
    @SerializedName("ContentTypes")
    @Expose
    private List<Integer> contentTypes;
    @SerializedName("Categories")
    @Expose
    private List<Integer> categories;
    @SerializedName("Filters")
    @Expose
    private List<CustomFilter> filters;

    /**
     * The getters return the stored list itself, so changes a caller makes to it show up in the
     * next serialization.
     */
    public List<Integer> getCategories() {
        return categories;
    }

    public List<Integer> getContentTypes() {
        return contentTypes;
    }

    public String getCustomSortDataType() {
        return customSortDataType;
    }

    public String getCustomSortField() {
        return customSortField;
    }

    public List<CustomFilter> getFilters() {
        return filters;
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

    public String getSortOption() {
        return sortOption;
    }

    public String getText() {
        return text;
    }

    public void setCategories(List<Integer> categories) {
        this.categories = categories;
    }

    public void setContentTypes(List<Integer> contentTypes) {
        this.contentTypes = contentTypes;
    }

    public void setCustomSortDataType(String customSortDataType) {
        this.customSortDataType = customSortDataType;
    }

    public void setCustomSortField(String customSortField) {
        this.customSortField = customSortField;
    }

    public void setFilters(List<CustomFilter> filters) {
        this.filters = filters;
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

    public void setSortOption(String sortOption) {
        this.sortOption = sortOption;
    }

    public void setText(String text) {
        this.text = text;
    }
}
