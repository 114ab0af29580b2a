/*
 * Implements ContentApi with two clients: Brightcove serves playback metadata and the middleware
 * answers next-episode lookups. A failed video lookup is logged and turned into a VideoResult
 * using Brightcove error subcodes. A failed next-episode lookup reaches the caller as an
 * exception.
 */
package tv.accedo.xdk.app.media3exo.api

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.http.appendPathSegments

import tv.accedo.xdk.app.media3exo.model.BrightcoveError
import tv.accedo.xdk.app.media3exo.model.MediaAsset

@Instrumented
class ContentApiImpl(
    @BrightcoveHttpClient private val brightcoveClient: HttpClient,
    @MiddlewareHttpClient private val middlewareClient: HttpClient
) : ContentApi {
    override suspend fun getVideoById(
        accountId: String,
        videoId: String,
        token: String,
        customQueryParams: Map<String, String>
    ): VideoResult {
        return try {
            val response = brightcoveClient.get {
                url {
                    // For example, accountId "123" and videoId "v9" add
                    // playback/v1/accounts/123/videos/v9 to the client's base URL.
                    appendPathSegments("playback", "v1", "accounts", accountId, "videos", videoId)
                    // Each map entry becomes one query parameter, and an empty map adds none.
                    customQueryParams.forEach { (key, value) ->
                        parameters.append(key, value)
                    }
                }
                header(HttpHeaders.Authorization, "Bearer $token")
            }

            val mediaAsset = response.body<MediaAsset>()
            VideoResult.Success(mediaAsset)
        } catch (exception: Throwable) {
            LogInstrumentation.e("ContentApiImpl", "Error getting video metadata from BC", exception)
            // If the failure is not a ResponseException, or its body does not parse as a list of
            // errors, this gives an empty list and the result is GenericError.
            val brightcoveErrors = runCatching { (exception as? ResponseException)?.response?.body<List<BrightcoveError>>() }.getOrNull() ?: emptyList()
            // CLIENT_GEO is checked first, so a body with both subcodes gives GeoBlockError.
            if (brightcoveErrors.any { it.subcode == "CLIENT_GEO" }){
                VideoResult.GeoBlockError
            } else if (brightcoveErrors.any { it.subcode == "TAGS" }) {
                VideoResult.SubscriptionError
            } else{
                VideoResult.GenericError
            }
        }
    }

    override suspend fun getNextEpisode(currentVideoId: String, langCode: String): MediaAsset {
        return middlewareClient.get {
            url {
                // Requests ovp/episode/{id}/next?lang=… from the middleware. HTTP or parse errors
                // are not caught here.
                appendPathSegments("ovp", "episode", currentVideoId, "next")
                parameters.append("lang", langCode)
            }
        }.body<MediaAsset>()

    }
}
