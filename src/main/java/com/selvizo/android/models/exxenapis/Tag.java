/*
 * A Gson-filled, parcelable holder of a single tag name.
 */
package com.selvizo.android.models.exxenapis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tag of a content item or category, such as "HasFilter".
 */
public class Tag implements Parcelable
{
    @Expose
    @SerializedName("Name")
    private String name;
    public final static Parcelable.Creator<Tag> CREATOR = new Creator<Tag>() {
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        public Tag[] newArray(int size) {
            return (new Tag[size]);
        }
    };

    public Tag(Parcel in) {
        // Reads back exactly the one value that writeToParcel writes, so a null name survives. The
        // read and write order must stay matched if fields are added.
        this.name = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Tag() {
    }

    /**
     * Null when the JSON omits Name, so compare with the literal on the left.
     */
    public String getName() {
        return name;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
    }

    public int describeContents() {
        return 0;
    }

}
