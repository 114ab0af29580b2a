package com.selvizo.android.models.exxenapis;

import cm.a_2;
import cm.c_2;

/**
 * Playback link whose contentType is a single Integer code, unlike the List<ContentType> on Item.
 * Any field may be null.
 */
public class PlayLink {

    @a_2
    @c_2("Link")
    private String link;
    @a_2
    @c_2("ContentType")
    private Integer contentType;
    @a_2
    @c_2("$id")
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
