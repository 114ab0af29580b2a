/*
 * Receives the envelope of a ticket call from Gson: a success flag, error code and message, an
 * operation id, and a result string. Callers typically read isSuccess first and then either the
 * result or the error fields.
 */
package com.selvizo.android.models.exxencrmticketapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketResponse {
    @Expose
    @SerializedName("errorCode")
    private String errorCode;

    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;

    @Expose
    @SerializedName("operationId")
    private String operationId;

    /**
     * Held as a raw String; any structure inside it is not parsed by this class.
     */
    @Expose
    @SerializedName("result")
    private String result;

    /**
     * Primitive boolean, so a response with no success key deserializes as false.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
