package com.selvizo.android.models.exxenues;

import cm.Exposed;
import cm.FieldName;

import java.util.List;

/**
 * The list lives under "results" (plural), not "result" as in the other response classes. results
 * is null until setResults is called, and success is a Boolean that may be null.
 */
public class RecommendationResponse {

    @Exposed
    @FieldName("errorCode")
    private String errorCode;
    @Exposed
    @FieldName("errorMessage")
    private String errorMessage;
    @Exposed
    @FieldName("success")
    private Boolean success;
    @Exposed
    @FieldName("results")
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
     * Every nested type in this file is an inner (non-static) class, so creating one from outside
     * needs an enclosing instance, e.g. response.new CdnUrl().
     */
    public class CdnUrl {

        @Exposed
        @FieldName("contentName")
        private String contentName;
        /**
         * contentType here is a single Integer, while Result.contentType is a list of ContentType
         * objects. The two share a name but not a type.
         */
        @Exposed
        @FieldName("contentType")
        private Integer contentType;
        @Exposed
        @FieldName("contentUrl")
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
     * Category and ParentCategory have identical fields but are separate types. A Category cannot
     * be passed where a ParentCategory is expected, or the reverse.
     */
    public class Category {

        @Exposed
        @FieldName("id")
        private Integer id;
        /**
         * images is List<Object>, unlike Result.images, which is List<Image>. Elements need a type
         * check before use.
         */
        @Exposed
        @FieldName("images")
        private List<Object> images = null;
        @Exposed
        @FieldName("isActive")
        private Boolean isActive;
        @Exposed
        @FieldName("name")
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

    public class ContentType {

        @Exposed
        @FieldName("id")
        private Integer id;
        @Exposed
        @FieldName("name")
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
     * Filter holds several value forms side by side (dateValue, longValue, shortValue,
     * urlEncodedValue, value). Nothing here keeps them consistent with each other or requires any
     * of them to be set.
     */
    public class Filter {

        @Exposed
        @FieldName("dateValue")
        private String dateValue;
        @Exposed
        @FieldName("field")
        private String field;
        @Exposed
        @FieldName("id")
        private String id;
        /**
         * Despite its name, longValue is an Integer, so it holds only -2147483648 to 2147483647.
         */
        @Exposed
        @FieldName("longValue")
        private Integer longValue;
        @Exposed
        @FieldName("nameSpace")
        private String nameSpace;
        @Exposed
        @FieldName("shortValue")
        private String shortValue;
        @Exposed
        @FieldName("urlEncodedValue")
        private String urlEncodedValue;
        @Exposed
        @FieldName("value")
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

    public class Image {

        @Exposed
        @FieldName("imageType")
        private String imageType;
        @Exposed
        @FieldName("imageUrl")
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

    public class ParentCategory {

        @Exposed
        @FieldName("id")
        private Integer id;
        @Exposed
        @FieldName("images")
        private List<Object> images = null;
        @Exposed
        @FieldName("isActive")
        private Boolean isActive;
        @Exposed
        @FieldName("name")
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
     * Every list field starts as null, not empty, so each needs a null check. The Boolean flags
     * (isActive, isPublic, searchable) and the Integer counts are boxed and may be null too.
     */
    public class Result {

        @Exposed
        @FieldName("category")
        private List<Category> category = null;
        @Exposed
        @FieldName("cdnUrls")
        private List<CdnUrl> cdnUrls = null;
        @Exposed
        @FieldName("contentId")
        private String contentId;
        @Exposed
        @FieldName("contentType")
        private List<ContentType> contentType = null;
        @Exposed
        @FieldName("description")
        private String description;
        @Exposed
        @FieldName("displayEnd")
        private String displayEnd;
        @Exposed
        @FieldName("displayStart")
        private String displayStart;
        /**
         * duration is an Integer, unlike the Float and Double durations in
         * GetListResponseModel.Item and GetSummaryResponse.Result.
         */
        @Exposed
        @FieldName("duration")
        private Integer duration;
        @Exposed
        @FieldName("filters")
        private List<Filter> filters = null;
        @Exposed
        @FieldName("images")
        private List<Image> images = null;
        @Exposed
        @FieldName("insertDate")
        private String insertDate;
        @Exposed
        @FieldName("isActive")
        private Boolean isActive;
        @Exposed
        @FieldName("isPublic")
        private Boolean isPublic;
        @Exposed
        @FieldName("language")
        private String language;
        @Exposed
        @FieldName("likeCount")
        private Integer likeCount;
        @Exposed
        @FieldName("name")
        private String name;
        @Exposed
        @FieldName("parentCategories")
        private List<ParentCategory> parentCategories = null;
        @Exposed
        @FieldName("searchable")
        private Boolean searchable;
        @Exposed
        @FieldName("subtitleUrls")
        private List<SubtitleUrl> subtitleUrls = null;
        @Exposed
        @FieldName("tags")
        private List<Tag> tags = null;
        @Exposed
        @FieldName("urlEncodedName")
        private String urlEncodedName;
        @Exposed
        @FieldName("viewCount")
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

        /**
         * List setters store the given reference as is, so later edits to that list show through
         * the matching getter.
         */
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

    public class SubtitleUrl {

        @Exposed
        @FieldName("subtitleName")
        private String subtitleName;
        @Exposed
        @FieldName("subtitleType")
        private Integer subtitleType;
        @Exposed
        @FieldName("subtitleUrl")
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
     * This Tag carries encodedName and name, unlike GetListResponseModel.Tag (name and value).
     * They are distinct types even though both are named Tag.
     */
    public class Tag {

        @Exposed
        @FieldName("encodedName")
        private String encodedName;
        @Exposed
        @FieldName("name")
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
