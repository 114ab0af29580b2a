package com.selvizo.android.models.exxencrmapis;

import cm.a_2;
import cm.c_2;

import java.util.List;

public class ChildProtection {
    /**
     * The pin is kept as a String, so leading zeros such as "0123" survive, which would be lost if
     * it were stored as a number.
     */
    @c_2("pin")
    @a_2
    private String pin;
    /**
     * The explicit null equals the default for a reference field. The list stays null, not empty,
     * until it is set.
     */
    @c_2("protect_with_pin")
    @a_2
    private List<ProtectWithPin> protectWithPin = null;
    @c_2("status")
    @a_2
    private String status;

    public String getPin() {
        return pin;
    }

    public List<ProtectWithPin> getProtectWithPin() {
        return protectWithPin;
    }

    public String getStatus() {
        return status;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setProtectWithPin(List<ProtectWithPin> protectWithPin) {
        this.protectWithPin = protectWithPin;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
