/*
 * Holds one metadata entry, filled by Gson from JSON and parcelable for passing between Android
 * components. An entry has a field, a name space, a value with URL-encoded and short forms, a data
 * type and an id. CREATOR rebuilds an entry through the Parcel constructor, which reads all seven
 * values back in the sequence that writeToParcel wrote them. That sequence puts id before
 * dataType, the reverse of their declaration order, so the field list is no guide to the parcel
 * layout.
 */
package com.selvizo.android.models.exxenapis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Metadatum implements Parcelable
{
    private static final long serialVersionUID = 147095168012327330L;
    @Expose
    @SerializedName("Field")
    private String field;
    @Expose
    @SerializedName("NameSpace")
    private String nameSpace;
    @Expose
    @SerializedName("Value")
    private String value;
    @Expose
    @SerializedName("UrlEncodedValue")
    private String urlEncodedValue;
    @Expose
    @SerializedName("ShortValue")
    private String shortValue;
    /**
     * dataType is typed Object so that Gson can store whatever JSON kind arrives. With Gson's
     * default handling that is a String, Double, Boolean, map or list, and Parcel.writeValue can
     * record each of these.
     */
    @Expose
    @SerializedName("DataType")
    private Object dataType;
    @Expose
    @SerializedName("Id")
    private String id;
    /**
     * Android locates this field by its exact name when unparceling. newArray returns an array of
     * the requested size with every slot null.
     */
    public final static Parcelable.Creator<Metadatum> CREATOR = new Creator<Metadatum>() {
        @SuppressWarnings({
                "unchecked"
        })
        public Metadatum createFromParcel(Parcel in) {
            return new Metadatum(in);
        }

        public Metadatum[] newArray(int size) {
            return (new Metadatum[size]);
        }

    }
            ;

    /**
     * Each readValue consumes the next tagged value from the parcel. Swapping two lines here
     * without the same swap in writeToParcel puts values into the wrong fields, and a String cast
     * throws ClassCastException if a non-string lands on it.
     */
    public Metadatum(Parcel in) {
        this.field = ((String) in.readValue((String.class.getClassLoader())));
        this.nameSpace = ((String) in.readValue((String.class.getClassLoader())));
        this.value = ((String) in.readValue((String.class.getClassLoader())));
        this.urlEncodedValue = ((String) in.readValue((String.class.getClassLoader())));
        this.shortValue = ((String) in.readValue((String.class.getClassLoader())));
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.dataType = ((Object) in.readValue((Object.class.getClassLoader())));

    }

    public Metadatum() {
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrlEncodedValue() {
        return urlEncodedValue;
    }

    public void setUrlEncodedValue(String urlEncodedValue) {
        this.urlEncodedValue = urlEncodedValue;
    }

    public String getShortValue() {
        return shortValue;
    }

    public void setShortValue(String shortValue) {
        this.shortValue = shortValue;
    }

    public Object getDataType() {
        return dataType;
    }

    public void setDataType(Object dataType) {
        this.dataType = dataType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    // Order must match the Parcel constructor.
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(field);
        dest.writeValue(nameSpace);
        dest.writeValue(value);
        dest.writeValue(urlEncodedValue);
        dest.writeValue(shortValue);
        dest.writeValue(id);
        dest.writeValue(dataType);
    }

    public int describeContents() {
        return 0;
    }

}
