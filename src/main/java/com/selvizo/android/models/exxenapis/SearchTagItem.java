package com.selvizo.android.models.exxenapis;

import cm.a_2;
import cm.c_2;

/**
 * Both fields start null, because the no-argument constructor sets nothing.
 */
public class SearchTagItem {
    public SearchTagItem() {
    }

    @c_2("EncodedName")
    @a_2
    private String encodedName;
    @c_2("Name")
    @a_2
    private String name;

    public String getEncodedName() {
        return encodedName;
    }

    public String getName() {
        return name;
    }

    public void setEncodedName(String encodedName) {
        this.encodedName = encodedName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
