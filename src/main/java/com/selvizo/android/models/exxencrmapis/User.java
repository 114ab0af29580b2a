/*
 * Gson-mapped user account: ids and account type, names, contact details with verification flags,
 * country, mobile number, external ids and dates. It also nests parental settings under "UserData"
 * as UserDataParental. Several keys are typed Object, so Gson chooses a generic type for them at
 * read time. The mix of primitive and boxed fields decides whether a missing key reads as 0 or
 * false, or as null.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {

    /**
     * accountType, apiClientId and id are primitives, so a missing key gives 0 rather than null.
     */
    @Expose
    @SerializedName("AccountType")
    private int accountType;
    @Expose
    @SerializedName("ApiClientId")
    private int apiClientId;
    /**
     * BirthDate, City, Language, Referrer, StateMessage and SysData are Object. Gson therefore
     * yields a String for a JSON string, a Double for a number, a Boolean, a List or a Map, and
     * callers must check the type before using the value.
     */
    @Expose
    @SerializedName("BirthDate")
    private Object birthDate;
    @Expose
    @SerializedName("City")
    private Object city;
    @Expose
    @SerializedName("CreateDate")
    private String createDate;
    @Expose
    @SerializedName("Email")
    private String email;
    /**
     * The verification flags are boxed Boolean and carry three states: true, false, or null when
     * the key is missing or null.
     */
    @Expose
    @SerializedName("EmailVerified")
    private Boolean emailVerified;
    /**
     * The initializer is null, so a reply without "ExternalIds" leaves null rather than an empty
     * list, and a loop over it needs a null check.
     */
    @SerializedName("ExternalIds")
    @Expose
    private List<ExternalId> externalIds = null;
    @Expose
    @SerializedName("Gender")
    private String gender;
    @Expose
    @SerializedName("Id")
    private long id;
    @Expose
    @SerializedName("Language")
    private Object language;
    @Expose
    @SerializedName("Country")
    private Country country;
    /**
     * Mobile is a nested PhoneNumber object, and Country above is a nested Country object, each
     * built from its own JSON object.
     */
    @Expose
    @SerializedName("Mobile")
    private PhoneNumber mobile;
    @Expose
    @SerializedName("MobileVerified")
    private Boolean mobileVerified;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Referrer")
    private Object referrer;
    @Expose
    @SerializedName("State")
    private String state;
    @Expose
    @SerializedName("StateMessage")
    private Object stateMessage;
    @Expose
    @SerializedName("Surname")
    private String surname;
    @Expose
    @SerializedName("SysData")
    private Object sysData;
    /**
     * TrialUsedAt stays as the raw string from the JSON, with no date parsing done here.
     */
    @Expose
    @SerializedName("TrialUsedAt")
    private String trialUsedAt;
    /**
     * The parental settings are the same UserDataParental type that UserDataParentalWrapper
     * carries under the same "UserData" key.
     */
    @Expose
    @SerializedName("UserData")
    private UserDataParental userData;

    public int getAccountType() {
        return accountType;
    }

    public int getApiClientId() {
        return apiClientId;
    }

    public Object getBirthDate() {
        return birthDate;
    }

    public Object getCity() {
        return city;
    }

    public Country getCountry() {
        return country;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEmail() {
        return email;
    }

    public Boolean getEmailVerified() {
        return emailVerified;
    }

    /**
     * The returned list is the stored instance, so adding to or removing from it changes this
     * User.
     */
    public List<ExternalId> getExternalIds() {
        return externalIds;
    }

    public String getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    public Object getLanguage() {
        return language;
    }

    public PhoneNumber getMobile() {
        return mobile;
    }

    public Boolean getMobileVerified() {
        return mobileVerified;
    }

    public String getName() {
        return name;
    }

    public Object getReferrer() {
        return referrer;
    }

    public String getState() {
        return state;
    }

    public Object getStateMessage() {
        return stateMessage;
    }

    public String getSurname() {
        return surname;
    }

    public Object getSysData() {
        return sysData;
    }

    public String getTrialUsedAt() {
        return trialUsedAt;
    }

    /**
     * The stored object itself is returned, so edits through it change this User.
     * UserDataParental.clone gives a separate but shallow copy.
     */
    public UserDataParental getUserData() {
        return userData;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setApiClientId(int apiClientId) {
        this.apiClientId = apiClientId;
    }

    public void setBirthDate(Object birthDate) {
        this.birthDate = birthDate;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(Boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setExternalIds(List<ExternalId> externalIds) {
        this.externalIds = externalIds;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLanguage(Object language) {
        this.language = language;
    }

    public void setMobile(PhoneNumber mobile) {
        this.mobile = mobile;
    }

    public void setMobileVerified(Boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReferrer(Object referrer) {
        this.referrer = referrer;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateMessage(Object stateMessage) {
        this.stateMessage = stateMessage;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setSysData(Object sysData) {
        this.sysData = sysData;
    }

    public void setTrialUsedAt(String trialUsedAt) {
        this.trialUsedAt = trialUsedAt;
    }

    public void setUserData(UserDataParental userData) {
        this.userData = userData;
    }
}
