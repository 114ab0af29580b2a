/*
 * Provides one shared TrackItem with locale code subtitlesOff and an empty display language,
 * standing for disabled subtitles.
 */
package app.model;

public abstract class SubtitleDefaults {
    public static final TrackItem SUBTITLES_OFF = new TrackItem("subtitlesOff", "");
}
