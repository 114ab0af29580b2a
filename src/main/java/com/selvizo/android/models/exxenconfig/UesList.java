package com.selvizo.android.models.exxenconfig;

import cm.a_2;
import cm.c_2;

public class UesList {

    @c_2("param")
    @a_2
    private Param param;
    @c_2("title")
    @a_2
    private String title;
    /**
     * order is a boxed Integer and may be null. Sorting by it with unboxing throws
     * NullPointerException on any entry that lacks a value.
     */
    @c_2("order")
    @a_2
    private Integer order;

    public Integer getOrder() {
        return order;
    }

    public Param getParam() {
        return param;
    }

    public String getTitle() {
        return title;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
