/*
 * Holds one category, filled from JSON by Gson and passed between Android components as a
 * Parcelable. Gson fills the fields by their @SerializedName keys. writeToParcel and the Parcel
 * constructor move the same ten fields in one fixed sequence. A Parcel carries no field names, so
 * the two methods must stay in step. The static CREATOR is what the platform calls to rebuild an
 * instance from a Parcel.
 */
package com.selvizo.android.models.exxenapis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Category implements Parcelable {

    private static final long serialVersionUID = -3185067011633732262L;

    @Expose
    @SerializedName("Id")
    private Integer id;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("UrlEncodedName")
    private String urlEncodedName;
    @Expose
    @SerializedName("Description")
    private String description;
    /**
     * OrderId, IsVisible and ItemCount are typed Object, so Gson stores whatever JSON shape
     * arrives: a number becomes a Double, an object a map. writeValue must later be able to
     * marshal that runtime type.
     */
    @Expose
    @SerializedName("OrderId")
    private Object orderId;
    @Expose
    @SerializedName("IsVisible")
    private Object isVisible;
    @Expose
    @SerializedName("CreateDate")
    private String createDate;
    /**
     * Both lists start empty, and the Parcel constructor relies on that. readList appends into the
     * list it is given, and field initializers run before the constructor body, so these are
     * non-null when reading starts. With Gson, a missing key also leaves an empty list, not null.
     */
    @Expose
    @SerializedName("Images")
    private List<Object> images = new ArrayList<Object>();
    @Expose
    @SerializedName("Tags")
    private List<Tag> tags = new ArrayList<Tag>();

    @Expose
    @SerializedName("ItemCount")
    private Object itemCount;

    public final static Creator<Category> CREATOR = new Creator<Category>() {

        @SuppressWarnings({
                "unchecked"
        })
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        public Category[] newArray(int size) {
            return (new Category[size]);
        }
    };

    /**
     * Reads values in exactly the order writeToParcel wrote them. Swapping two reads of the same
     * type, such as name and description, silently exchanges their contents. Reading a String slot
     * as Integer throws ClassCastException at the cast.
     */
    public Category(Parcel in) {
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.urlEncodedName = ((String) in.readValue((String.class.getClassLoader())));
        this.description = ((String) in.readValue((String.class.getClassLoader())));
        this.orderId = ((Object) in.readValue((Object.class.getClassLoader())));
        this.isVisible = ((Object) in.readValue((Object.class.getClassLoader())));
        this.createDate = ((String) in.readValue((String.class.getClassLoader())));
        // The Tag class loader lets the Parcel resolve the element class when the tags were
        // written as Parcelable objects.
        in.readList(this.images, (Object.class.getClassLoader()));
        in.readList(this.tags, (Tag.class.getClassLoader()));
        this.itemCount = ((Object) in.readValue((Object.class.getClassLoader())));
    }

    /**
     * Used by Gson and by callers building a Category by hand; the list fields keep their empty
     * initial values.
     */
    public Category() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrlEncodedName() {
        return urlEncodedName;
    }

    public void setUrlEncodedName(String urlEncodedName) {
        this.urlEncodedName = urlEncodedName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getOrderId() {
        return orderId;
    }

    public void setOrderId(Object orderId) {
        this.orderId = orderId;
    }

    public Object getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(Object isVisible) {
        this.isVisible = isVisible;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public List<Object> getImages() {
        return images;
    }

    public void setImages(List<Object> images) {
        this.images = images;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public Object getItemCount() {
        return itemCount;
    }

    public void setItemCount(Object itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type and writes a marker for null, so a null id or name
     * comes back as null. A new field must be added here and in the Parcel constructor at the same
     * position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(urlEncodedName);
        dest.writeValue(description);
        dest.writeValue(orderId);
        dest.writeValue(isVisible);
        dest.writeValue(createDate);
        dest.writeList(images);
        dest.writeList(tags);
        dest.writeValue(itemCount);
    }

}
