/*
 * One entry of the language-list reply, holding an id, an abbreviation and a sequence number,
 * filled in by Gson.
 */
package com.selvizo.android.models.localr;

import com.google.gson.annotations.SerializedName;

public class Language {

    /**
     * The key string has to match the server's JSON exactly, spelling included; changing it leaves
     * this field null after parsing.
     */
    @SerializedName("languageAbbreviaton")
    private String languageAbbreviaton;

    @SerializedName("languageId")
    private int languageId;

    @SerializedName("sequence")
    private int sequence;

    public String getLanguageAbbreviaton() {
        return languageAbbreviaton;
    }

    public void setLanguageAbbreviaton(String languageAbbreviaton) {
        this.languageAbbreviaton = languageAbbreviaton;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

}
