package com.selvizo.android.models.exxenconfig;

import cm.a_2;
import cm.c_2;

/**
 * Holds service endpoint and page addresses as plain strings. Nothing here checks a value or gives
 * a default, so every String and Integer getter returns null when its value was never set.
 */
public class ServicesConfig {

    @c_2("qos_api")
    @a_2
    private String qosApi;
    @c_2("crm_ticket_api")
    @a_2
    private String crmTicketApi;
    /**
     * The field is named crmTicketV2Api, but its annotation string is "crm_ticket_api_v2", with
     * the words in a different order. Keep the two in step when renaming.
     */
    @c_2("crm_ticket_api_v2")
    @a_2
    private String crmTicketV2Api;
    @c_2("epg_api")
    @a_2
    private String epgApi;
    @c_2("cms_api")
    @a_2
    private String cmsApi;
    @c_2("catchup_subscription_api")
    @a_2
    private String catchupSubscriptionApi;
    @c_2("ad_list")
    @a_2
    private String adList;
    @c_2("ad_url")
    @a_2
    private String adUrl;
    /**
     * The annotation strings for the four ad fields contain '-' and '+', which Java identifiers
     * cannot hold. That is why the field names spell the ranges as 00_10, 10_20, 20_30 and 30Plus.
     */
    @c_2("ad_url_00-10")
    @a_2
    private String adUrl00_10;
    @c_2("ad_url_10-20")
    @a_2
    private String adUrl10_20;
    @c_2("ad_url_20-30")
    @a_2
    private String adUrl20_30;
    @c_2("ad_url_30+")
    @a_2
    private String adUrl30Plus;
    @c_2("localr_api")
    @a_2
    private String localrApi;
    @c_2("ues_api")
    @a_2
    private String uesApi;
    @c_2("npvr_api")
    @a_2
    private String npvrApi;
    @c_2("ues_login_api")
    @a_2
    private String uesLoginApi;
    /**
     * This is a primitive boolean, so it reads false when never set. A false here cannot be told
     * apart from a value that was absent.
     */
    @c_2("is_content_ticket_active")
    @a_2
    private boolean isContentTicketActive;
    @c_2("page_config")
    @a_2
    private String pageConfig;
    @c_2("profile_config")
    @a_2
    private String profileConfig;
    /**
     * The annotation string mixes case ("appID"), while the field and its accessors use
     * localrAppId.
     */
    @c_2("localr_api_appID")
    @a_2
    private String localrAppId;
    /**
     * This is a boxed Integer and stays null when unset. Unboxing it into an int without a null
     * check throws NullPointerException.
     */
    @c_2("ues_api_frequency")
    @a_2
    private Integer uesApiFrequency;
    @c_2("crm_api")
    @a_2
    private String crmApi;
    @c_2("crm_client_api")
    @a_2
    private String crmClientApi;

    @c_2("contactus_page")
    @a_2
    private String contactUsPage;

    @c_2("faq_page")
    @a_2
    private String faqPage;


    @c_2("help_page")
    @a_2
    private String helpPage;

    @c_2("image_host")
    @a_2
    private String imageHost;

    @c_2("geo_ip_api")
    @a_2
    private String geoIpApi;
    @c_2("static_api")
    @a_2
    private String staticApi;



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

    public Integer getUesApiFrequency() {
        return uesApiFrequency;
    }

    public String getUesLoginApi() {
        return uesLoginApi;
    }

    /**
     * The getter is isContentTicketActive() and the setter is setContentTicketActive(). The field
     * name already starts with "is", so it is not repeated in the accessors.
     */
    public boolean isContentTicketActive() {
        return isContentTicketActive;
    }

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

    public void setUesApiFrequency(Integer uesApiFrequency) {
        this.uesApiFrequency = uesApiFrequency;
    }

    public void setUesLoginApi(String uesLoginApi) {
        this.uesLoginApi = uesLoginApi;
    }
}
