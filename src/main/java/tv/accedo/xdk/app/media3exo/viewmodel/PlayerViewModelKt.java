package tv.accedo.xdk.app.media3exo.viewmodel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import tv.accedo.xdk.app.media3exo.model.TrackItem;

public final class PlayerViewModelKt {
    private static final String AD_CONFIG_ID_PARAM = "ad_config_id";

    /**
     * Sort track items based on the order of the supplied desiredOrder.
     * If desiredOrder does not contain an entry for a particular locale, that
     * particular locale will be moved to last
     */
    static final void sortByLanguage(List<TrackItem> list, Map<String, Integer> desiredOrder) {
        // Unlisted locales map to MAX_VALUE and sort after all listed ones. With order {en:0,
        // fr:1}, "de" goes last.
        final Integer maxPosLanguage = Integer.MAX_VALUE;
        Collections.sort(list, new Comparator<TrackItem>() {
            @Override
            public int compare(TrackItem first, TrackItem second) {
                // Positions are compared, not locale codes, so two unlisted locales compare as
                // equal.
                return Integer.compare(
                        desiredOrder.getOrDefault(first.getLocaleCode(), maxPosLanguage),
                        desiredOrder.getOrDefault(second.getLocaleCode(), maxPosLanguage));
            }
        });
    }
}
