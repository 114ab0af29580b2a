/*
 * Controls the music stream's volume and mute state through the system AudioManager. Each public
 * action first checks whether the volume is fixed, which also covers a missing AudioManager. If it
 * is, the action only asks the system to show its volume UI and returns false. Otherwise it
 * adjusts the stream and returns true. Mute, unmute and volume steps all end in
 * adjustStreamVolume, which passes FLAG_SHOW_UI so the user sees each change on screen.
 */
package tv.accedo.xdk.ext.device.android.shared

import android.content.Context
import android.media.AudioManager
import android.util.Log

class BaseAudio(context: Context) {
    private val LESS_THAN_M = false
    private val STREAM_MUSIC = AudioManager.STREAM_MUSIC

    /**
     * Resolved on first use; the safe cast leaves it null instead of throwing when the service is
     * unavailable, and isVolumeFixed treats that null as fixed volume.
     */
    private val audioManager: AudioManager? by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    fun isMuteSupported(): Boolean {
        return !isVolumeFixed()
    }

    fun isVolumeChangedSupported(): Boolean {
        return !isVolumeFixed()
    }

    /**
     * Returns true once the mute request is sent, not once the stream is confirmed muted; false
     * means volume changes are not allowed here.
     */
    fun mute(): Boolean {
        Log.d(LOG_TAG, "mute() is called.")
        if (isVolumeFixed()) {
            showVolumeToastOnly()
            return false
        }

        if (LESS_THAN_M) {
            legacyMuteToggle(true)
        } else {
            muteToggle(true)
        }

        return true
    }

    fun unmute(): Boolean {
        Log.d(LOG_TAG, "unmute() is called.")
        if (isVolumeFixed()) {
            showVolumeToastOnly()
            return false
        }

        if (LESS_THAN_M) {
            legacyMuteToggle(false)
        } else {
            muteToggle(false)
        }

        return true
    }

    fun volumeDown(): Boolean {
        Log.d(LOG_TAG, "volumeDown() is called.")
        if (isVolumeFixed()) {
            showVolumeToastOnly()
            return false
        }

        adjustStreamVolume(AudioManager.ADJUST_LOWER)

        return true
    }

    fun volumeUp(): Boolean {
        Log.d(LOG_TAG, "volumeUp() is called.")
        if (isVolumeFixed()) {
            showVolumeToastOnly()
            return false
        }

        adjustStreamVolume(AudioManager.ADJUST_RAISE)

        return true
    }

    /**
     * direction is one of the AudioManager ADJUST_ constants; with a null manager this only logs,
     * which is the path showVolumeToastOnly takes when no AudioManager was found.
     */
    private fun adjustStreamVolume(direction: Int) {
        if (audioManager != null) {
            audioManager?.adjustStreamVolume(STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI)
        } else {
            Log.e(LOG_TAG, "Cannot adjust stream volume as audioManager instance is null.")
        }
    }

    // Without an AudioManager the volume is treated as fixed.
    private fun isVolumeFixed(): Boolean {
        return audioManager == null || audioManager?.isVolumeFixed == true
    }

    /**
     * setStreamMute is deprecated, hence the suppression; this path runs only when LESS_THAN_M is
     * true.
     */
    @Suppress("DEPRECATION")
    private fun legacyMuteToggle(mute: Boolean) {
        Log.d(LOG_TAG, "Build is earlier than M, use setStreamMute")
        audioManager?.setStreamMute(STREAM_MUSIC, mute)
    }

    private fun muteToggle(mute: Boolean) {
        Log.d(LOG_TAG, "Build is later than M, use adjustStreamVolume")
        // Muting is sent as an adjustment direction, so it shares adjustStreamVolume's null check
        // and the on-screen volume UI.
        adjustStreamVolume(if (mute) AudioManager.ADJUST_MUTE else AudioManager.ADJUST_UNMUTE)
    }

    private fun showVolumeToastOnly() {
        Log.i(LOG_TAG, "Volume adjustment is not possible as fixed volume policy is applied.")
        // A workaround to show the toast message to inform users when the host device doesn't allow
        // volume change while any changing-volume related functions are called in WebView.
        adjustStreamVolume(AudioManager.ADJUST_SAME)
    }

    companion object {
        private const val LOG_TAG = "BaseAudio"
    }
}
