/*
 * A Gson-filled, parcelable holder of a content type's Id, read back through getId.
 */
package com.selvizo.android.models.exxenapis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The type of a content item; its id is one of the ContentTypes codes.
 */
public class ContentType implements Parcelable
{
    @Expose
    @SerializedName("Id")
    private Integer id;
    public final static Parcelable.Creator<ContentType> CREATOR = new Creator<ContentType>() {
        public ContentType createFromParcel(Parcel in) {
            return new ContentType(in);
        }

        public ContentType[] newArray(int size) {
            return (new ContentType[size]);
        }
    };

    public ContentType(Parcel in) {
        // readValue pairs with writeValue in writeToParcel, so a null id survives the round trip.
        // Any field added later must be written and read in the same order.
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    public ContentType() {
    }

    /**
     * Boxed, so it is null when the JSON has no Id; unboxing it then would throw.
     */
    public Integer getId() {
        return id;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
    }

    public int describeContents() {
        return 0;
    }

}
