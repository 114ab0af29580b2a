package player

import com.brightcove.player.event.Event

/**
 * The playhead position of a progress event, in milliseconds.
 */
val Event.millis: Int
    get() = (properties[Event.PLAYHEAD_POSITION] as Number).toInt()
