/*
 * Changes the music stream volume through an AudioManager obtained lazily on first use, and logs
 * instead of acting when no manager is available. isVolumeFixed lets callers learn whether volume
 * changes can take effect at all.
 */
package app.device;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public final class VolumeController {
    public final Lazy audioManagerProvider;
    public final int streamType;

    public VolumeController(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // 3 is AudioManager.STREAM_MUSIC, the stream that every adjustment targets.
        this.streamType = 3;
        this.audioManagerProvider = LazyKt.lazy(new SystemServiceSupplier(context, 0));
    }

    /**
     * direction is an AudioManager ADJUST_ constant, such as ADJUST_RAISE (1) or ADJUST_LOWER
     * (-1).
     */
    public final void adjustVolume(int direction) {
        if (getAudioManager() != null) {
            AudioManager audioManager = getAudioManager();
            if (audioManager != null) {
                // Flag 1 is FLAG_SHOW_UI, so the system volume panel appears with each change.
                audioManager.adjustStreamVolume(this.streamType, direction, 1);
                return;
            }
            return;
        }
        Log.e("e", "Cannot adjust stream volume as audioManager instance is null.");
    }

    /**
     * Shows the volume panel without changing the volume.
     */
    public final void adjustVolume() {
        adjustVolume(AudioManager.ADJUST_SAME);
    }

    public final AudioManager getAudioManager() {
        return (AudioManager) this.audioManagerProvider.getValue();
    }

    // Without an audio manager the volume is reported as fixed
    public final boolean isVolumeFixed() {
        AudioManager audioManager;
        AudioManager audioManager2 = getAudioManager();
        // When a manager exists, the device's own answer is used; for example, an output with
        // fixed volume gives true.
        return audioManager2 == null || ((audioManager = getAudioManager()) != null && audioManager.isVolumeFixed());
    }
}
