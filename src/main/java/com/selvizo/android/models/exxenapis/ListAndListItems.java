package com.selvizo.android.models.exxenapis;

import cm.a_2;
import cm.c_2;

import java.util.List;

/**
 * Pairs one list header with its items; either is null until set.
 */
public class ListAndListItems {
    @a_2
    @c_2("List")
    private ListGroupItem list;
    @a_2
    @c_2("ListItems")
    private List<BlockListItem> listItems;

    public ListGroupItem getList() {
        return list;
    }

    public List<BlockListItem> getListItems() {
        return listItems;
    }

    public void setList(ListGroupItem list) {
        this.list = list;
    }

    public void setListItems(List<BlockListItem> listItems) {
        this.listItems = listItems;
    }

}
