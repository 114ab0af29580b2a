/*
 * Abstract base that gives each contents model a list number and a string payload, both plain
 * values set and read through accessors.
 */
package com.selvizo.android.models.custom;

public abstract class ContentsModel {
    /**
     * Defaults to 0 until setListNumber is called.
     */
    private int listNumber;
    private String payload;

    public int getListNumber() {
        return listNumber;
    }

    public String getPayload() {
        return payload;
    }

    public void setListNumber(int listNumber) {
        this.listNumber = listNumber;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
