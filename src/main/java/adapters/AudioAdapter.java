/*
 * Labels each audio track choice by its audio name. ChoiceAdapter, which receives the context and
 * the list, handles the listing, the check mark and taps.
 */
package adapters;

import android.content.Context;

import com.selvizo.android.models.playerassets.AudioModel;

import java.util.List;

/**
 * The offline player's audio choices, the chosen one checked.
 */
public class AudioAdapter extends ChoiceAdapter<AudioModel> {
    /**
     * The offline player passes true for offline.
     */
    public AudioAdapter(Context context, List<AudioModel> items, boolean offline) {
        super(context, items);
    }

    @Override
    String getLabel(AudioModel audio) {
        return audio.getAudioName();
    }
}
