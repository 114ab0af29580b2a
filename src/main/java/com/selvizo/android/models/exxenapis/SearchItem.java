/*
 * Holds one search result parsed by Gson from JSON, adding activity, visibility and search flags,
 * a URL-encoded name, filter metadata and a tag list to the fields inherited from Item. Each JSON
 * key is bound to a field by @SerializedName, and the getters and setters read and replace those
 * fields directly. The class also implements Parcelable through a CREATOR that builds instances
 * with the Parcel constructor.
 */
package com.selvizo.android.models.exxenapis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchItem extends Item implements Parcelable{
    public SearchItem() {
    }


    /**
     * Android looks up this static CREATOR by name when unparceling. createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<SearchItem> CREATOR = new Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel in) {
            return new SearchItem(in);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };
    private static final long serialVersionUID = 787854174721027591L;
    /**
     * Kept as the raw string from the JSON; no date parsing happens in this class.
     */
    @SerializedName("InsertDate")
    @Expose
    private String insertDate;
    /**
     * The flags are boxed Booleans, so a key missing from the JSON leaves them null rather than
     * false.
     */
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    @SerializedName("isPublic")
    @Expose
    private Boolean isPublic;
    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON holds: a map for an
     * object, a list for an array, a Double for a number, a String or a Boolean.
     */
    @SerializedName("SearchAll")
    @Expose
    private Object searchAll;
    @SerializedName("Searchable")
    @Expose
    private Boolean searchable;
    @SerializedName("UrlEncodedName")
    @Expose
    private String urlEncodedName;
    @SerializedName("Filters")
    @Expose
    private List<Metadatum> filters = null;
    @SerializedName("Tags")
    @Expose
    private List<SearchTagItem> tags = null;

    public SearchItem(Parcel in) {
    }

    public List<Metadatum> getFilters() {
        return filters;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }

    public Object getSearchAll() {
        return searchAll;
    }

    public Boolean getSearchable() {
        return searchable;
    }

    public List<SearchTagItem> getTags() {
        return tags;
    }

    public String getUrlEncodedName() {
        return urlEncodedName;
    }

    public void setFilters(List<Metadatum> filters) {
        this.filters = filters;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setSearchAll(Object searchAll) {
        this.searchAll = searchAll;
    }

    public void setSearchable(Boolean searchable) {
        this.searchable = searchable;
    }

    public void setTags(List<SearchTagItem> tags) {
        this.tags = tags;
    }

    public void setUrlEncodedName(String urlEncodedName) {
        this.urlEncodedName = urlEncodedName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
