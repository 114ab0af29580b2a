/*
 * Checks state that the domain models derive from time: the resume position MovieMedia takes from
 * a Movie, whether a Program is live and its progress, and a SportsEvent's state, each measured
 * against the current clock.
 */
package tv.accedo.elevate.domain.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaTest {

    @Test
    fun watchedPositionResumesOnlyAStartedUnfinishedMovie() {
        // With a duration of 1000, a position of 400 resumes at 400, while 0 and a fully watched
        // 1000 both give 0.
        fun position(watched: Long) = MovieMedia(Movie("m", duration = 1000, watchedPosition = watched)).watchedPosition
        assertEquals(400L, position(400))
        assertEquals(0L, position(0))
        assertEquals(0L, position(1000))
    }

    @Test
    fun programIsLiveFromItsStartUntilItsEnd() {
        val now = System.currentTimeMillis()
        assertTrue(Program(id = "p", startTime = now - 1000, endTime = now + 60_000).isLive())
        assertFalse(Program(id = "p", startTime = now - 60_000, endTime = now - 1).isLive())
        // A program whose end has already passed reports full progress, 1f, rather than a value
        // above one.
        assertEquals(1f, Program(id = "p", startTime = now - 60_000, endTime = now - 1).liveProgress)
    }

    @Test
    fun sportsEventIsLiveForThreeHoursAfterItsStart() {
        val now = System.currentTimeMillis()
        assertEquals(EventState.UPCOMING, SportsEvent("e", startDate = now + 60_000).eventState)
        assertEquals(EventState.LIVE, SportsEvent("e", startDate = now - 60_000).eventState)
        // Four hours after the start lies beyond the three-hour live window, so the event counts
        // as finished.
        assertEquals(EventState.FINISHED, SportsEvent("e", startDate = now - 4 * 3_600_000).eventState)
    }
}
