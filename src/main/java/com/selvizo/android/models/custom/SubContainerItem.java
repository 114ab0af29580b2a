/*
 * Pairs a ContentItem named seasonItem with a FilteredVideosItem named subcontainers. Both start
 * null and are set and read only through plain accessors.
 */
package com.selvizo.android.models.custom;

import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenapis.FilteredVideosItem;

public class SubContainerItem {
    private ContentItem seasonItem;
    private FilteredVideosItem subcontainers;

    public ContentItem getSeasonItem() {
        return seasonItem;
    }

    public FilteredVideosItem getSubcontainers() {
        return subcontainers;
    }

    public void setSeasonItem(ContentItem seasonItem) {
        this.seasonItem = seasonItem;
    }

    public void setSubcontainers(FilteredVideosItem subcontainers) {
        this.subcontainers = subcontainers;
    }
}
