/*
 * Models the root of the static app configuration document. Gson fills the nested keys, version,
 * register and services blocks into their own model objects, along with a string-to-string map and
 * two numeric ids. Readers reach service endpoints through getServices(), so a missing "services"
 * object makes that getter return null and any call chained on it throws.
 */
package com.selvizo.android.models.exxenconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class StaticAppConfig {

    @SerializedName("keys")
    @Expose
    private KeysConfig keys;
    @SerializedName("version_config")
    @Expose
    private VersionConfig versionConfig;
    @SerializedName("register")
    @Expose
    private RegisterConfig registerConfig;
    @SerializedName("services")
    @Expose
    private ServicesConfig services;
    /**
     * The JSON object under "localr_backup" becomes a Map keyed by the JSON's key strings. An
     * absent key leaves the field null, not an empty map.
     */
    @SerializedName("localr_backup")
    @Expose
    private Map<String, String> backupUrls;
    /**
     * Both ids are boxed so that an absent key comes back as null instead of 0.
     */
    @SerializedName("future_events_id")
    @Expose
    private Integer futureEventsId;
    @SerializedName("live_events_id")
    @Expose
    private Integer liveEventsId;

    public Map<String, String> getBackupUrls() {
        return backupUrls;
    }

    public Integer getFutureEventsId() {
        return futureEventsId;
    }

    public KeysConfig getKeys() {
        return keys;
    }

    public Integer getLiveEventsId() {
        return liveEventsId;
    }

    public RegisterConfig getRegisterConfig() {
        return registerConfig;
    }

    public ServicesConfig getServices() {
        return services;
    }

    public VersionConfig getVersionConfig() {
        return versionConfig;
    }

    public void setBackupUrls(Map<String, String> backupUrls) {
        this.backupUrls = backupUrls;
    }

    public void setFutureEventsId(Integer futureEventsId) {
        this.futureEventsId = futureEventsId;
    }

    public void setKeys(KeysConfig keys) {
        this.keys = keys;
    }

    public void setLiveEventsId(Integer liveEventsId) {
        this.liveEventsId = liveEventsId;
    }

    public void setRegisterConfig(RegisterConfig registerConfig) {
        this.registerConfig = registerConfig;
    }

    public void setServices(ServicesConfig services) {
        this.services = services;
    }

    public void setVersionConfig(VersionConfig versionConfig) {
        this.versionConfig = versionConfig;
    }

}
