/*
 * Keeps parallel lists of page fragments and their titles for a ViewPager. Both lists are added to
 * and cleared together, so index i in one always matches index i in the other, and each change
 * calls notifyDataSetChanged.
 */
package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import pages.PageItem;

/**
 * The pages of a detail screen (its seasons, or the content itself), each with its tab title.
 */
public class ContentPagerAdapter extends FragmentStatePagerAdapter {
    private final List<PageItem> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ContentPagerAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    public void clear() {
        pages.clear();
        titles.clear();
        notifyDataSetChanged();
    }

    public void addPage(PageItem page, String title) {
        pages.add(page);
        titles.add(title);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for a fragment no longer held makes the pager drop it after
        // clear instead of keeping its old page; pages still held keep their index.
        return pages.contains(object) ? pages.indexOf(object) : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
