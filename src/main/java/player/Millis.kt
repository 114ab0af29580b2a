package player

import com.brightcove.player.event.Event
import com.brightcove.player.model.Video

/**
 * The playhead position of a progress event, in milliseconds.
 */
val Event.millis: Int
    get() = (properties[Event.PLAYHEAD_POSITION] as Number).toInt()

/**
 * Where the video's cue point of that name sits, in milliseconds (the playback API gives seconds).
 */
@Suppress("UNCHECKED_CAST")
fun Video.cuePointMs(name: String): Long? =
    (properties["cue_points"] as? List<Map<String, Any?>>)?.firstOrNull { it["name"] == name }
        ?.let { ((it["time"] as Number).toDouble() * 1000).toLong() }
