package com.selvizo.android.models.exxenapis;

import cm.a_2;
import cm.c_2;

/**
 * Every field is a boxed value or a reference, so anything that was never set reads as null.
 */
public class SliderDescription {

    @c_2("BgImage")
    @a_2
    private String bgImage;
    @c_2("BgLink")
    @a_2
    private String bgLink;
    /**
     * elements is typed Object, so check its runtime type before casting it.
     */
    @c_2("Elements")
    @a_2
    private Object elements;
    /**
     * height and width are Strings, not numbers. Parse them before using them as sizes, and expect
     * null when they are unset.
     */
    @c_2("Height")
    @a_2
    private String height;
    /**
     * id and order are Integer, and showAnonymous and showUser are Boolean. Unboxing an unset one
     * throws NullPointerException.
     */
    @c_2("Id")
    @a_2
    private Integer id;
    @c_2("Order")
    @a_2
    private Integer order;
    @c_2("ShowAnonymous")
    @a_2
    private Boolean showAnonymous;
    @c_2("ShowUser")
    @a_2
    private Boolean showUser;
    @c_2("Width")
    @a_2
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
