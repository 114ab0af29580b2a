/*
 * Only the name is set; every other field of the filter keeps the value a new CustomFilter has.
 */
package filters;

import com.selvizo.android.models.exxenapis.CustomFilter;

/**
 * A custom filter of the CMS's filtered videos on the named field.
 */
public class FilterFactory {
    public static CustomFilter create(String name) {
        CustomFilter filter = new CustomFilter();
        filter.setName(name);
        return filter;
    }
}
