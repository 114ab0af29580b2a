/*
 * Pairs a ContentItem with a GetSummaryResponse.Result so both can be passed on as one object.
 * Neither value is checked or derived here.
 */
package com.selvizo.android.models.custom;

import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenues.GetSummaryResponse;

public class LastWatchedItem {
    private ContentItem contentItem;
    private GetSummaryResponse.Result result;

    public ContentItem getContentItem() {
        return contentItem;
    }

    public GetSummaryResponse.Result getResult() {
        return result;
    }

    public void setContentItem(ContentItem contentItem) {
        this.contentItem = contentItem;
    }

    public void setResult(GetSummaryResponse.Result result) {
        this.result = result;
    }
}
