/*
 * A Parcelable with no state: writeToParcel writes nothing and CREATOR builds a fresh empty
 * instance.
 */
package com.selvizo.android.models.exxenapis;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A CDN address of an item; no caller reads its fields, so it parcels nothing.
 */
public class CdnUrl implements Parcelable
{
    public final static Parcelable.Creator<CdnUrl> CREATOR = new Creator<CdnUrl>() {
        public CdnUrl createFromParcel(Parcel in) {
            return new CdnUrl();
        }

        public CdnUrl[] newArray(int size) {
            // Returns an array of the requested size whose entries are all null, as
            // Parcelable.Creator requires.
            return (new CdnUrl[size]);
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
    }

    public int describeContents() {
        return 0;
    }

}
