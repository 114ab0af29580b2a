/*
 * Holds one marketing-permission record as Gson reads it: a client info object, a change time kept
 * as text, a user id and several numeric codes.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMarketingOptsResult {

/**
 * ChangedAt stays a raw string; nothing in this class parses it into a date.
 */
@Expose
@SerializedName("ChangedAt")
private String changedAt;
@Expose
@SerializedName("Client")
private TenantAppClientInfo client;
/**
 * Method, RecipientState, RecipientType, Source and Status are primitive ints, so a missing key
 * reads as 0 and cannot be told apart from a real 0. This class defines no meaning for any of the
 * numbers.
 */
@Expose
@SerializedName("Method")
private int method;
@Expose
@SerializedName("RecipientState")
private int recipientState;
@Expose
@SerializedName("RecipientType")
private int recipientType;
@Expose
@SerializedName("Source")
private int source;
@Expose
@SerializedName("SourceInfo")
private String sourceInfo;
@Expose
@SerializedName("Status")
private int status;
/**
 * A primitive long, so an absent "UserId" becomes 0, unlike the nullable Long ids in
 * CreateProfileResult.
 */
@Expose
@SerializedName("UserId")
private long userId;

public String getChangedAt() {
return changedAt;
}

public TenantAppClientInfo getClient() {
return client;
}

public int getMethod() {
return method;
}

public int getRecipientState() {
return recipientState;
}

public int getRecipientType() {
return recipientType;
}

public int getSource() {
return source;
}

public String getSourceInfo() {
return sourceInfo;
}

public int getStatus() {
return status;
}

public long getUserId() {
return userId;
}

public void setChangedAt(String changedAt) {
this.changedAt = changedAt;
}

public void setClient(TenantAppClientInfo client) {
this.client = client;
}

public void setMethod(int method) {
this.method = method;
}

public void setRecipientState(int recipientState) {
this.recipientState = recipientState;
}

public void setRecipientType(int recipientType) {
this.recipientType = recipientType;
}

public void setSource(int source) {
this.source = source;
}

public void setSourceInfo(String sourceInfo) {
this.sourceInfo = sourceInfo;
}

public void setStatus(int status) {
this.status = status;
}

public void setUserId(long userId) {
this.userId = userId;
}

}
