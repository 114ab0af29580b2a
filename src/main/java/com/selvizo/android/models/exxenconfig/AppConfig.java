/*
 * Describes one page or list configuration parsed from JSON. It holds ids for a list group and two
 * sliders, a slug, a display type, a page title and name, an order value, a status string, and
 * nested lists of AppGroup, UesList, AppName and ProfileType entries. Gson fills each field by its
 * @SerializedName key, and each getter and setter reads or replaces one field without checks.
 */
package com.selvizo.android.models.exxenconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppConfig {

    /**
     * Id and order values are boxed Integers, so a key missing from the JSON leaves them null, and
     * unboxing one into an int without a check throws NullPointerException.
     */
    @SerializedName("ListGroupsID")
    @Expose
    private Integer listGroupsId;
    @SerializedName("Slug")
    @Expose
    private String slug;
    @SerializedName("DisplayType")
    @Expose
    private String displayType;
    @SerializedName("PageTitle")
    @Expose
    private String pageTitle;
    @SerializedName("PageName")
    @Expose
    private String pageName;
    @SerializedName("Order")
    @Expose
    private Integer order;
    /**
     * Bound to the lowercase key status, unlike the capitalized keys around it. Gson matches key
     * names case-sensitively, so a Status key would not fill it.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("AppGroup")
    @Expose
    private List<AppGroup> appGroup = null;
    /**
     * The JSON keys contentsliderID and customsliderID map to fields ending in Id, read through
     * getContentsliderId and getCustomsliderId.
     */
    @SerializedName("contentsliderID")
    @Expose
    private Integer contentsliderId;
    @SerializedName("customsliderID")
    @Expose
    private Integer customsliderId;
    /**
     * These lists stay null when their key is absent, while an empty JSON array gives an empty
     * list instead.
     */
    @SerializedName("ues_lists")
    @Expose
    private List<UesList> uesLists = null;
    @SerializedName("AppName")
    @Expose
    private List<AppName> appName = null;
    @SerializedName("ProfileType")
    @Expose
    private List<ProfileType> profileType = null;

    public List<AppGroup> getAppGroup() {
        return appGroup;
    }

    public List<AppName> getAppName() {
        return appName;
    }

    public Integer getContentsliderId() {
        return contentsliderId;
    }

    public Integer getCustomsliderId() {
        return customsliderId;
    }

    public String getDisplayType() {
        return displayType;
    }

    public Integer getListGroupsId() {
        return listGroupsId;
    }

    public Integer getOrder() {
        return order;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public List<ProfileType> getProfileType() {
        return profileType;
    }

    public String getSlug() {
        return slug;
    }

    public String getStatus() {
        return status;
    }

    public List<UesList> getUesLists() {
        return uesLists;
    }

    public void setAppGroup(List<AppGroup> appGroup) {
        this.appGroup = appGroup;
    }

    public void setAppName(List<AppName> appName) {
        this.appName = appName;
    }

    public void setContentsliderId(Integer contentsliderId) {
        this.contentsliderId = contentsliderId;
    }

    public void setCustomsliderId(Integer customsliderId) {
        this.customsliderId = customsliderId;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setListGroupsId(Integer listGroupsId) {
        this.listGroupsId = listGroupsId;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setProfileType(List<ProfileType> profileType) {
        this.profileType = profileType;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUesLists(List<UesList> uesLists) {
        this.uesLists = uesLists;
    }
}
