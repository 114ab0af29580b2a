package com.selvizo.android.models.exxenconfig;

import cm.a_2;
import cm.c_2;

import java.util.List;

/**
 * Values are stored as given, and nothing here checks or converts them.
 */
public class AdParams {
    /**
     * adRule, correlator, mridx, ppos, pod, scor and unviewedPositionStart are longs and read 0
     * when unset. The remaining scalar fields are Strings and read null.
     */
    @c_2("ad_rule")
    @a_2
    private long adRule;
    /**
     * custParams starts null, not empty. setCustParams stores the caller's list without copying
     * it.
     */
    @c_2("cust_params")
    @a_2
    private List<String> custParams = null;
    @c_2("description_url")
    @a_2
    private String descriptionUrl;
    @c_2("env")
    @a_2
    private String env;
    @c_2("impl")
    @a_2
    private String impl;
    @c_2("iu")
    @a_2
    private String iu;
    @c_2("npa")
    @a_2
    private String npa;
    @c_2("output")
    @a_2
    private String output;
    @c_2("sz")
    @a_2
    private String sz;
    @c_2("tfcd")
    @a_2
    private String tfcd;
    @c_2("vad_type")
    @a_2
    private String vadType;
    @c_2("vpos")
    @a_2
    private String vpos;
    @c_2("correlator")
    @a_2
    private long correlator;
    @c_2("gdfp_req")
    @a_2
    private String gdfpReq;
    @c_2("mridx")
    @a_2
    private long mridx;
    @c_2("ppos")
    @a_2
    private long ppos;
    @c_2("pod")
    @a_2
    private long pod;
    @c_2("scor")
    @a_2
    private long scor;
    /**
     * The annotation strings use snake_case (ad_rule, vad_type, unviewed_position_start) while the
     * fields use camelCase. Renaming a field leaves its string unchanged.
     */
    @c_2("unviewed_position_start")
    @a_2
    private long unviewedPositionStart;

    public long getAdRule() {
        return adRule;
    }

    public long getCorrelator() {
        return correlator;
    }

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
