/*
 * Plain holder for three strings about one audio option, set and read through accessors, with no
 * JSON mapping and no checks.
 */
package com.selvizo.android.models.playerassets;

public class AudioModel {

    /**
     * All three fields start null and stay that way until their setters are called; nothing in
     * this class fills them in.
     */
    private String audioShortVal;
    private String audioUrlEncodedValue;
    private String audioName;

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }




    public String getAudioShortVal() {
        return audioShortVal;
    }

    public void setAudioShortVal(String audioShortVal) {
        this.audioShortVal = audioShortVal;
    }

    public String getAudioUrlEncodedValue() {
        return audioUrlEncodedValue;
    }

    public void setAudioUrlEncodedValue(String audioUrlEncodedValue) {
        this.audioUrlEncodedValue = audioUrlEncodedValue;
    }
}
