/*
 * Carries a paging request for one container (page index and size, a public key and a user id),
 * read and written by Gson under the snake_case keys given in each @SerializedName.
 */
package com.selvizo.android.models.exxenues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionRequest {

    @Expose
    @SerializedName("container_id")
    private String containerId;

    /**
     * Boxed so that an unset page index stays null, which Gson leaves out of the JSON by default
     * instead of sending 0.
     */
    @Expose
    @SerializedName("page_index")
    private Integer pageIndex;

    @Expose
    @SerializedName("page_size")
    private Integer pageSize;

    @Expose
    @SerializedName("public_key")
    private String publicKey;

    @Expose
    @SerializedName("user_id")
    private String userId;

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
