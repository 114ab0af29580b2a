/*
 * Pairs one list's header, read from the JSON key "List", with its entries, read from "ListItems".
 * Gson fills both, and either stays null if its key is absent.
 */
package com.selvizo.android.models.exxenapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListAndListItems {
    @Expose
    @SerializedName("List")
    private ListGroupItem list;
    @Expose
    @SerializedName("ListItems")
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
