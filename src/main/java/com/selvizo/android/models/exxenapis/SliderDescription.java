/*
 * Describes one slider block parsed from JSON: its background image and link, its dimensions and
 * order, the ShowAnonymous and ShowUser flags, and an untyped elements payload. Gson creates it
 * through the public no-arg constructor and sets each field by its @SerializedName key. The
 * getters and setters only read and replace fields.
 */
package com.selvizo.android.models.exxenapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SliderDescription {

    @SerializedName("BgImage")
    @Expose
    private String bgImage;
    @SerializedName("BgLink")
    @Expose
    private String bgLink;
    /**
     * Typed as Object, so its content is whatever Gson builds from the JSON (maps, lists, Doubles,
     * Strings or Booleans), and callers must check the shape before casting.
     */
    @SerializedName("Elements")
    @Expose
    private Object elements;
    /**
     * Height and Width are kept as strings exactly as sent, not parsed into numbers.
     */
    @SerializedName("Height")
    @Expose
    private String height;
    /**
     * Id, Order and the two flags are boxed, so each stays null when its key is absent.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Order")
    @Expose
    private Integer order;
    @SerializedName("ShowAnonymous")
    @Expose
    private Boolean showAnonymous;
    @SerializedName("ShowUser")
    @Expose
    private Boolean showUser;
    @SerializedName("Width")
    @Expose
    private String width;

    public SliderDescription() {
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getBgLink() {
        return bgLink;
    }

    public Object getElements() {
        return elements;
    }

    public String getHeight() {
        return height;
    }

    public Integer getId() {
        return id;
    }

    public Integer getOrder() {
        return order;
    }

    public Boolean getShowAnonymous() {
        return showAnonymous;
    }

    public Boolean getShowUser() {
        return showUser;
    }

    public String getWidth() {
        return width;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setBgLink(String bgLink) {
        this.bgLink = bgLink;
    }

    public void setElements(Object elements) {
        this.elements = elements;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setShowAnonymous(Boolean showAnonymous) {
        this.showAnonymous = showAnonymous;
    }

    public void setShowUser(Boolean showUser) {
        this.showUser = showUser;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
