/*
 * Plain holder for three strings describing one subtitle option, with no JSON mapping or
 * validation.
 */
package com.selvizo.android.models.playerassets;

/**
 * This is Subtitle model
 * subname : subtitle name
 * subEncodedName : subtitle encoded string
 */
public class SubtitleModel {



    /**
     * All three fields are null until their setters run; the accessors only store and return the
     * reference they are given.
     */
    private String subname;
    private String subEncodedName;
    private String subtitleShortName;


    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getSubname() {
        return subname;
    }

    public String getSubEncodedName() {
        return subEncodedName;
    }

    public void setSubEncodedName(String subEncodedName) {
        this.subEncodedName = subEncodedName;
    }

    public String getSubtitleShortName() {
        return subtitleShortName;
    }

    public void setSubtitleShortName(String subtitleShortName) {
        this.subtitleShortName = subtitleShortName;
    }
}
