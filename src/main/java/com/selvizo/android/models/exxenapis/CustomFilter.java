/*
 * Holds one custom filter entry, carried inside FilterItem's CustomFilters list. It has no Gson
 * annotations, so Gson uses the Java field names, capitalised as declared, as JSON keys. Renaming
 * a field therefore changes its key. A Gson that requires @Expose would skip every field here.
 */
package com.selvizo.android.models.exxenapis;

public class CustomFilter {
      private String Name;
    private String NameSpace;
        private String FilterMode;
    private String UrlEncodedValue;
    private String Value;
    private String shortname;

    public String getFilterMode() {
        return FilterMode;
    }

    public String getName() {
        return Name;
    }

    public String getNameSpace() {
        return NameSpace;
    }

    public String getShortname() {
        return shortname;
    }

    public String getUrlEncodedValue() {
        return UrlEncodedValue;
    }

    public String getValue() {
        return Value;
    }

    public void setFilterMode(String filterMode) {
        FilterMode = filterMode;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNameSpace(String nameSpace) {
        NameSpace = nameSpace;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setUrlEncodedValue(String urlEncodedValue) {
        UrlEncodedValue = urlEncodedValue;
    }

    public void setValue(String value) {
        Value = value;
    }
}
