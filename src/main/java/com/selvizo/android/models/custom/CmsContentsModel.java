/*
 * Adds three content groupings to the list number and payload inherited from ContentsModel: a list
 * of BlockListItem, a FilteredVideosItem and a ListGroupItem. Every field starts null and is
 * filled only through its setter; the getters return the stored references as they are, and
 * nothing here checks which groupings are present.
 */
package com.selvizo.android.models.custom;

import com.selvizo.android.models.exxenapis.BlockListItem;
import com.selvizo.android.models.exxenapis.FilteredVideosItem;
import com.selvizo.android.models.exxenapis.ListGroupItem;

import java.util.List;

public class CmsContentsModel extends ContentsModel {
    /**
     * The setter stores the caller's list reference without copying it, so later changes to that
     * list show through here.
     */
    private List<BlockListItem> staticGroupContents;
    private FilteredVideosItem dynamicGroupContents;
    private ListGroupItem listGroupItems;


    public FilteredVideosItem getDynamicGroupContents() {
        return dynamicGroupContents;
    }

    public ListGroupItem getListGroupItems() {
        return listGroupItems;
    }

    public List<BlockListItem> getStaticGroupContents() {
        return staticGroupContents;
    }

    public void setDynamicGroupContents(FilteredVideosItem dynamicGroupContents) {
        this.dynamicGroupContents = dynamicGroupContents;
    }

    public void setListGroupItems(ListGroupItem listGroupItems) {
        this.listGroupItems = listGroupItems;
    }

    public void setStaticGroupContents(List<BlockListItem> staticGroupContents) {
        this.staticGroupContents = staticGroupContents;
    }
}
