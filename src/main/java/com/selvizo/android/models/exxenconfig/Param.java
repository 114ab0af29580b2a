package com.selvizo.android.models.exxenconfig;

import cm.a_2;
import cm.c_2;

import java.util.List;

public class Param {
    @c_2("GetContainers")
    @a_2
    private Boolean getContainers;
    /**
     * tags starts null, not empty, and setTags keeps the caller's list without copying it.
     */
    @c_2("tags")
    @a_2
    private List<Tag> tags = null;
    @c_2("name")
    @a_2
    private String name;

    /**
     * The name reads getGetContainers because the field itself is named getContainers. It returns
     * a Boolean that may be null.
     */
    public Boolean getGetContainers() {
        return getContainers;
    }

    public String getName() {
        return name;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setGetContainers(Boolean getContainers) {
        this.getContainers = getContainers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
