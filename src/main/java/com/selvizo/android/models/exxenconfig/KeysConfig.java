package com.selvizo.android.models.exxenconfig;

import cm.a_2;
import cm.c_2;

import dm.i_2;

/**
 * Both fields start null, and the setters store the objects they are given as they are. Callers
 * must check for null.
 */
public class KeysConfig {
    @c_2("ues")
    @a_2
    private i_2<String, String> uesKeys;
    @c_2("daion")
    @a_2
    private i_2<String, String> daionKeys;

    public i_2<String, String> getDaionKeys() {
        return daionKeys;
    }

    public i_2<String, String> getUesKeys() {
        return uesKeys;
    }

    public void setDaionKeys(i_2<String, String> daionKeys) {
        this.daionKeys = daionKeys;
    }

    public void setUesKeys(i_2<String, String> uesKeys) {
        this.uesKeys = uesKeys;
    }
}
