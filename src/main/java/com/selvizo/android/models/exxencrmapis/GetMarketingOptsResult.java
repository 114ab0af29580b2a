package com.selvizo.android.models.exxencrmapis;

import cm.a_2;
import cm.c_2;

public class GetMarketingOptsResult {

/**
 * changedAt is kept as raw text, and nothing here parses it into a date.
 */
@a_2
@c_2("ChangedAt")
private String changedAt;
@a_2
@c_2("Client")
private TenantAppClientInfo client;
/**
 * method, recipientState, recipientType, source and status are primitive int, and userId is a
 * primitive long. When unset they read 0 rather than null, so 0 cannot be told apart from an
 * absent value.
 */
@a_2
@c_2("Method")
private int method;
@a_2
@c_2("RecipientState")
private int recipientState;
@a_2
@c_2("RecipientType")
private int recipientType;
@a_2
@c_2("Source")
private int source;
@a_2
@c_2("SourceInfo")
private String sourceInfo;
@a_2
@c_2("Status")
private int status;
@a_2
@c_2("UserId")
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
