/*
 * Holds one list entry as Gson reads it from JSON. It carries the ids that link it to a block
 * category and an item, a URL and poster, two title rows, a view count, duration, order, creation
 * date, custom attributes and a "$id" value. It has no logic of its own: every field is read and
 * written through a plain getter and setter, and any key missing from the JSON leaves its field
 * null.
 */
package com.selvizo.android.models.exxenapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListItems
{

    @Expose
    @SerializedName("BlockCategoryId")
    private Integer blockCategoryId;
    /**
     * itemId and iD come from separate keys, "ItemId" and "ID". Gson fills each one on its own, so
     * neither is derived from the other.
     */
    @Expose
    @SerializedName("ItemId")
    private Integer itemId;
    @Expose
    @SerializedName("Url")
    private String url;
    @Expose
    @SerializedName("Poster")
    private String poster;
    @Expose
    @SerializedName("TitleFirstRow")
    private String titleFirstRow;
    @Expose
    @SerializedName("TitleSecondRow")
    private String titleSecondRow;
    @Expose
    @SerializedName("ViewCount")
    private Integer viewCount;
    /**
     * duration is a Double, so a fractional JSON number such as 93.5 is kept. The Integer fields
     * reject a value with a fractional part, and Gson then fails the whole parse.
     */
    @Expose
    @SerializedName("Duration")
    private Double duration;
    @Expose
    @SerializedName("Order")
    private Integer order;
    @Expose
    @SerializedName("ID")
    private Integer iD;
    /**
     * createDate and customItemAttributes are stored as the raw JSON strings, with no parsing in
     * this class.
     */
    @Expose
    @SerializedName("CreateDate")
    private String createDate;
    @Expose
    @SerializedName("CustomItemAttributes")
    private String customItemAttributes;
    /**
     * The Java name $id mirrors the JSON key exactly, since the dollar sign is a legal identifier
     * character in Java.
     */
    @Expose
    @SerializedName("$id")
    private String $id;

    public String get$id() {
        return $id;
    }

    public Integer getBlockCategoryId() {
        return blockCategoryId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCustomItemAttributes() {
        return customItemAttributes;
    }

    public Double getDuration() {
        return duration;
    }

    public Integer getID() {
        return iD;
    }

    public Integer getItemId() {
        return itemId;
    }

    public Integer getOrder() {
        return order;
    }

    public String getPoster() {
        return poster;
    }

    public String getTitleFirstRow() {
        return titleFirstRow;
    }

    public String getTitleSecondRow() {
        return titleSecondRow;
    }

    public String getUrl() {
        return url;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setBlockCategoryId(Integer blockCategoryId) {
        this.blockCategoryId = blockCategoryId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCustomItemAttributes(String customItemAttributes) {
        this.customItemAttributes = customItemAttributes;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setTitleFirstRow(String titleFirstRow) {
        this.titleFirstRow = titleFirstRow;
    }

    public void setTitleSecondRow(String titleSecondRow) {
        this.titleSecondRow = titleSecondRow;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

}
