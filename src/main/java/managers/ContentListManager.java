/*
 * Keeps a private copy of a list of content items together with a public active flag.
 */
package managers;

import com.selvizo.android.models.exxenapis.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The contents of the container that a detail screen lists under its season label; active while
 * it holds some.
 */
public class ContentListManager {
    public boolean isActive;
    private final List<ContentItem> items = new ArrayList<>();

    public void setItems(List<ContentItem> items) {
        this.items.clear();
        this.items.addAll(items);
        isActive = true;
    }

    /**
     * Empties the list but leaves isActive unchanged, unlike release.
     */
    public void clear() {
        items.clear();
    }

    public void release() {
        items.clear();
        isActive = false;
    }
}
