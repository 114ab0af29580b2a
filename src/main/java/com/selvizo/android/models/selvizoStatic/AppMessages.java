/*
 * Gson reads the messages array into a list of Message; when the key is absent, getMessages
 * returns null rather than an empty list.
 */
package com.selvizo.android.models.selvizoStatic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The in-app messages of the static service.
 */
public class AppMessages {
    @Expose
    @SerializedName("messages")
    private List<Message> messages;

    public List<Message> getMessages() {
        return messages;
    }
}
