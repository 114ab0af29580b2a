/*
 * Gathers the key names under which position, bitrate, seek range, media id and subtitle data go
 * into player event payloads.
 */
package tv.accedo.xdk.app.media3exo.jsbridge;

public final class IJsBridgeKt {
    // Payload keys used in player event payloads
    public static final String PLAYER_EVENT_PROP_CURRENT_POSITION = "currentPositionInMs";
    public static final String PLAYER_EVENT_PROP_BITRATE = "bitrate";
    public static final String PLAYER_EVENT_PROP_SEEK_START = "seekStart";
    public static final String PLAYER_EVENT_PROP_SEEK_END = "seekEnd";
    public static final String PLAYER_EVENT_PROP_MEDIA_ID = "mediaId";
    public static final String PLAYER_EVENT_PROP_SELECTED_SUBTITLE = "selectedSubtitle";
    public static final String PLAYER_EVENT_PROP_CURRENT_SUBTITLE = "currentSubtitle";
}
