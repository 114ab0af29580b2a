package com.selvizo.android.models.exxenapis;

import cm.a_2;
import cm.c_2;

/**
 * Search filter entry. nameSpace, urlEncodedValue, shortValue, longValue and geo are typed Object
 * and can hold any object, so check their type with instanceof before any cast.
 */
public class SearchFilterItem {

    @a_2
    @c_2("Field")
    private String field;
    @a_2
    @c_2("NameSpace")
    private Object nameSpace;
    @a_2
    @c_2("Value")
    private String value;
    @a_2
    @c_2("UrlEncodedValue")
    private Object urlEncodedValue;
    @a_2
    @c_2("ShortValue")
    private Object shortValue;
    /**
     * dateValue is kept as a raw string; nothing here parses it.
     */
    @a_2
    @c_2("DateValue")
    private String dateValue;
    @a_2
    @c_2("LongValue")
    private Object longValue;
    @a_2
    @c_2("Geo")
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
