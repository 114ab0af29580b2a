/*
 * Holds one program entry that Gson fills from JSON. It carries ids, level, name, description,
 * ordering, Lft and Rgt values, a parent id, visibility, creation date, item count and two image
 * fields. The class only stores these values and does not check how level, Lft, Rgt and parentId
 * relate to one another or to other entries.
 */
package com.selvizo.android.models.exxenapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProgramItem
{

    @Expose
    @SerializedName("Id")
    private Integer id;
    @Expose
    @SerializedName("Level")
    private Integer level;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Description")
    private String description;
    @Expose
    @SerializedName("OrderId")
    private Integer orderId;
    @Expose
    @SerializedName("Lft")
    private Integer lft;
    @Expose
    @SerializedName("Rgt")
    private Integer rgt;
    @Expose
    @SerializedName("ParentId")
    private Integer parentId;
    @Expose
    @SerializedName("UrlEncodedName")
    private String urlEncodedName;
    /**
     * isVisible is a boxed Boolean and is null when the key is absent, so compare it with
     * Boolean.TRUE rather than unboxing it.
     */
    @Expose
    @SerializedName("IsVisible")
    private Boolean isVisible;
    @Expose
    @SerializedName("CreateDate")
    private String createDate;
    /**
     * itemCount is the value sent in the JSON; nothing here recounts it from any list.
     */
    @Expose
    @SerializedName("ItemCount")
    private Integer itemCount;
    /**
     * images is a String read from "Images", separate from the imageList parsed from "ImageList".
     * Gson needs "Images" to arrive as a JSON string or null, and an array there fails the parse.
     */
    @Expose
    @SerializedName("Images")
    private String images;
    @Expose
    @SerializedName("$id")
    private String $id;
    /**
     * imageList starts null and stays null, not empty, when "ImageList" is missing from the JSON.
     */
    @Expose
    @SerializedName("ImageList")
    private List<ImageList> imageList = null;

    public String get$id() {
        return $id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public List<ImageList> getImageList() {
        return imageList;
    }

    public String getImages() {
        return images;
    }

    public Boolean getIsVisible() {
        return isVisible;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getLft() {
        return lft;
    }

    public String getName() {
        return name;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getParentId() {
        return parentId;
    }

    public Integer getRgt() {
        return rgt;
    }

    public String getUrlEncodedName() {
        return urlEncodedName;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageList(List<ImageList> imageList) {
        this.imageList = imageList;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setLft(Integer lft) {
        this.lft = lft;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setRgt(Integer rgt) {
        this.rgt = rgt;
    }

    public void setUrlEncodedName(String urlEncodedName) {
        this.urlEncodedName = urlEncodedName;
    }

}
