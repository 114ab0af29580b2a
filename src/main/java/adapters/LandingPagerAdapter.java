/*
 * Creates one full-page ImageView per slide on demand and loads its poster with Glide from
 * AppManager.imageBaseUrl joined to the item's poster path. The view is removed when the pager
 * destroys the page.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.selvizo.android.models.exxenapis.BlockListItem;

import java.util.List;

import managers.AppManager;

/**
 * The landing slider: one page per list item, its poster from the image host.
 */
public class LandingPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<BlockListItem> items;

    public LandingPagerAdapter(Context context, List<BlockListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key returned by instantiateItem is the view itself, so an identity comparison
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BlockListItem item = items.get(position);
        ImageView poster = new ImageView(context);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The first title row serves as the image's accessibility description.
        poster.setContentDescription(item.getTitleFirstRow());
        // Joins the two parts by plain string concatenation with no separator added, so any slash
        // must already be in one of them.
        Glide.with(context).load(AppManager.imageBaseUrl + item.getPoster()).into(poster);
        container.addView(poster);
        return poster;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
