/*
 * Describes one image by type and URL, filled by Gson from "ImageType", "$id" and "ImageUrl", and
 * parcelable for passing between Android components. writeToParcel writes imageType and then
 * imageUrl, and the Parcel constructor reads them back in that same order. $id is set only by Gson
 * or by set$id.
 */
package com.selvizo.android.models.exxenapis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageList implements Parcelable
{

    private static final long serialVersionUID = -2565055923464452180L;
    @Expose
    @SerializedName("ImageType")
    private String imageType;
    @Expose
    @SerializedName("$id")
    private String $id;
    @Expose
    @SerializedName("ImageUrl")
    private String imageUrl;

    public final static Parcelable.Creator<ImageList> CREATOR = new Creator<ImageList>() {
        @SuppressWarnings({
                "unchecked"
        })
        public ImageList createFromParcel(Parcel in) {
            return new ImageList(in);
        }

        public ImageList[] newArray(int size) {
            return (new ImageList[size]);
        }

    }
            ;

    public ImageList(Parcel in) {
        this.imageType = ((String) in.readValue((String.class.getClassLoader())));
        this.imageUrl = ((String) in.readValue((String.class.getClassLoader())));
    }

    public ImageList() {
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Values are read back by position, not by name. Adding a field here therefore needs a
     * matching read at the same position in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(imageType);
        dest.writeValue(imageUrl);
    }

    public int describeContents() {
        return 0;
    }

}
