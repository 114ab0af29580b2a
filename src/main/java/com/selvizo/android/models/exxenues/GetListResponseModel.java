/*
 * Holds the JSON reply of a paged list call, which Gson reads and writes through the key in each
 * @SerializedName. The outer object carries errorCode, errorMessage and success plus one Result.
 * Result holds page counters and a list of Item, and each Item may carry a list of Tag name/value
 * pairs. Data therefore nests outer → Result → Item → Tag, and each getter returns what the parser
 * set, with null for any key missing from the JSON. The classes hold no logic and no shared state,
 * so they need no call order.
 */
package com.selvizo.android.models.exxenues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetListResponseModel {

    @Expose
    @SerializedName("errorCode")
    private String errorCode;
    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;
    @Expose
    @SerializedName("result")
    private Result result;
    /**
     * success is a boxed Boolean, so it is null when the reply lacks the key; unboxing it
     * directly, as in if (getSuccess()), would then throw a NullPointerException, while
     * Boolean.TRUE.equals(getSuccess()) does not.
     */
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

    /**
     * Result is a non-static inner class, so code that builds one by hand needs an outer instance,
     * as in model.new Result().
     */
    public class Result {

        /**
         * items stays null rather than empty when the JSON has no items key, so callers must check
         * it before looping.
         */
        @Expose
        @SerializedName("items")
        private List<Item> items = null;
        /**
         * Each counter is a boxed Integer and may be null on its own, independent of the others.
         */
        @Expose
        @SerializedName("pageIndex")
        private Integer pageIndex;
        @Expose
        @SerializedName("pageSize")
        private Integer pageSize;
        @Expose
        @SerializedName("totalCount")
        private Integer totalCount;
        /**
         * after is stored as the raw string sent; this class does not combine it with pageIndex or
         * pageSize.
         */
        @Expose
        @SerializedName("after")
        private String after;

        public String getAfter() {
            return after;
        }

        public List<Item> getItems() {
            return items;
        }

        public Integer getPageIndex() {
            return pageIndex;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public void setAfter(String after) {
            this.after = after;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }

        public void setPageIndex(Integer pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
        }
    }

    public class Item {

        @Expose
        @SerializedName("containerID")
        private String containerID;
        /**
         * contentDuration is parsed as a Float and position as a Double, so a long fractional
         * duration is rounded to float precision on read, while position keeps double precision.
         */
        @Expose
        @SerializedName("contentDuration")
        private Float contentDuration;
        @Expose
        @SerializedName("contentID")
        private String contentID;
        /**
         * insertDate is kept as the raw JSON string; no date parsing happens here.
         */
        @Expose
        @SerializedName("insertDate")
        private String insertDate;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("position")
        private Double position;
        @Expose
        @SerializedName("state")
        private Integer state;
        /**
         * tags is null, not empty, when the key is absent.
         */
        @Expose
        @SerializedName("tags")
        private List<Tag> tags = null;
        @Expose
        @SerializedName("tenantID")
        private String tenantID;
        @Expose
        @SerializedName("userID")
        private String userID;

        public String getContainerID() {
            return containerID;
        }

        public Float getContentDuration() {
            return contentDuration;
        }

        public String getContentID() {
            return contentID;
        }

        public String getInsertDate() {
            return insertDate;
        }

        public String getName() {
            return name;
        }

        public Double getPosition() {
            return position;
        }

        public Integer getState() {
            return state;
        }

        public List<Tag> getTags() {
            return tags;
        }

        public String getTenantID() {
            return tenantID;
        }

        public String getUserID() {
            return userID;
        }

        public void setContainerID(String containerID) {
            this.containerID = containerID;
        }

        public void setContentDuration(Float contentDuration) {
            this.contentDuration = contentDuration;
        }

        public void setContentID(String contentID) {
            this.contentID = contentID;
        }

        public void setInsertDate(String insertDate) {
            this.insertDate = insertDate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(Double position) {
            this.position = position;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public void setTags(List<Tag> tags) {
            this.tags = tags;
        }

        public void setTenantID(String tenantID) {
            this.tenantID = tenantID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }

    /**
     * This Tag is a name/value pair, unlike the nested Tag in RecommendationResponse
     * (encodedName/name) and the exxenconfig Tag used by the top-contents request, so imports must
     * pick the right one.
     */
    public class Tag {

        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("value")
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
