/*
 * Pairs a ContentItem for a container with a GetListResponseModel held under the name unfinisheds.
 * Both start null and are filled only through the setters.
 */
package com.selvizo.android.models.custom;

import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenues.GetListResponseModel;

public class ContainerDetailModel {
    private ContentItem containerItem;
    private GetListResponseModel unfinisheds;

    public ContentItem getContainerItem() {
        return containerItem;
    }

    public GetListResponseModel getUnfinisheds() {
        return unfinisheds;
    }

    public void setContainerItem(ContentItem containerItem) {
        this.containerItem = containerItem;
    }

    public void setUnfinisheds(GetListResponseModel unfinisheds) {
        this.unfinisheds = unfinisheds;
    }
}
