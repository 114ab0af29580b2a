package com.selvizo.android.models.exxenapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class BlockListItem
 */
public class BlockListItem
{
    @Expose
    @SerializedName("Url")
    private String url;
    @Expose
    @SerializedName("Poster")
    private String poster;
    /**
     * itemId, iD, order and blockCategoryId are boxed Integers that stay null until set, so
     * callers unboxing them to int must check for null first.
     */
    @Expose
    @SerializedName("ItemId")
    private Integer itemId;
    @Expose
    @SerializedName("ID")
    private Integer iD;
    /**
     * This nested content record stays null until set. It is the only field here whose type can be
     * written to a Parcel as a Parcelable.
     */
    @Expose
    @SerializedName("Item")
    private ContentItem item;
    @Expose
    @SerializedName("Order")
    private Integer order;
    @Expose
    @SerializedName("ButtonLabel")
    private String buttonLabel;
    @Expose
    @SerializedName("TitleFirstRow")
    private String titleFirstRow;
    @Expose
    @SerializedName("TitleSecondRow")
    private String titleSecondRow;
    @Expose
    @SerializedName("TitleThirdRow")
    private String titleThirdRow;
    @Expose
    @SerializedName("BlockCategoryId")
    private Integer blockCategoryId;

    /**
     * Get the Url
     *
     * @return String
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * Get the Poster
     *
     * @return String
     */
    public String getPoster()
    {
        return poster;
    }

    /**
     * Get the ItemId
     *
     * @return Integer
     */
    public Integer getItemId() {
        return itemId;
    }

    /**
     * Get the ID
     *
     * @return Integer
     */
    public Integer getID() {
        return iD;
    }

    /**
     * Get the ButtonLabel
     *
     * @return String
     */
    public String getButtonLabel()
    {
        return buttonLabel;
    }

    /**
     * Get the Order
     *
     * @return Integer
     */
    public Integer getOrder() {
        return order;
    }

    /**
     * Get the TitleFirstRow
     *
     * @return String
     */
    public String getTitleFirstRow()
    {
        return titleFirstRow;
    }

    /**
     * Get the TitleSecondRow
     *
     * @return String
     */
    public String getTitleSecondRow()
    {
        return titleSecondRow;
    }

    /**
     * Get the TitleThirdRow
     *
     * @return String
     */
    public String getTitleThirdRow()
    {
        return titleThirdRow;
    }

    /**
     * Get the Item
     *
     * @return ContentItem
     */
    public ContentItem getItem() {
        return item;
    }

    /**
     * Get the BlockCategoryId
     *
     * @return Integer
     */
    public Integer getBlockCategoryId() {
        return blockCategoryId;
    }

    /**
     * Set the Url
     *
     * @param url String
     */
    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Set the Poster
     *
     * @param poster String
     */
    public void setPoster(String poster)
    {
        this.poster = poster;
    }

    /**
     * Set the ItemId
     *
     * @param ItemId Integer
     */
    public void setItemId(Integer ItemId) {
         this.itemId = ItemId;
    }

    /**
     * Set the ID
     *
     * @param ID Integer
     */
    public void setID(Integer ID) {
        this.iD = ID;
    }

    /**
     * Set the ButtonLabel
     *
     * @param ButtonLabel String
     */
    public void setButtonLabel(String ButtonLabel)
    {
         this.buttonLabel = ButtonLabel;
    }

    /**
     * Set the Order
     *
     * @param Order Integer
     */
    public void setOrder(Integer Order) {
         this.order = Order;
    }

    /**
     * Set the TitleFirstRow
     *
     * @param TitleFirstRow String
     */
    public void setTitleFirstRow(String TitleFirstRow)
    {
         this.titleFirstRow = TitleFirstRow;
    }

    /**
     * Set the TitleSecondRow
     *
     * @param TitleSecondRow String
     */
    public void setTitleSecondRow(String TitleSecondRow)
    {
         this.titleSecondRow = TitleSecondRow;
    }

    /**
     * Set the TitleThirdRow
     *
     * @param TitleThirdRow String
     */
    public void setTitleThirdRow(String TitleThirdRow)
    {
        this.titleThirdRow = TitleThirdRow;
    }

    /**
     * Set the Item
     *
     * @param Item ContentItem
     */
    public void setItem(ContentItem Item) {
        this.item = Item;
    }

    /**
     * Set the BlockCategoryId
     *
     * @param BlockCategoryId Integer
     */
    public void setBlockCategoryId(Integer BlockCategoryId) {
         this.blockCategoryId = BlockCategoryId;
    }
}
