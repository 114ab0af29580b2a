/*
 * Holds the "services" block of the app's static configuration as Gson maps it from JSON. Each
 * field is bound to one JSON key through @SerializedName, and the plain getters and setters only
 * read and replace those values without checking them. Nearly all values are kept as raw strings,
 * so any URL joining, parsing or validation happens in the code that reads them. A key missing
 * from the JSON leaves the matching reference field null, and because the class declares no
 * constructor Gson fills a fresh default instance.
 */
package com.selvizo.android.models.exxenconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServicesConfig {

    @SerializedName("qos_api")
    @Expose
    private String qosApi;
    @SerializedName("crm_ticket_api")
    @Expose
    private String crmTicketApi;
    /**
     * The JSON key and the Java name order their words differently ("crm_ticket_api_v2" versus
     * crmTicketV2Api), so a search for one will not find the other.
     */
    @SerializedName("crm_ticket_api_v2")
    @Expose
    private String crmTicketV2Api;
    @SerializedName("epg_api")
    @Expose
    private String epgApi;
    @SerializedName("cms_api")
    @Expose
    private String cmsApi;
    @SerializedName("catchup_subscription_api")
    @Expose
    private String catchupSubscriptionApi;
    @SerializedName("ad_list")
    @Expose
    private String adList;
    @SerializedName("ad_url")
    @Expose
    private String adUrl;
    @SerializedName("ad_url_00-10")
    @Expose
    private String adUrl00_10;
    @SerializedName("ad_url_10-20")
    @Expose
    private String adUrl10_20;
    @SerializedName("ad_url_20-30")
    @Expose
    private String adUrl20_30;
    @SerializedName("ad_url_30+")
    @Expose
    private String adUrl30Plus;
    @SerializedName("localr_api")
    @Expose
    private String localrApi;
    @SerializedName("ues_api")
    @Expose
    private String uesApi;
    @SerializedName("npvr_api")
    @Expose
    private String npvrApi;
    @SerializedName("ues_login_api")
    @Expose
    private String uesLoginApi;
    /**
     * A primitive boolean cannot be null, so a response without "is_content_ticket_active" reads
     * as false, exactly like an explicit false; callers cannot tell the two apart.
     */
    @SerializedName("is_content_ticket_active")
    @Expose
    private boolean isContentTicketActive;
    @SerializedName("page_config")
    @Expose
    private String pageConfig;
    @SerializedName("profile_config")
    @Expose
    private String profileConfig;
    /**
     * The key mixes case ("localr_api_appID"), and Gson matches names exactly, so a differently
     * cased key in the JSON would leave this field null.
     */
    @SerializedName("localr_api_appID")
    @Expose
    private String localrAppId;
    /**
     * Kept as a boxed Integer so an absent key gives null rather than 0. Unboxing it straight into
     * an int would then throw NullPointerException, so readers must check it first.
     */
    @SerializedName("ues_api_frequency")
    @Expose
    private Integer uesApiFrequency;
    @SerializedName("crm_api")
    @Expose
    private String crmApi;
    @SerializedName("crm_client_api")
    @Expose
    private String crmClientApi;

    @SerializedName("contactus_page")
    @Expose
    private String contactUsPage;

    @SerializedName("faq_page")
    @Expose
    private String faqPage;


    @SerializedName("help_page")
    @Expose
    private String helpPage;

    @SerializedName("image_host")
    @Expose
    private String imageHost;

    @SerializedName("geo_ip_api")
    @Expose
    private String geoIpApi;
    @SerializedName("static_api")
    @Expose
    private String staticApi;



    /**
     * Every getter below returns the stored value as is, including null for keys the JSON did not
     * carry.
     */
    public String getAdList() {
        return adList;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getAdUrl00_10() {
        return adUrl00_10;
    }

    public String getAdUrl10_20() {
        return adUrl10_20;
    }

    public String getAdUrl20_30() {
        return adUrl20_30;
    }

    /**
     * Returns the value read from the key "ad_url_30+", where the plus sign is a literal part of
     * the key.
     */
    public String getAdUrl30Plus() {
        return adUrl30Plus;
    }

    public String getCatchupSubscriptionApi() {
        return catchupSubscriptionApi;
    }

    public String getCmsApi() {
        return cmsApi;
    }

    public String getContactUsPage() {
        return contactUsPage;
    }

    public String getCrmApi() {
        return crmApi;
    }

    public String getCrmClientApi() {
        return crmClientApi;
    }

    public String getCrmTicketApi() {
        return crmTicketApi;
    }

    public String getCrmTicketV2Api() {
        return crmTicketV2Api;
    }

    public String getEpgApi() {
        return epgApi;
    }

    public String getFaqPage() {
        return faqPage;
    }

    public String getGeoIpApi() {
        return geoIpApi;
    }

    public String getHelpPage() {
        return helpPage;
    }

    public String getImageHost() {
        return imageHost;
    }

    public String getLocalrApi() {
        return localrApi;
    }

    public String getLocalrAppId() {
        return localrAppId;
    }

    public String getNpvrApi() {
        return npvrApi;
    }

    public String getPageConfig() {
        return pageConfig;
    }

    public String getProfileConfig() {
        return profileConfig;
    }

    public String getQosApi() {
        return qosApi;
    }

    public String getStaticApi() {
        return staticApi;
    }

    public String getUesApi() {
        return uesApi;
    }

    /**
     * Can return null; see the field for the unboxing rule.
     */
    public Integer getUesApiFrequency() {
        return uesApiFrequency;
    }

    public String getUesLoginApi() {
        return uesLoginApi;
    }

    /**
     * Named as a JavaBeans boolean property "contentTicketActive", which pairs it with
     * setContentTicketActive below rather than with getIsContentTicketActive.
     */
    public boolean isContentTicketActive() {
        return isContentTicketActive;
    }

    /**
     * Each setter replaces the value only on this object; nothing in this class re-serialises the
     * object or passes the change on.
     */
    public void setAdList(String adList) {
        this.adList = adList;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setAdUrl00_10(String adUrl00_10) {
        this.adUrl00_10 = adUrl00_10;
    }

    public void setAdUrl10_20(String adUrl10_20) {
        this.adUrl10_20 = adUrl10_20;
    }

    public void setAdUrl20_30(String adUrl20_30) {
        this.adUrl20_30 = adUrl20_30;
    }

    public void setAdUrl30Plus(String adUrl30Plus) {
        this.adUrl30Plus = adUrl30Plus;
    }

    public void setCatchupSubscriptionApi(String catchupSubscriptionApi) {
        this.catchupSubscriptionApi = catchupSubscriptionApi;
    }

    public void setCmsApi(String cmsApi) {
        this.cmsApi = cmsApi;
    }

    public void setContactUsPage(String contactUsPage) {
        this.contactUsPage = contactUsPage;
    }

    public void setContentTicketActive(boolean contentTicketActive) {
        isContentTicketActive = contentTicketActive;
    }

    public void setCrmApi(String crmApi) {
        this.crmApi = crmApi;
    }

    public void setCrmClientApi(String crmClientApi) {
        this.crmClientApi = crmClientApi;
    }

    public void setCrmTicketApi(String crmTicketApi) {
        this.crmTicketApi = crmTicketApi;
    }

    public void setCrmTicketV2Api(String crmTicketV2Api) {
        this.crmTicketV2Api = crmTicketV2Api;
    }

    public void setEpgApi(String epgApi) {
        this.epgApi = epgApi;
    }

    public void setFaqPage(String faqPage) {
        this.faqPage = faqPage;
    }

    public void setGeoIpApi(String geoIpApi) {
        this.geoIpApi = geoIpApi;
    }

    public void setHelpPage(String helpPage) {
        this.helpPage = helpPage;
    }

    public void setImageHost(String imageHost) {
        this.imageHost = imageHost;
    }

    public void setLocalrApi(String localrApi) {
        this.localrApi = localrApi;
    }

    public void setLocalrAppId(String localrAppId) {
        this.localrAppId = localrAppId;
    }

    public void setNpvrApi(String npvrApi) {
        this.npvrApi = npvrApi;
    }

    public void setPageConfig(String pageConfig) {
        this.pageConfig = pageConfig;
    }

    public void setProfileConfig(String profileConfig) {
        this.profileConfig = profileConfig;
    }

    public void setQosApi(String qosApi) {
        this.qosApi = qosApi;
    }

    public void setStaticApi(String staticApi) {
        this.staticApi = staticApi;
    }

    public void setUesApi(String uesApi) {
        this.uesApi = uesApi;
    }

    /**
     * Accepts null, which restores the state of a response that lacked "ues_api_frequency".
     */
    public void setUesApiFrequency(Integer uesApiFrequency) {
        this.uesApiFrequency = uesApiFrequency;
    }

    public void setUesLoginApi(String uesLoginApi) {
        this.uesLoginApi = uesLoginApi;
    }
}
