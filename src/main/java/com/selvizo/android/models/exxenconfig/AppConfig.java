package com.selvizo.android.models.exxenconfig;

import cm.a_2;
import cm.c_2;

import java.util.List;

/**
 * Every field is a boxed value or a reference, so all of them read null until they are set.
 */
public class AppConfig {

    /**
     * listGroupsId, order and both slider ids are Integer. Unboxing an unset one into an int
     * throws NullPointerException.
     */
    @c_2("ListGroupsID")
    @a_2
    private Integer listGroupsId;
    @c_2("Slug")
    @a_2
    private String slug;
    @c_2("DisplayType")
    @a_2
    private String displayType;
    @c_2("PageTitle")
    @a_2
    private String pageTitle;
    @c_2("PageName")
    @a_2
    private String pageName;
    @c_2("Order")
    @a_2
    private Integer order;
    @c_2("status")
    @a_2
    private String status;
    /**
     * The four lists start as null, not as empty lists, so check for null before iterating. The
     * setters store the caller's list without copying it.
     */
    @c_2("AppGroup")
    @a_2
    private List<AppGroup> appGroup = null;
    /**
     * The annotation strings differ in casing from the fields (contentsliderID, customsliderID,
     * ues_lists, status). Renaming a field or accessor leaves them unchanged.
     */
    @c_2("contentsliderID")
    @a_2
    private Integer contentsliderId;
    @c_2("customsliderID")
    @a_2
    private Integer customsliderId;
    @c_2("ues_lists")
    @a_2
    private List<UesList> uesLists = null;
    @c_2("AppName")
    @a_2
    private List<AppName> appName = null;
    @c_2("ProfileType")
    @a_2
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
