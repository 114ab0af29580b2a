/*
 * Holds one named parameter entry parsed from JSON: a name, a GetContainers flag and a list of Tag
 * objects. Because the field is itself named getContainers, its accessors come out as
 * getGetContainers and setGetContainers. A missing flag stays null since it is a boxed Boolean,
 * and a missing tags key leaves the list null.
 */
package com.selvizo.android.models.exxenconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Param {
    @SerializedName("GetContainers")
    @Expose
    private Boolean getContainers;
    @SerializedName("tags")
    @Expose
    private List<Tag> tags = null;
    @SerializedName("name")
    @Expose
    private String name;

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
