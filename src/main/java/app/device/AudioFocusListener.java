package app.device;

import android.media.AudioManager;
import android.util.Log;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final MainActivity2 activity;

    public AudioFocusListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        MainActivity2 mainActivity2 = this.activity;
        c5.a_2.s(mainActivity2, "this$0");
        // -1 is AUDIOFOCUS_LOSS, a permanent loss; only this and gain (1) are handled, so
        // transient losses are ignored.
        if (focusChange == -1) {
            Log.v("c", "Audio focus loss.");
            AudioManager audioManager = (AudioManager) mainActivity2.audioManagerProvider.getValue();
            // Without an audio manager the loss is only logged.
            if (audioManager != null) {
                g6.b_2.a(audioManager, mainActivity2.audioFocusRequest);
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
