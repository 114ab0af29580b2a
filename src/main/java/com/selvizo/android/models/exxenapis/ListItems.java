package com.selvizo.android.models.exxenapis;

import cm.a_2;
import cm.c_2;

/**
 * Flat row of list content. It has no equals or hashCode, so instances compare by identity.
 */
public class ListItems
{

    @a_2
    @c_2("BlockCategoryId")
    private Integer blockCategoryId;
    @a_2
    @c_2("ItemId")
    private Integer itemId;
    @a_2
    @c_2("Url")
    private String url;
    @a_2
    @c_2("Poster")
    private String poster;
    @a_2
    @c_2("TitleFirstRow")
    private String titleFirstRow;
    @a_2
    @c_2("TitleSecondRow")
    private String titleSecondRow;
    @a_2
    @c_2("ViewCount")
    private Integer viewCount;
    /**
     * duration is a Double and may be null, so unboxing it to double throws.
     */
    @a_2
    @c_2("Duration")
    private Double duration;
    @a_2
    @c_2("Order")
    private Integer order;
    /**
     * iD and itemId are separate fields under different keys, and neither is derived from the
     * other.
     */
    @a_2
    @c_2("ID")
    private Integer iD;
    /**
     * createDate is kept as a raw string; this class does not parse it.
     */
    @a_2
    @c_2("CreateDate")
    private String createDate;
    /**
     * customItemAttributes is held as a single string, not a structured object.
     */
    @a_2
    @c_2("CustomItemAttributes")
    private String customItemAttributes;
    /**
     * The $id key keeps its leading dollar sign in both the field and the accessor names.
     */
    @a_2
    @c_2("$id")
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
