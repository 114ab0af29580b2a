/*
 * A Gson target holding a package's Id and Grade.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A CRM package. Grade orders the packages: a higher grade is an upgrade.
 */
public class Package {

    @Expose
    @SerializedName("Id")
    private Integer id;
    /**
     * Boxed, so it is null when the JSON omits Grade; unboxing it for a comparison would then
     * throw.
     */
    @Expose
    @SerializedName("Grade")
    private Integer grade;

    public Integer getId() {
        return id;
    }

    public Integer getGrade() {
        return grade;
    }
}
