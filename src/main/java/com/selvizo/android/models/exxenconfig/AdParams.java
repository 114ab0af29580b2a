/*
 * Holds a set of named ad request values parsed from JSON. Most come under short snake_case keys
 * that @SerializedName maps to camelCase fields, plus a list of strings under cust_params. An
 * AdConfig carries one instance in its params field. Nothing here combines the values or builds a
 * request from them; the getters and setters only read and replace single fields.
 */
package com.selvizo.android.models.exxenconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdParams {
    /**
     * adRule and the other long fields (correlator, mridx, ppos, pod, scor, unviewedPositionStart)
     * are primitives, so each reads as 0 when its key is absent, while the String fields read as
     * null.
     */
    @SerializedName("ad_rule")
    @Expose
    private long adRule;
    /**
     * The explicit null is the same as the default. The list stays null when the JSON has no
     * cust_params, so callers need a null check before iterating.
     */
    @SerializedName("cust_params")
    @Expose
    private List<String> custParams = null;
    @SerializedName("description_url")
    @Expose
    private String descriptionUrl;
    @SerializedName("env")
    @Expose
    private String env;
    @SerializedName("impl")
    @Expose
    private String impl;
    /**
     * Field names follow the JSON keys as they stand, for example key iu to field iu and key
     * vad_type to field vadType.
     */
    @SerializedName("iu")
    @Expose
    private String iu;
    @SerializedName("npa")
    @Expose
    private String npa;
    @SerializedName("output")
    @Expose
    private String output;
    @SerializedName("sz")
    @Expose
    private String sz;
    @SerializedName("tfcd")
    @Expose
    private String tfcd;
    @SerializedName("vad_type")
    @Expose
    private String vadType;
    @SerializedName("vpos")
    @Expose
    private String vpos;
    @SerializedName("correlator")
    @Expose
    private long correlator;
    /**
     * Unlike the long fields around it, gdfp_req is kept as a String, so whatever text the JSON
     * holds is returned unchanged.
     */
    @SerializedName("gdfp_req")
    @Expose
    private String gdfpReq;
    @SerializedName("mridx")
    @Expose
    private long mridx;
    @SerializedName("ppos")
    @Expose
    private long ppos;
    @SerializedName("pod")
    @Expose
    private long pod;
    @SerializedName("scor")
    @Expose
    private long scor;
    /**
     * Mapped from unviewed_position_start. Like the other longs it has no range check, so a
     * negative JSON value is stored as is.
     */
    @SerializedName("unviewed_position_start")
    @Expose
    private long unviewedPositionStart;

    public long getAdRule() {
        return adRule;
    }

    public long getCorrelator() {
        return correlator;
    }

    /**
     * Returns the stored list itself, so edits by a caller change this object's state.
     */
    public List<String> getCustParams() {
        return custParams;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public String getEnv() {
        return env;
    }

    public String getGdfpReq() {
        return gdfpReq;
    }

    public String getImpl() {
        return impl;
    }

    public String getIu() {
        return iu;
    }

    public long getMridx() {
        return mridx;
    }

    public String getNpa() {
        return npa;
    }

    public String getOutput() {
        return output;
    }

    public long getPod() {
        return pod;
    }

    public long getPpos() {
        return ppos;
    }

    public long getScor() {
        return scor;
    }

    public String getSz() {
        return sz;
    }

    public String getTfcd() {
        return tfcd;
    }

    public long getUnviewedPositionStart() {
        return unviewedPositionStart;
    }

    public String getVadType() {
        return vadType;
    }

    public String getVpos() {
        return vpos;
    }

    public void setAdRule(long adRule) {
        this.adRule = adRule;
    }

    public void setCorrelator(long correlator) {
        this.correlator = correlator;
    }

    public void setCustParams(List<String> custParams) {
        this.custParams = custParams;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setGdfpReq(String gdfpReq) {
        this.gdfpReq = gdfpReq;
    }

    public void setImpl(String impl) {
        this.impl = impl;
    }

    public void setIu(String iu) {
        this.iu = iu;
    }

    public void setMridx(long mridx) {
        this.mridx = mridx;
    }

    public void setNpa(String npa) {
        this.npa = npa;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public void setPod(long pod) {
        this.pod = pod;
    }

    public void setPpos(long ppos) {
        this.ppos = ppos;
    }

    public void setScor(long scor) {
        this.scor = scor;
    }

    public void setSz(String sz) {
        this.sz = sz;
    }

    public void setTfcd(String tfcd) {
        this.tfcd = tfcd;
    }

    public void setUnviewedPositionStart(long unviewedPositionStart) {
        this.unviewedPositionStart = unviewedPositionStart;
    }

    public void setVadType(String vadType) {
        this.vadType = vadType;
    }

    public void setVpos(String vpos) {
        this.vpos = vpos;
    }
}
