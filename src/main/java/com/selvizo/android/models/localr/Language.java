package com.selvizo.android.models.localr;

import cm.c_2;

/**
 * One language entry. The primitive int fields read 0 when never set, so an id or sequence of 0
 * may mean it was never filled in.
 */
public class Language {

    @c_2("languageAbbreviaton")
    private String languageAbbreviaton;

    @c_2("languageId")
    private int languageId;

    @c_2("sequence")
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
