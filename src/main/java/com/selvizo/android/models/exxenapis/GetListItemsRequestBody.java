/*
 * Request body that Gson serializes under the keys "language", "listId", "ListIds" and "filters".
 * Gson matches keys case-sensitively, so "ListIds" differs from "listId" in capitalisation as well
 * as in the plural.
 */
package com.selvizo.android.models.exxenapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetListItemsRequestBody {
    @Expose
    @SerializedName("language")
    private String language;
    /**
     * A single listId and a ListIds list can both be set. The class does not check that only one
     * of them is, so each non-null one is sent.
     */
    @Expose
    @SerializedName("listId")
    private Integer listId;
    @Expose
    @SerializedName("ListIds")
    private List<Integer> listIds;
    @Expose
    @SerializedName("filters")
    private List<GetListItemsFilter> filters = null;

    public List<GetListItemsFilter> getFilters() {
        return filters;
    }

    public String getLanguage() {
        return language;
    }

    public Integer getListId() {
        return listId;
    }

    public List<Integer> getListIds() {
        return listIds;
    }

    public void setFilters(List<GetListItemsFilter> filters) {
        this.filters = filters;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setListId(Integer listId) {
        this.listId = listId;
    }

    public void setListIds(List<Integer> listIds) {
        this.listIds = listIds;
    }

}
