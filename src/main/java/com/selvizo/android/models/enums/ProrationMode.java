/*
 * Assigns proration modes fixed int codes via getInt, ImmediateWithoutProration 0 to
 * ImmediateWithRefund 2; reordering constants keeps the codes.
 */
package com.selvizo.android.models.enums;

public enum ProrationMode {
    ImmediateWithoutProration(0),
    Deferred(1),
    ImmediateWithRefund(2),
    ;

    private int value;

    ProrationMode(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
