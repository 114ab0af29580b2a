package com.selvizo.android.models.exxenues;

import cm.a_2;
import cm.c_2;

/**
 * Request body for a paged lookup. The page fields are Integer rather than int so they can stay
 * null when never set.
 */
public class SubscriptionRequest {

    @a_2
    @c_2("container_id")
    private String containerId;

    @a_2
    @c_2("page_index")
    private Integer pageIndex;

    @a_2
    @c_2("page_size")
    private Integer pageSize;

    @a_2
    @c_2("public_key")
    private String publicKey;

    @a_2
    @c_2("user_id")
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
