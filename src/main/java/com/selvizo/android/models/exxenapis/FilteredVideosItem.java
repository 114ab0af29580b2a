/*
 * Wraps one page of ContentItem results with TotalCount, PageIndex and PageSize, filled from JSON
 * by Gson and passable as a Parcelable. writeToParcel writes the item list first and then the
 * three counts, and the Parcel constructor reads them in that same order. Each ContentItem in the
 * list is flattened through its own writeToParcel and rebuilt through its CREATOR.
 */
package com.selvizo.android.models.exxenapis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FilteredVideosItem implements Parcelable
{

    private static final long serialVersionUID = 2844273953425679592L;

    /**
     * Boxed Integers, so a missing key leaves null rather than 0, and unboxing such a value throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("TotalCount")
    private Integer totalCount;
    @Expose
    @SerializedName("PageIndex")
    private Integer pageIndex;
    @Expose
    @SerializedName("PageSize")
    private Integer pageSize;
    @Expose
    @SerializedName("Items")
    private List<ContentItem> items = new ArrayList<ContentItem>();

    public final static Creator<FilteredVideosItem> CREATOR = new Creator<FilteredVideosItem>() {


        @SuppressWarnings({
            "unchecked"
        })
        public FilteredVideosItem createFromParcel(Parcel in) {
            return new FilteredVideosItem(in);
        }

        public FilteredVideosItem[] newArray(int size) {
            return (new FilteredVideosItem[size]);
        }

    }
    ;

    /**
     * readList appends into items, which the field initializer has already made an empty list. It
     * uses ContentItem's class loader to locate that class and its CREATOR for every element.
     */
    public FilteredVideosItem(Parcel in) {
        in.readList(this.items, (ContentItem.class.getClassLoader()));
        this.totalCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.pageIndex = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.pageSize = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    public FilteredVideosItem() {
        this.items = new ArrayList<ContentItem>();
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public List<ContentItem> getItems() {
        return items;
    }

    public void setItems(List<ContentItem> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Items go first to match the reading order. writeValue records null counts as null, so
        // they stay null after unparcelling.
        dest.writeList(items);
        dest.writeValue(this.totalCount);
        dest.writeValue(this.pageIndex);
        dest.writeValue(this.pageSize);
    }

}
