/*
 * Represents one content entry. Gson fills it from JSON, adding to Item's members timing, status,
 * pricing, metadata and category lists. It also holds fields with no JSON mapping: cached image
 * directories, a start position, a ticket string and dvr. As a Parcelable, writeToParcel flattens
 * its own fields together with values taken from inherited getters. The Parcel constructor reads
 * them back in the identical sequence, through inherited setters and into the lists that inherited
 * getters return. FilteredVideosItem and BlockListItem nest it, so any change to its parcel layout
 * travels with them.
 */
package com.selvizo.android.models.exxenapis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContentItem extends Item implements Parcelable {

    private static final long serialVersionUID = 787854174721027591L;

    /**
     * Fields typed Object accept any JSON shape: Gson turns numbers into Double, objects into maps
     * and arrays into lists. writeToParcel then needs a type Parcel.writeValue supports, or
     * writeValue throws.
     */
    @Expose
    @SerializedName("ItemCuePoints")
    private Object itemCuePoints;
    @Expose
    @SerializedName("EncodedURL")
    private String encodedURL;

    @Expose
    @SerializedName("CreateDate")
    private String createDate;
    @Expose
    @SerializedName("Duration")
    private Integer duration;

    @Expose
    @SerializedName("Status")
    private Object status;
    @Expose
    @SerializedName("IsPublic")
    private Boolean isPublic;
    @Expose
    @SerializedName("IsActive")
    private Boolean isActive;

    @Expose
    @SerializedName("RelatedLink")
    private Object relatedLink;
    @Expose
    @SerializedName("Price")
    private Object price;
    @Expose
    @SerializedName("Day")
    private Object day;
    @Expose
    @SerializedName("Hour")
    private Object hour;
    @Expose
    @SerializedName("CurrencyId")
    private Object currencyId;
    @Expose
    @SerializedName("Metadata")
    private List<Metadatum> metadata = new ArrayList<Metadatum>();

    /**
     * A primitive long, so when the JSON omits SummaryPosition it stays 0 and is never null.
     */
    @Expose
    @SerializedName("SummaryPosition")
    private long summaryPosition;

    private String cachedContainerPosterDir;
    private String cachedContainerThumbnailDir;
    private String cachedContentPosterDir;
    private String cachedContentThumbnailDir;

    private long startAt;

    private String contentTicket;

    /**
     * dvr is neither written by writeToParcel nor read by the Parcel constructor, so an
     * unparcelled copy holds 0.
     */
    private int dvr;

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /**
     * The initializers for tags, parentCategories, genre and metadata run before any constructor
     * body, even though some appear below their getters. The Parcel constructor can therefore read
     * straight into them.
     */
    @Expose
    @SerializedName("Tags")
    private List<Tag> tags = new ArrayList<Tag>();

    public List<Category> getParentCategories() {
        return parentCategories;
    }

    public void setParentCategories(List<Category> parentcategory) {
        this.parentCategories = parentcategory;
    }

    @Expose
    @SerializedName("ParentCategories")
    private List<Category> parentCategories = new ArrayList<Category>();

    public List<Genre> getGenre() {
        return genre;
    }

    public void setGenre(List<Genre> genre) {
        this.genre = genre;
    }

    @Expose
    @SerializedName("Genre")
    private List<Genre> genre = new ArrayList<Genre>();

    @Expose
    @SerializedName("RelatedItems")
    private Object relatedItems;

    /**
     * Rebuilds instances through the Parcel constructor. Parcel.readList also reaches it, via the
     * class loader, when a list of ContentItem was written as Parcelable elements.
     */
    public final static Creator<ContentItem> CREATOR = new Creator<ContentItem>() {

        @SuppressWarnings({
                "unchecked"
        })
        public ContentItem createFromParcel(Parcel in) {
            return new ContentItem(in);
        }

        public ContentItem[] newArray(int size) {
            return (new ContentItem[size]);
        }

    };

    /**
     * Mirrors writeToParcel value for value. The lists owned by Item are filled in place through
     * getCategory, getContentType, getCdnUrls and getImages. readList appends to the list it
     * receives rather than returning a new one, so those getters must return non-null mutable
     * lists on a fresh instance.
     */
    public ContentItem(Parcel in) {
        in.readList(this.tags, (Tag.class.getClassLoader()));
        in.readList(this.getCategory(), (Category.class.getClassLoader()));
        in.readList(this.parentCategories, (Category.class.getClassLoader()));
        in.readList(this.getContentType(), (ContentType.class.getClassLoader()));
        in.readList(this.genre, (Genre.class.getClassLoader()));
        this.relatedItems = ((Object) in.readValue((Object.class.getClassLoader())));
        this.itemCuePoints = ((Object) in.readValue((Object.class.getClassLoader())));
        in.readList(super.getCdnUrls(), (CdnUrl.class.getClassLoader()));
        // From here on, own fields and inherited values set through Item's setters alternate. What
        // counts is that each read sits at the same position as its matching write, not whether it
        // goes through a field or a setter.
        this.setId(((Integer) in.readValue((Integer.class.getClassLoader()))));
        this.encodedURL = ((String) in.readValue((String.class.getClassLoader())));
        this.setName(((String) in.readValue((String.class.getClassLoader()))));
        this.setDescription(((String) in.readValue((String.class.getClassLoader()))));
        this.setAssetId(((String) in.readValue((String.class.getClassLoader()))));
        this.setLanguage(((String) in.readValue((String.class.getClassLoader()))));
        this.createDate = ((String) in.readValue((String.class.getClassLoader())));
        this.duration = ((Integer) in.readValue((Integer.class.getClassLoader())));
        // The ImageList class loader lets readList resolve the image elements written from
        // getImages.
        in.readList(this.getImages(), (ImageList.class.getClassLoader()));
        this.setFileUrl(((String) in.readValue((String.class.getClassLoader()))));
        this.status = ((Object) in.readValue((Object.class.getClassLoader())));
        this.isPublic = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.isActive = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.setLikeCount(((Integer) in.readValue((Integer.class.getClassLoader()))));
        this.setViewCount(((Integer) in.readValue((Integer.class.getClassLoader()))));
        this.relatedLink = ((Object) in.readValue((Object.class.getClassLoader())));
        this.price = ((Object) in.readValue((Object.class.getClassLoader())));
        this.day = ((Object) in.readValue((Object.class.getClassLoader())));
        this.hour = ((Object) in.readValue((Object.class.getClassLoader())));
        this.currencyId = ((Object) in.readValue((Object.class.getClassLoader())));
        in.readList(this.metadata, (Metadatum.class.getClassLoader()));
        this.setDisplayStart(((String) in.readValue((String.class.getClassLoader()))));
        this.setDisplayEnd(((String) in.readValue((String.class.getClassLoader()))));
        // summaryPosition and startAt were written as boxed Long by writeValue, so the cast to
        // Long succeeds and unboxes back to the primitive. A primitive is never written as null,
        // so the unboxing cannot meet one here. Example: 125000 goes out as Long 125000 and
        // returns as 125000L.
        this.summaryPosition = ((Long) in.readValue((Long.class.getClassLoader())));
        this.cachedContainerPosterDir = ((String) in.readValue((String.class.getClassLoader())));
        this.cachedContainerThumbnailDir = ((String) in.readValue((String.class.getClassLoader())));
        this.cachedContentPosterDir = ((String) in.readValue((String.class.getClassLoader())));
        this.cachedContentThumbnailDir = ((String) in.readValue((String.class.getClassLoader())));
        this.startAt = ((Long) in.readValue((Long.class.getClassLoader())));
        this.contentTicket = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Used by Gson before it fills fields from the JSON; the list fields start empty.
     */
    public ContentItem() {
    }


    public Object getItemCuePoints() {
        return itemCuePoints;
    }

    public void setItemCuePoints(Object itemCuePoints) {
        this.itemCuePoints = itemCuePoints;
    }


    public String getEncodedURL() {
        return encodedURL;
    }

    public void setEncodedURL(String encodedURL) {
        this.encodedURL = encodedURL;
    }


    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }


    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }


    public Object getRelatedLink() {
        return relatedLink;
    }

    public void setRelatedLink(Object relatedLink) {
        this.relatedLink = relatedLink;
    }

    public Object getPrice() {
        return price;
    }

    public void setPrice(Object price) {
        this.price = price;
    }

    public Object getDay() {
        return day;
    }

    public void setDay(Object day) {
        this.day = day;
    }

    public Object getHour() {
        return hour;
    }

    public void setHour(Object hour) {
        this.hour = hour;
    }

    public Object getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Object currencyId) {
        this.currencyId = currencyId;
    }

    public List<Metadatum> getMetadata() {
        return metadata;
    }

    public void setMetadata(List<Metadatum> metadata) {
        this.metadata = metadata;
    }

    public long getSummaryPosition() {
        return summaryPosition;
    }

    public void setSummaryPosition(long summaryPosition) {
        this.summaryPosition = summaryPosition;
    }

    public Object getRelatedItems() {
        return relatedItems;
    }

    public void setRelatedItems(Object object) {
        this.relatedItems = object;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes 38 values whose order defines the parcel layout. A new value needs its matching read
     * at the same index in the Parcel constructor. Otherwise every later read shifts by one and
     * typically fails with ClassCastException or mangled lists.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(tags);
        dest.writeList(this.getCategory());
        dest.writeList(parentCategories);
        dest.writeList(this.getContentType());
        dest.writeList(genre);
        dest.writeValue(this.relatedItems);
        dest.writeValue(this.itemCuePoints);
        dest.writeList(super.getCdnUrls());
        dest.writeValue(this.getId());
        dest.writeValue(this.encodedURL);
        dest.writeValue(this.getName());
        dest.writeValue(this.getDescription());
        dest.writeValue(this.getAssetId());
        dest.writeValue(this.getLanguage());
        dest.writeValue(this.createDate);
        dest.writeValue(this.duration);
        dest.writeList(this.getImages());
        dest.writeValue(this.getFileUrl());
        dest.writeValue(this.status);
        dest.writeValue(this.isPublic);
        dest.writeValue(this.isActive);
        dest.writeValue(this.getLikeCount());
        dest.writeValue(this.getViewCount());
        dest.writeValue(this.relatedLink);
        dest.writeValue(this.price);
        dest.writeValue(this.day);
        dest.writeValue(this.hour);
        dest.writeValue(this.currencyId);
        dest.writeList(this.metadata);
        dest.writeValue(this.getDisplayStart());
        dest.writeValue(this.getDisplayEnd());
        dest.writeValue(this.summaryPosition);
        dest.writeValue(this.cachedContainerPosterDir);
        dest.writeValue(this.cachedContainerThumbnailDir);
        dest.writeValue(this.cachedContentPosterDir);
        dest.writeValue(this.cachedContentThumbnailDir);
        dest.writeValue(this.startAt);
        dest.writeValue(this.contentTicket);
    }

    public String getCachedContainerPosterDir() {
        return cachedContainerPosterDir;
    }

    public void setCachedContainerPosterDir(String cachedContainerPosterDir) {
        this.cachedContainerPosterDir = cachedContainerPosterDir;
    }

    public String getCachedContainerThumbnailDir() {
        return cachedContainerThumbnailDir;
    }

    public void setCachedContainerThumbnailDir(String cachedContainerThumbnailDir) {
        this.cachedContainerThumbnailDir = cachedContainerThumbnailDir;
    }

    public String getCachedContentPosterDir() {
        return cachedContentPosterDir;
    }

    public void setCachedContentPosterDir(String cachedContentPosterDir) {
        this.cachedContentPosterDir = cachedContentPosterDir;
    }

    public String getCachedContentThumbnailDir() {
        return cachedContentThumbnailDir;
    }

    public void setCachedContentThumbnailDir(String cachedContentThumbnailDir) {
        this.cachedContentThumbnailDir = cachedContentThumbnailDir;
    }

    public long getStartAt() {
        return startAt;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    /**
     * contentTicket is the last value written and read. A field appended after it in both methods
     * leaves every earlier position unchanged.
     */
    public String getContentTicket(){
        return contentTicket;
    }

    public void setContentTicket(String contentTicket){
        this.contentTicket = contentTicket;
    }

    public int getDvr() {
        return dvr;
    }

    public void setDvr(int dvr) {
        this.dvr = dvr;
    }

}
