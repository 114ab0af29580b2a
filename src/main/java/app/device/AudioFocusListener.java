/*
 * Reacts to audio focus changes for the activity it was built with. A permanent loss gives up the
 * activity's focus request through the activity's audio manager, a gain is only logged, and every
 * other change is ignored.
 */
package app.device;

import android.media.AudioManager;
import android.util.Log;

import androidx.media.AudioManagerCompat;

import kotlin.jvm.internal.Intrinsics;

import tv.accedo.xdk.ext.device.android.shared.BaseActivity;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final BaseActivity activity;

    public AudioFocusListener(BaseActivity mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        BaseActivity mainActivity2 = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
        // -1 is AUDIOFOCUS_LOSS; transient losses (-2, -3) are not equal to 1 either, so they
        // return without action below.
        if (focusChange == -1) {
            Log.v("c", "Audio focus loss.");
            AudioManager audioManager = (AudioManager) mainActivity2.audioManagerProvider.getValue();
            if (audioManager != null) {
                // Abandoning needs the same request object that gained focus, hence the activity's
                // stored audioFocusRequest.
                AudioManagerCompat.abandonAudioFocusRequest(audioManager, mainActivity2.audioFocusRequest);
                return;
            }
            return;
        }
        if (focusChange != 1) {
            return;
        }
        Log.v("c", "Audio focus gain.");
    }
}
