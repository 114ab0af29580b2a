/*
 * Keeps two separate lists for a slider: one of BlockListItem under contentSliders and one of
 * SliderItem under customSliders. Each list starts null and is stored by reference, not copied.
 */
package com.selvizo.android.models.custom;

import com.selvizo.android.models.exxenapis.BlockListItem;
import com.selvizo.android.models.exxenapis.SliderItem;

import java.util.List;

public class SliderModel {
    private List<BlockListItem> contentSliders;
    private List<SliderItem> customSliders;

    public List<BlockListItem> getContentSliders() {
        return contentSliders;
    }

    public List<SliderItem> getCustomSliders() {
        return customSliders;
    }

    public void setContentSliders(List<BlockListItem> contentSliders) {
        this.contentSliders = contentSliders;
    }

    public void setCustomSliders(List<SliderItem> customSliders) {
        this.customSliders = customSliders;
    }
}
