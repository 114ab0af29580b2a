/*
 * Gson target for a language-list reply: a success flag, an error code and message, and a list of
 * Language entries.
 */
package com.selvizo.android.models.localr;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLanguagesResponse {

    /**
     * A primitive, so a reply without errorCode reads as 0, and one without success reads as
     * false.
     */
    @SerializedName("errorCode")
    private int errorCode;

    @SerializedName("errorMessage")
    private String errorMessage;

    /**
     * Stays null when the reply has no result key, so callers must check before iterating.
     */
    @SerializedName("result")
    private List<Language> result = null;

    @SerializedName("success")
    private boolean success;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<Language> getResult() {
        return result;
    }

    public void setResult(List<Language> result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
