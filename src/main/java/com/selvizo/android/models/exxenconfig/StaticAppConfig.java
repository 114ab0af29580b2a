package com.selvizo.android.models.exxenconfig;

import cm.a_2;
import cm.c_2;

import dm.i_2;

/**
 * Top-level holder that groups the nested config objects. Any of them may be null when not set, so
 * a chain such as getServices().getCmsApi() needs a null check on the first step.
 */
public class StaticAppConfig {

    @c_2("keys")
    @a_2
    private KeysConfig keys;
    @c_2("version_config")
    @a_2
    private VersionConfig versionConfig;
    @c_2("register")
    @a_2
    private RegisterConfig registerConfig;
    @c_2("services")
    @a_2
    private ServicesConfig services;
    /**
     * The field name backupUrls differs from its annotation string "localr_backup". Search by the
     * string when tracing this value.
     */
    @c_2("localr_backup")
    @a_2
    private i_2<String, String> backupUrls;
    /**
     * Both event ids are boxed Integers and are null when unset. Comparing them to an int unboxes
     * them, which throws if they are null.
     */
    @c_2("future_events_id")
    @a_2
    private Integer futureEventsId;
    @c_2("live_events_id")
    @a_2
    private Integer liveEventsId;

    public i_2<String, String> getBackupUrls() {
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

    public void setBackupUrls(i_2<String, String> backupUrls) {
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
