/*
 * Assembles the inputs of a ticket request as a Gson bean, including a nested list of Product
 * objects that Gson serializes with that class's own mappings. Every field is a reference type, so
 * fields left null are omitted from the default JSON output.
 */
package com.selvizo.android.models.exxencrmticketapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.selvizo.android.models.exxencrmapis.Product;

import java.util.List;

public class TicketRequestBody {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("lang")
    private String lang;

    @Expose
    @SerializedName("licenseTime")
    private String licenseTime;

    /**
     * Boxed Boolean, which gives three states: true, false, or null, which is left out of the
     * JSON.
     */
    @Expose
    @SerializedName("offline")
    private Boolean offline;

    /**
     * Stored by reference; changes to the list before serialization are reflected in the output,
     * and a null list omits the key.
     */
    @Expose
    @SerializedName("products")
    private List<Product> products;

    @Expose
    @SerializedName("quality")
    private String quality;

    /**
     * Boxed Long, so an unset type is omitted from the JSON instead of being sent as 0.
     */
    @Expose
    @SerializedName("type")
    private Long type;

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getLicenseTime() {
        return licenseTime;
    }

    public Boolean getOffline() {
        return offline;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getQuality() {
        return quality;
    }

    public Long getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLicenseTime(String licenseTime) {
        this.licenseTime = licenseTime;
    }

    public void setOffline(Boolean offline) {
        this.offline = offline;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setType(Long type) {
        this.type = type;
    }
}
