/*
 * An immutable snapshot of playback: the current media id and item, the binge-watching range,
 * audio tracks, the subtitle switch and locales, subtitle sources, subtitles and the episode list.
 * New snapshots come from the bitmask constructor, which fills defaults, or from copy, which keeps
 * chosen fields of an older snapshot and replaces the rest. Each bit stands for one field in a
 * fixed order: 1 media id, 2 media, 4 range, 8 audio tracks, 16 subtitle switch, 32 preferred
 * locale, 64 selected locale, 128 sources, 256 subtitles and 512 episodes. Lists are stored as
 * given, without copying.
 */
package app.player.viewmodel;

import bingewatching.BingeWatchingRange;
import kotlin.collections.EmptyList;
import app.model.SubtitleDefaults;
import app.model.VodItem;
import util.HashCodes;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackState {
    /**
     * Flags 1023 set every bit, giving a null id, empty lists, subtitles off, empty locale strings
     * and subtitles built by r5.g_2.A from SUBTITLES_OFF.
     */
    public static final PlaybackState EMPTY = new PlaybackState(null, false, null, null, null, 1023);
    public final BingeWatchingRange bingeWatchingRange;
    public final List audioTracks;
    public final String currentMediaId;
    public final VodItem currentMedia;
    public final boolean isSubtitlesEnabled;
    public final String preferredSubtitleLocale;
    public final String selectedSubtitleLocale;
    public final List subtitleSources;
    public final List subtitles;
    public final List episodeList;

    /**
     * The six non-primitive, non-nullable arguments go through c5.a_2.s by name, while the media
     * id, media and range may be null.
     */
    public PlaybackState(String currentMediaId, VodItem currentMedia, BingeWatchingRange bingeWatchingRange, List audioTracks,
            boolean isSubtitlesEnabled, String preferredSubtitleLocale, String selectedSubtitleLocale, List subtitleSources,
            List subtitles, List episodeList) {
        c5.a_2.s(audioTracks, "audioTracks");
        c5.a_2.s(preferredSubtitleLocale, "preferredSubtitleLocale");
        c5.a_2.s(selectedSubtitleLocale, "selectedSubtitleLocale");
        c5.a_2.s(subtitleSources, "subtitleSources");
        c5.a_2.s(subtitles, "subtitles");
        c5.a_2.s(episodeList, "episodeList");
        this.currentMediaId = currentMediaId;
        this.currentMedia = currentMedia;
        this.bingeWatchingRange = bingeWatchingRange;
        this.audioTracks = audioTracks;
        this.isSubtitlesEnabled = isSubtitlesEnabled;
        this.preferredSubtitleLocale = preferredSubtitleLocale;
        this.selectedSubtitleLocale = selectedSubtitleLocale;
        this.subtitleSources = subtitleSources;
        this.subtitles = subtitles;
        this.episodeList = episodeList;
    }

    /**
     * The media and range arguments are always null here, so bits 2 and 4 have no effect, and with
     * bit 8 or 128 clear the audio tracks or sources are passed as null.
     */
    public PlaybackState(String currentMediaId, boolean isSubtitlesEnabled, String preferredSubtitleLocale, String selectedSubtitleLocale, List episodeList, int flags) {
        // Cada bit de flags escolhe o valor padrão do parâmetro correspondente
        this((flags & 1) != 0 ? null : currentMediaId, (VodItem) null, (BingeWatchingRange) null, (flags & 8) != 0 ? EmptyList.INSTANCE : (List) null,
             (flags & 16) != 0 ? false : isSubtitlesEnabled, (flags & 32) != 0 ? "" : preferredSubtitleLocale,
             (flags & 64) != 0 ? "" : selectedSubtitleLocale, (flags & 128) != 0 ? EmptyList.INSTANCE : (List) null,
             (flags & 256) != 0 ? r5.g_2.A(SubtitleDefaults.SUBTITLES_OFF) : null,
             (flags & 512) != 0 ? EmptyList.INSTANCE : episodeList);

    }

    /**
     * With flags 975 (1+2+4+8+64+128+256+512), only bits 16 and 32 are clear, so only
     * isSubtitlesEnabled and preferredSubtitleLocale come from the arguments and every other field
     * is taken from playbackState.
     */
    public static PlaybackState copy(PlaybackState playbackState, String currentMediaId, VodItem currentMedia, BingeWatchingRange bingeWatchingRange,
            boolean isSubtitlesEnabled, String preferredSubtitleLocale, String selectedSubtitleLocale, ArrayList subtitleSources, ArrayList subtitles,
            List episodeList, int flags) {
        // Cada bit de flags mantém o valor atual do campo correspondente
        String _currentMediaId = (flags & 1) != 0 ? playbackState.currentMediaId : currentMediaId;
        VodItem _currentMedia = (flags & 2) != 0 ? playbackState.currentMedia : currentMedia;
        BingeWatchingRange _bingeWatchingRange = (flags & 4) != 0 ? playbackState.bingeWatchingRange : bingeWatchingRange;
        // Audio tracks have no argument, so with bit 8 clear the result gets null.
        List _audioTracks = (flags & 8) != 0 ? playbackState.audioTracks : (List) null;
        boolean _isSubtitlesEnabled = (flags & 16) != 0 ? playbackState.isSubtitlesEnabled : isSubtitlesEnabled;
        String _preferredSubtitleLocale = (flags & 32) != 0 ? playbackState.preferredSubtitleLocale : preferredSubtitleLocale;
        String _selectedSubtitleLocale = (flags & 64) != 0 ? playbackState.selectedSubtitleLocale : selectedSubtitleLocale;
        List _subtitleSources = (flags & 128) != 0 ? playbackState.subtitleSources : (List) subtitleSources;
        List _subtitles = (flags & 256) != 0 ? playbackState.subtitles : (List) subtitles;
        List _episodeList = (flags & 512) != 0 ? playbackState.episodeList : episodeList;
        // The merged values are checked by name through c5.a_2.s before the constructor runs,
        // which repeats the same checks.
        c5.a_2.s(_audioTracks, "audioTracks");
        c5.a_2.s(_preferredSubtitleLocale, "preferredSubtitleLocale");
        c5.a_2.s(_selectedSubtitleLocale, "selectedSubtitleLocale");
        c5.a_2.s(_subtitleSources, "subtitleSources");
        c5.a_2.s(_subtitles, "subtitles");
        c5.a_2.s(_episodeList, "episodeList");

        return new PlaybackState(_currentMediaId,
                                 _currentMedia,
                                 _bingeWatchingRange,
                                 _audioTracks,
                                 _isSubtitlesEnabled,
                                 _preferredSubtitleLocale,
                                 _selectedSubtitleLocale,
                                 _subtitleSources,
                                 _subtitles,
                                 _episodeList);
    }

    /**
     * Compares the fields in declaration order, the boolean with != and the others with c5.a_2.c,
     * and stops at the first mismatch.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PlaybackState)) return false;
        PlaybackState other = (PlaybackState) obj;
        if (!c5.a_2.c(this.currentMediaId, other.currentMediaId)) return false;
        if (!c5.a_2.c(this.currentMedia, other.currentMedia)) return false;
        if (!c5.a_2.c(this.bingeWatchingRange, other.bingeWatchingRange)) return false;
        if (!c5.a_2.c(this.audioTracks, other.audioTracks)) return false;
        if (this.isSubtitlesEnabled != other.isSubtitlesEnabled) return false;
        if (!c5.a_2.c(this.preferredSubtitleLocale, other.preferredSubtitleLocale)) return false;
        if (!c5.a_2.c(this.selectedSubtitleLocale, other.selectedSubtitleLocale)) return false;
        if (!c5.a_2.c(this.subtitleSources, other.subtitleSources)) return false;
        if (!c5.a_2.c(this.subtitles, other.subtitles)) return false;
        if (!c5.a_2.c(this.episodeList, other.episodeList)) return false;
        return true;
    }

    /**
     * Folds the fields in the same order as equals, multiplying the running result by 31 after
     * each one; the nullable id, media and range add 0 when null.
     */
    @Override
    public final int hashCode() {
        int result = (this.currentMediaId == null ? 0 : this.currentMediaId.hashCode()) * 31;
        result = (result + (this.currentMedia == null ? 0 : this.currentMedia.hashCode())) * 31;
        result = (result + (this.bingeWatchingRange != null ? this.bingeWatchingRange.hashCode() : 0)) * 31;
        result = (this.audioTracks.hashCode() + result) * 31;
        // The subtitle switch adds 1 when true and 0 when false.
        result = (result + (this.isSubtitlesEnabled ? 1 : 0)) * 31;
        // The two locale strings are folded in through HashCodes.mix with the same multiplier of
        // 31.
        result = HashCodes.mix(this.preferredSubtitleLocale, result, 31);
        result = HashCodes.mix(this.selectedSubtitleLocale, result, 31);
        result = (this.subtitleSources.hashCode() + result) * 31;
        result = (this.subtitles.hashCode() + result) * 31;
        // The episode list is added last, without a final multiplication.
        return this.episodeList.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "PlaybackState(currentMediaId=" + this.currentMediaId + ", currentMedia=" + this.currentMedia + ", bingeWatchingRange=" + this.bingeWatchingRange + ", audioTracks=" + this.audioTracks + ", " + "isSubtitlesEnabled=" + this.isSubtitlesEnabled + ", preferredSubtitleLocale=" + this.preferredSubtitleLocale + ", selectedSubtitleLocale=" + this.selectedSubtitleLocale + ", subtitleSources=" + this.subtitleSources + ", subtitles=" + this.subtitles + ", episodeList=" + this.episodeList + ')';
    }
}
