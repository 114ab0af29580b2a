/*
 * Holds a genre record that Gson fills from the JSON keys "Id", "Name" and "IsActive", and that
 * can be passed between Android components as a Parcel. CREATOR rebuilds an instance through the
 * Parcel constructor, which reads the three values in the same order that writeToParcel writes
 * them.
 */
package com.selvizo.android.models.exxenapis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Genre implements Parcelable
{
    private static final long serialVersionUID = -6486572595957577187L;
    @Expose
    @SerializedName("Id")
    private Integer id;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("IsActive")
    private Object isActive;
    /**
     * Android looks up this field by its exact name when unparceling a Genre. newArray returns an
     * array of the given size with every slot null.
     */
    public final static Parcelable.Creator<Genre> CREATOR = new Creator<Genre>() {
        @SuppressWarnings({
                "unchecked"
        })
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        public Genre[] newArray(int size) {
            return (new Genre[size]);
        }

    }
            ;

    public Genre(Parcel in) {
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        // isActive is typed Object because the JSON value may be of any kind. writeValue records a
        // type tag, so readValue restores the value whatever its type, as long as Parcel supports
        // that type.
        this.isActive = ((Object) in.readValue((Object.class.getClassLoader())));
    }

    public Genre() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getIsActive() {
        return isActive;
    }

    public void setIsActive(Object isActive) {
        this.isActive = isActive;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(isActive);
    }

    public int describeContents() {
        return 0;
    }

}
