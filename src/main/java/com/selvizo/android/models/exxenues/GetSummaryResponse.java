/*
 * Models the JSON reply of a summary call: errorCode, errorMessage and success, plus one Result
 * that describes a single content entry's duration, position and list names. Gson fills it by the
 * @SerializedName keys, and any key missing from the JSON leaves its field null.
 */
package com.selvizo.android.models.exxenues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSummaryResponse {

    @Expose
    @SerializedName("errorCode")
    private String errorCode;
    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;
    @Expose
    @SerializedName("result")
    private Result result;
    @Expose
    @SerializedName("success")
    private Boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Result getResult() {
        return result;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public class Result {

        /**
         * contentID and userID are typed Object, so Gson picks the Java type from the JSON value:
         * a string gives a String, a number a Double, an object a Map. Callers must check with
         * instanceof before casting.
         */
        @Expose
        @SerializedName("contentID")
        private Object contentID;
        /**
         * contentDuration is a Double here, while the list model's Item reads the same key as a
         * Float.
         */
        @Expose
        @SerializedName("contentDuration")
        private Double contentDuration;
        /**
         * lists holds plain strings and stays null when the key is absent.
         */
        @Expose
        @SerializedName("lists")
        private List<String> lists = null;
        @Expose
        @SerializedName("position")
        private Double position;
        @Expose
        @SerializedName("userID")
        private Object userID;

        public Double getContentDuration() {
            return contentDuration;
        }

        public Object getContentID() {
            return contentID;
        }

        public List<String> getLists() {
            return lists;
        }

        public Double getPosition() {
            return position;
        }

        public Object getUserID() {
            return userID;
        }

        public void setContentDuration(Double contentDuration) {
            this.contentDuration = contentDuration;
        }

        public void setContentID(Object contentID) {
            this.contentID = contentID;
        }

        public void setLists(List<String> lists) {
            this.lists = lists;
        }

        public void setPosition(Double position) {
            this.position = position;
        }

        public void setUserID(Object userID) {
            this.userID = userID;
        }
    }
}
