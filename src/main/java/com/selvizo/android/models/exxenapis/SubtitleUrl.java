/*
 * Describes one subtitle track: its type code, URL and name from JSON, plus a local file path set
 * in code. It implements Parcelable by writing type, URL and name with writeValue and reading them
 * back in the same order in the Parcel constructor, which CREATOR calls.
 */
package com.selvizo.android.models.exxenapis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubtitleUrl implements Parcelable {
    public SubtitleUrl() {
    }

    /**
     * The reads must follow the write order in writeToParcel (type, URL, name). Swapping either
     * side would assign values to the wrong fields or make the casts fail.
     */
    public SubtitleUrl(Parcel in) {
        subtitleType = (Integer) in.readValue(Integer.class.getClassLoader());
        subtitleUrl = (String) in.readValue(String.class.getClassLoader());
        subtitleName =  (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<SubtitleUrl> CREATOR = new Creator<SubtitleUrl>() {
        @Override
        public SubtitleUrl createFromParcel(Parcel in) {
            return new SubtitleUrl(in);
        }

        @Override
        public SubtitleUrl[] newArray(int size) {
            return new SubtitleUrl[size];
        }
    };

    public String getSubtitleFilePath() {
        return subtitleFilePath;
    }

    public void setSubtitleFilePath(String subtitleFilePath) {
        this.subtitleFilePath = subtitleFilePath;
    }

    private String subtitleFilePath;
    private static final long serialVersionUID = 3884951085495554640L;

    @SerializedName("SubtitleUrl")
    @Expose
    private String subtitleUrl;

    @SerializedName("SubtitleName")
    @Expose
    private String subtitleName;

    @SerializedName("SubtitleType")
    @Expose
    private Integer subtitleType;

    public String getSubtitleName() {
        return subtitleName;
    }

    public Integer getSubtitleType() {
        return subtitleType;
    }

    public String getSubtitleUrl() {
        return subtitleUrl;
    }

    public void setSubtitleName(String subtitleName) {
        this.subtitleName = subtitleName;
    }
    public void setSubtitleType(Integer subtitleType) {
        this.subtitleType = subtitleType;
    }

    public void setSubtitleUrl(String subtitleUrl) {
        this.subtitleUrl = subtitleUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null fields survive the round trip and
        // readValue returns them as null.
        dest.writeValue(subtitleType);
        dest.writeValue(subtitleUrl);
        dest.writeValue(subtitleName);
    }
}
