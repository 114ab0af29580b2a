package com.selvizo.android.models.exxenapis;

import cm.a_2;
import cm.c_2;

import java.util.List;

/**
 * Holds both a single listId and a listIds list as independent fields. Setters store the given
 * lists themselves, so later edits by the caller are seen here.
 */
public class GetListItemsRequestBody {
    @a_2
    @c_2("language")
    private String language;
    @a_2
    @c_2("listId")
    private Integer listId;
    @a_2
    @c_2("ListIds")
    private List<Integer> listIds;
    @a_2
    @c_2("filters")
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
