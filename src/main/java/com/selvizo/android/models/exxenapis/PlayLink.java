/*
 * Holds a playable link from the JSON key "Link", together with an integer "ContentType" and a
 * "$id" value, all filled by Gson. The class only stores these values, and a missing key leaves
 * its field null.
 */
package com.selvizo.android.models.exxenapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayLink {

    @Expose
    @SerializedName("Link")
    private String link;
    @Expose
    @SerializedName("ContentType")
    private Integer contentType;
    @Expose
    @SerializedName("$id")
    private String $id;

    public String get$id() {
        return $id;
    }

    public Integer getContentType() {
        return contentType;
    }

    public String getLink() {
        return link;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
