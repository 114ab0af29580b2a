/*
 * Reads a Video's metadata. findCuePointPosition returns the position of the first cue point whose
 * name property matches. parentalRatings builds ParentalRating entries from the parental_rating
 * and parental_descriptors custom fields and drops any whose key is empty.
 */
package playerbridge;

import app.model.ParentalRating;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.model.Video;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public abstract class VideoUtilsKt {
    /**
     * Matches any run of whitespace; parentalRatings uses it to delete all whitespace from the
     * descriptor list before splitting.
     */
    public static final Regex whitespaceRegex = new Regex("\\s+");

    public static final Long findCuePointPosition(Video video, String cuePointName) {
        Object next;
        Intrinsics.checkNotNullParameter(video, "<this>");
        Iterable cuePoints = video.getCuePoints();
        Intrinsics.checkNotNullExpressionValue(cuePoints, "cuePoints");
        Iterator it = cuePoints.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            // The first match wins, so duplicate names give the earliest cue point in list order.
            // A null cuePointName matches cue points whose name property is missing or null.
            if (Intrinsics.areEqual(((CuePoint) next).getProperties().get("name"), cuePointName)) {
                break;
            }
        }
        CuePoint cuePoint = (CuePoint) next;
        if (cuePoint != null) {
            return Long.valueOf(cuePoint.getPositionLong());
        }
        // Null means no cue point matched, which is distinct from a real position of 0.
        return null;
    }

    public static final ArrayList parentalRatings(Video video) {
        Intrinsics.checkNotNullParameter(video, "<this>");
        Object customFields = video.getProperties().get("customFields");
        // A customFields value that is missing or not a Map yields an empty list rather than an
        // error.
        Map map = customFields instanceof Map ? (Map) customFields : null;
        ArrayList arrayList = new ArrayList();
        if (map != null) {
            Object rating = map.get("parental_rating");
            if (rating != null) {
                arrayList.add(new ParentalRating((String) rating));
            }
            Object descriptors = map.get("parental_descriptors");
            if (descriptors != null) {
                String input = StringsKt.trim((String) descriptors).toString();
                Regex regex = whitespaceRegex;
                regex.getClass();
                Intrinsics.checkNotNullParameter(input, "input");
                // Example: " PG, V L " trims to "PG, V L", then loses all whitespace to become
                // "PG,VL".
                String stripped = regex.toPattern().matcher(input).replaceAll("");
                Intrinsics.checkNotNullExpressionValue(stripped, "replaceAll(...)");
                // Splitting keeps empty pieces, so "A,,B" or a trailing comma yields empty
                // entries; the filter below drops them.
                Iterator it = StringsKt.split(stripped, new String[]{","}, false, 0).iterator();
                while (it.hasNext()) {
                    arrayList.add(new ParentalRating((String) it.next()));
                }
            }
        }
        Iterable iterable = arrayList;
        ArrayList arrayList2 = new ArrayList();
        for (Object item : iterable) {
            ParentalRating parentalRating = (ParentalRating) item;
            if ((parentalRating.ratingKey.length() > 0 ? 1 : 0) != 0) {
                arrayList2.add(item);
            }
        }
        return arrayList2;
    }
}
