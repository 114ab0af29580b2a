/*
 * A Gson target for one page of search results; only the Items list is exposed.
 */
package com.selvizo.android.models.exxenapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of search results.
 */
public class SearchResponseObject {
    @Expose
    @SerializedName("Items")
    private List<SearchItem> items;
    @Expose
    @SerializedName("TotalCount")
    private Integer totalCount;

    /**
     * Null when the JSON has no Items key.
     */
    public List<SearchItem> getItems() {
        return items;
    }
}
