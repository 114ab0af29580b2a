/*
 * Models the JSON reply of a recommendation call: status fields plus a list of Result entries,
 * each describing one piece of content in depth. A Result links out to the other nested types
 * through lists: categories and parent categories, CDN addresses, content types, filters, images,
 * subtitle addresses and tags. Gson builds the whole tree from the @SerializedName keys, and any
 * missing key leaves the matching field null, lists included. The classes hold data only, share no
 * state and need no call order, but code that walks the tree must null-check each list level it
 * touches.
 */
package com.selvizo.android.models.exxenues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendationResponse {

    @Expose
    @SerializedName("errorCode")
    private String errorCode;
    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;
    /**
     * success is a boxed Boolean, so Boolean.TRUE.equals(getSuccess()) handles a missing key where
     * plain unboxing would throw.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;
    /**
     * The key is results, plural, unlike the singular result used by the other response models in
     * this package, so copying a field across models changes which key is read.
     */
    @Expose
    @SerializedName("results")
    private List<Result> results = null;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<Result> getResults() {
        return results;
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

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * CdnUrl pairs a content address with a name and a numeric contentType code; this class
     * attaches no meaning to the code.
     */
    public class CdnUrl {

        @Expose
        @SerializedName("contentName")
        private String contentName;
        /**
         * This contentType is a single Integer, unlike Result.contentType, which is a list of
         * ContentType objects under the same key name.
         */
        @Expose
        @SerializedName("contentType")
        private Integer contentType;
        /**
         * contentUrl is used as sent; no validation and no joining with a base address happens
         * here.
         */
        @Expose
        @SerializedName("contentUrl")
        private String contentUrl;

        public String getContentName() {
            return contentName;
        }

        public Integer getContentType() {
            return contentType;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public void setContentType(Integer contentType) {
            this.contentType = contentType;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

    }

    /**
     * Category and ParentCategory have the same fields and keys but are separate types, so a value
     * of one cannot be passed where the other is expected without copying field by field.
     */
    public class Category {

        @Expose
        @SerializedName("id")
        private Integer id;
        /**
         * images is List<Object>, so Gson fills it with its generic types (a Map for each JSON
         * object) instead of Image instances; reading an address from it needs a map lookup or a
         * second parse.
         */
        @Expose
        @SerializedName("images")
        private List<Object> images = null;
        /**
         * isActive is boxed and may be null; the annotation binds the key isActive to this field
         * regardless of the getter name getIsActive.
         */
        @Expose
        @SerializedName("isActive")
        private Boolean isActive;
        @Expose
        @SerializedName("name")
        private String name;

        public Integer getId() {
            return id;
        }

        public List<Object> getImages() {
            return images;
        }

        public Boolean getIsActive() {
            return isActive;
        }

        public String getName() {
            return name;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImages(List<Object> images) {
            this.images = images;
        }

        public void setIsActive(Boolean isActive) {
            this.isActive = isActive;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * ContentType is an id/name pair; Result holds a list of them.
     */
    public class ContentType {

        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("name")
        private String name;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * Filter holds a field and nameSpace plus several separately parsed value fields; each may be
     * null on its own, and none is derived from another here.
     */
    public class Filter {

        @Expose
        @SerializedName("dateValue")
        private String dateValue;
        @Expose
        @SerializedName("field")
        private String field;
        @Expose
        @SerializedName("id")
        private String id;
        /**
         * longValue is read as an Integer, so Gson rejects a JSON number above 2147483647 or one
         * with a nonzero fractional part, and the whole parse fails; 3.0 is accepted as 3.
         */
        @Expose
        @SerializedName("longValue")
        private Integer longValue;
        @Expose
        @SerializedName("nameSpace")
        private String nameSpace;
        @Expose
        @SerializedName("shortValue")
        private String shortValue;
        /**
         * urlEncodedValue is stored as sent; no encoding or decoding of value happens here.
         */
        @Expose
        @SerializedName("urlEncodedValue")
        private String urlEncodedValue;
        @Expose
        @SerializedName("value")
        private String value;

        public String getDateValue() {
            return dateValue;
        }

        public String getField() {
            return field;
        }

        public String getId() {
            return id;
        }

        public Integer getLongValue() {
            return longValue;
        }

        public String getNameSpace() {
            return nameSpace;
        }

        public String getShortValue() {
            return shortValue;
        }

        public String getUrlEncodedValue() {
            return urlEncodedValue;
        }

        public String getValue() {
            return value;
        }

        public void setDateValue(String dateValue) {
            this.dateValue = dateValue;
        }

        public void setField(String field) {
            this.field = field;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLongValue(Integer longValue) {
            this.longValue = longValue;
        }

        public void setNameSpace(String nameSpace) {
            this.nameSpace = nameSpace;
        }

        public void setShortValue(String shortValue) {
            this.shortValue = shortValue;
        }

        public void setUrlEncodedValue(String urlEncodedValue) {
            this.urlEncodedValue = urlEncodedValue;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    /**
     * Image pairs an address with an imageType string; this class defines no fixed set of type
     * values.
     */
    public class Image {

        @Expose
        @SerializedName("imageType")
        private String imageType;
        @Expose
        @SerializedName("imageUrl")
        private String imageUrl;

        public String getImageType() {
            return imageType;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageType(String imageType) {
            this.imageType = imageType;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

    }

    /**
     * Shaped like Category; see the note there on images holding generic maps.
     */
    public class ParentCategory {

        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("images")
        private List<Object> images = null;
        @Expose
        @SerializedName("isActive")
        private Boolean isActive;
        @Expose
        @SerializedName("name")
        private String name;

        public Integer getId() {
            return id;
        }

        public List<Object> getImages() {
            return images;
        }

        public Boolean getIsActive() {
            return isActive;
        }

        public String getName() {
            return name;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImages(List<Object> images) {
            this.images = images;
        }

        public void setIsActive(Boolean isActive) {
            this.isActive = isActive;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * Result is one recommended content entry and the root of the nested lists; as a non-static
     * inner class, building one by hand needs an outer instance, as in response.new Result().
     */
    public class Result {

        /**
         * category is a list even though the key is singular; like every list field below, it is
         * null, not empty, when absent.
         */
        @Expose
        @SerializedName("category")
        private List<Category> category = null;
        @Expose
        @SerializedName("cdnUrls")
        private List<CdnUrl> cdnUrls = null;
        @Expose
        @SerializedName("contentId")
        private String contentId;
        @Expose
        @SerializedName("contentType")
        private List<ContentType> contentType = null;
        @Expose
        @SerializedName("description")
        private String description;
        /**
         * displayStart and displayEnd are raw strings, not parsed dates, so comparing them with a
         * clock needs parsing first; nothing here checks that start precedes end.
         */
        @Expose
        @SerializedName("displayEnd")
        private String displayEnd;
        @Expose
        @SerializedName("displayStart")
        private String displayStart;
        /**
         * duration is an Integer, so a JSON value of 90.5 makes the parse fail, while 90.0 is read
         * as 90.
         */
        @Expose
        @SerializedName("duration")
        private Integer duration;
        @Expose
        @SerializedName("filters")
        private List<Filter> filters = null;
        /**
         * images here is typed List<Image>, so each element arrives as an Image with imageType and
         * imageUrl, unlike the untyped images lists in Category and ParentCategory.
         */
        @Expose
        @SerializedName("images")
        private List<Image> images = null;
        @Expose
        @SerializedName("insertDate")
        private String insertDate;
        /**
         * isActive, isPublic and searchable are independent boxed flags, each null when absent;
         * this class does not combine them into any visibility rule.
         */
        @Expose
        @SerializedName("isActive")
        private Boolean isActive;
        @Expose
        @SerializedName("isPublic")
        private Boolean isPublic;
        @Expose
        @SerializedName("language")
        private String language;
        /**
         * likeCount and viewCount are boxed Integers, so a missing count is null rather than 0;
         * sum or compare them only after a null check.
         */
        @Expose
        @SerializedName("likeCount")
        private Integer likeCount;
        @Expose
        @SerializedName("name")
        private String name;
        /**
         * parentCategories uses the separate ParentCategory type even though its shape matches
         * Category.
         */
        @Expose
        @SerializedName("parentCategories")
        private List<ParentCategory> parentCategories = null;
        @Expose
        @SerializedName("searchable")
        private Boolean searchable;
        @Expose
        @SerializedName("subtitleUrls")
        private List<SubtitleUrl> subtitleUrls = null;
        /**
         * This Tag is the nested one with encodedName and name, not the name/value Tag of the list
         * model or the exxenconfig Tag.
         */
        @Expose
        @SerializedName("tags")
        private List<Tag> tags = null;
        /**
         * urlEncodedName is kept as sent beside name; neither is computed from the other here.
         */
        @Expose
        @SerializedName("urlEncodedName")
        private String urlEncodedName;
        @Expose
        @SerializedName("viewCount")
        private Integer viewCount;

        public List<Category> getCategory() {
            return category;
        }

        public List<CdnUrl> getCdnUrls() {
            return cdnUrls;
        }

        public String getContentId() {
            return contentId;
        }

        public List<ContentType> getContentType() {
            return contentType;
        }

        public String getDescription() {
            return description;
        }

        public String getDisplayEnd() {
            return displayEnd;
        }

        public String getDisplayStart() {
            return displayStart;
        }

        public Integer getDuration() {
            return duration;
        }

        public List<Filter> getFilters() {
            return filters;
        }

        public List<Image> getImages() {
            return images;
        }

        public String getInsertDate() {
            return insertDate;
        }

        public Boolean getIsActive() {
            return isActive;
        }

        public Boolean getIsPublic() {
            return isPublic;
        }

        public String getLanguage() {
            return language;
        }

        public Integer getLikeCount() {
            return likeCount;
        }

        public String getName() {
            return name;
        }

        public List<ParentCategory> getParentCategories() {
            return parentCategories;
        }

        public Boolean getSearchable() {
            return searchable;
        }

        public List<SubtitleUrl> getSubtitleUrls() {
            return subtitleUrls;
        }

        public List<Tag> getTags() {
            return tags;
        }

        public String getUrlEncodedName() {
            return urlEncodedName;
        }

        public Integer getViewCount() {
            return viewCount;
        }

        public void setCategory(List<Category> category) {
            this.category = category;
        }

        public void setCdnUrls(List<CdnUrl> cdnUrls) {
            this.cdnUrls = cdnUrls;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setContentType(List<ContentType> contentType) {
            this.contentType = contentType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplayEnd(String displayEnd) {
            this.displayEnd = displayEnd;
        }

        public void setDisplayStart(String displayStart) {
            this.displayStart = displayStart;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        public void setFilters(List<Filter> filters) {
            this.filters = filters;
        }

        public void setImages(List<Image> images) {
            this.images = images;
        }

        public void setInsertDate(String insertDate) {
            this.insertDate = insertDate;
        }

        public void setIsActive(Boolean isActive) {
            this.isActive = isActive;
        }

        public void setIsPublic(Boolean isPublic) {
            this.isPublic = isPublic;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLikeCount(Integer likeCount) {
            this.likeCount = likeCount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentCategories(List<ParentCategory> parentCategories) {
            this.parentCategories = parentCategories;
        }

        public void setSearchable(Boolean searchable) {
            this.searchable = searchable;
        }

        public void setSubtitleUrls(List<SubtitleUrl> subtitleUrls) {
            this.subtitleUrls = subtitleUrls;
        }

        public void setTags(List<Tag> tags) {
            this.tags = tags;
        }

        public void setUrlEncodedName(String urlEncodedName) {
            this.urlEncodedName = urlEncodedName;
        }

        public void setViewCount(Integer viewCount) {
            this.viewCount = viewCount;
        }

    }

    /**
     * SubtitleUrl pairs a subtitle address with a name and a numeric subtitleType code, parsed the
     * same way as CdnUrl.
     */
    public class SubtitleUrl {

        @Expose
        @SerializedName("subtitleName")
        private String subtitleName;
        @Expose
        @SerializedName("subtitleType")
        private Integer subtitleType;
        /**
         * subtitleUrl is a plain string; a blank or relative value passes through unchanged.
         */
        @Expose
        @SerializedName("subtitleUrl")
        private String subtitleUrl;

        public String getSubtitleName() {
            return subtitleName;
        }

        public Integer getSubtitleType() {
            return subtitleType;
        }

        public String getSubtitleUrl() {
            return subtitleUrl;
        }

        public void setSubtitleName(String subtitleName) {
            this.subtitleName = subtitleName;
        }

        public void setSubtitleType(Integer subtitleType) {
            this.subtitleType = subtitleType;
        }

        public void setSubtitleUrl(String subtitleUrl) {
            this.subtitleUrl = subtitleUrl;
        }

    }

    /**
     * Tag holds a display name and an encodedName as two independent strings from the JSON.
     */
    public class Tag {

        @Expose
        @SerializedName("encodedName")
        private String encodedName;
        @Expose
        @SerializedName("name")
        private String name;

        public String getEncodedName() {
            return encodedName;
        }

        public String getName() {
            return name;
        }

        public void setEncodedName(String encodedName) {
            this.encodedName = encodedName;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

}
