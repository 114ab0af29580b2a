/*
 * Extends ContentsModel with a list of ContentItem, the GetListResponseModel it sits next to, and
 * a list name. The three fields are set on their own, so nothing here keeps contentItemList in
 * step with getListResponseModel.
 */
package com.selvizo.android.models.custom;

import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenues.GetListResponseModel;

import java.util.List;

public class UesContentsModel extends ContentsModel {

    /**
     * Stored by reference; the setter does not copy it.
     */
    private List<ContentItem> contentItemList;
    private GetListResponseModel getListResponseModel;
    private String uesListName;

    public List<ContentItem> getContentItemList() {
        return contentItemList;
    }

    public GetListResponseModel getGetListResponseModel() {
        return getListResponseModel;
    }

    public String getUesListName() {
        return uesListName;
    }

    public void setContentItemList(List<ContentItem> contentItemList) {
        this.contentItemList = contentItemList;
    }

    public void setGetListResponseModel(GetListResponseModel getListResponseModel) {
        this.getListResponseModel = getListResponseModel;
    }

    public void setUesListName(String uesListName) {
        this.uesListName = uesListName;
    }
}
