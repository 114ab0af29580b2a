/*
 * Carries one entry with a title, an ordering number and a Param object, bound by Gson from
 * "title", "order" and "param". Nothing here sorts by order, and a missing "order" yields null, so
 * code that sorts on it must handle null.
 */
package com.selvizo.android.models.exxenconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UesList {

    @SerializedName("param")
    @Expose
    private Param param;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("order")
    @Expose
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
