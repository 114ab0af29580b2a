/*
 * Holds one search filter value as Gson reads it from JSON. The field name, value and date value
 * are strings, while the name space, URL-encoded value, short value, long value and geo are
 * untyped Objects.
 */
package com.selvizo.android.models.exxenapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchFilterItem {

    @Expose
    @SerializedName("Field")
    private String field;
    /**
     * The Object-typed fields take whatever JSON kind arrives. With Gson's default handling a
     * number becomes a Double, even for LongValue, and an object becomes a map, so check the type
     * before casting.
     */
    @Expose
    @SerializedName("NameSpace")
    private Object nameSpace;
    @Expose
    @SerializedName("Value")
    private String value;
    @Expose
    @SerializedName("UrlEncodedValue")
    private Object urlEncodedValue;
    @Expose
    @SerializedName("ShortValue")
    private Object shortValue;
    /**
     * dateValue is the raw string from the JSON; no date parsing happens in this class.
     */
    @Expose
    @SerializedName("DateValue")
    private String dateValue;
    @Expose
    @SerializedName("LongValue")
    private Object longValue;
    @Expose
    @SerializedName("Geo")
    private Object geo;

    public String getDateValue() {
        return dateValue;
    }

    public String getField() {
        return field;
    }

    public Object getGeo() {
        return geo;
    }

    public Object getLongValue() {
        return longValue;
    }

    public Object getNameSpace() {
        return nameSpace;
    }

    public Object getShortValue() {
        return shortValue;
    }

    public Object getUrlEncodedValue() {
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

    public void setGeo(Object geo) {
        this.geo = geo;
    }

    public void setLongValue(Object longValue) {
        this.longValue = longValue;
    }

    public void setNameSpace(Object nameSpace) {
        this.nameSpace = nameSpace;
    }

    public void setShortValue(Object shortValue) {
        this.shortValue = shortValue;
    }

    public void setUrlEncodedValue(Object urlEncodedValue) {
        this.urlEncodedValue = urlEncodedValue;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
