/*
 * Lists subtitle choices through the shared ChoiceAdapter, which handles the rows and the
 * checking; this class only supplies each subtitle's label.
 */
package adapters;

import android.content.Context;

import com.selvizo.android.models.playerassets.SubtitleModel;

import java.util.List;

/**
 * The offline player's subtitle choices (the first one turns subtitles off), the chosen one checked.
 */
public class SubtitleAdapter extends ChoiceAdapter<SubtitleModel> {
    /**
     * The offline player passes true for offline.
     */
    public SubtitleAdapter(Context context, List<SubtitleModel> items, boolean offline) {
        super(context, items);
    }

    @Override
    String getLabel(SubtitleModel subtitle) {
        // The label is the model's subname, shown as given.
        return subtitle.getSubname();
    }
}
