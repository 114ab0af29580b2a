/*
 * Checks that decoding a JSON array into MiddlewareVideoList separates error objects into errors
 * from videos, and how video fields map onto the model.
 */
package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class MiddlewareVideoListTest {

    @Test
    fun errorEntriesAreSplitFromTheVideos() {
        // The second element carries only error fields and must end up in errors. custom_fields
        // decodes to a map, and of the two text tracks only the subtitles one contributes a
        // language; the chapters track is ignored.
        val list = Json.decodeFromString<MiddlewareVideoList>(
            """[{"id":"v1","name":"Final","duration":5400000,"custom_fields":{"season":"2"},
                 "text_tracks":[{"kind":"subtitles","srclang":"tr"},{"kind":"chapters","srclang":"en"}],
                 "sources":[{"src":"https://cdn/v1.m3u8","container":"M2TS"}]},
                {"error_code":"ACCESS_DENIED","error_subcode":"CLIENT_GEO","client_geo":"de"}]""",
        )
        val video = list.videos.single()
        assertEquals(5_400_000L, video.duration)
        assertEquals(mapOf("season" to "2"), video.customFields)
        assertEquals(listOf("tr"), video.subtitlesList)
        assertEquals("M2TS", video.sources.single().container)
        assertEquals(MiddlewareError(geo = "de", code = "ACCESS_DENIED", subCode = "CLIENT_GEO"), list.errors.single())
    }
}
