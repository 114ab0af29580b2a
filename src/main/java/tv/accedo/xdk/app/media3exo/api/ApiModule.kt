/*
 * Builds the network objects for the content layer: a base URL read from string resources, two
 * HTTP clients (one for the Brightcove edge, one for the middleware) and a ContentApi that wraps
 * both. The middleware client takes the middleware base URL as input, and the ContentApi needs
 * both clients, so the clients must be built before it. Each client sends a JSON content type and
 * the device's default WebView user agent.
 */
package tv.accedo.xdk.app.media3exo.api

import android.content.Context
import android.webkit.WebSettings

import io.ktor.client.HttpClient
import io.ktor.http.HttpHeaders
import io.ktor.http.URLBuilder

import tv.accedo.xdk.app.media3exo.R

abstract class ApiModule {

    companion object {

        @MiddlewareBaseUrl
        fun provideMiddlewareBaseUrl(appContext: Context): String {
            return appContext.resources.getString(R.string.middleware_base_url)
        }

        @BrightcoveHttpClient
        fun providesBrightcoveHttpClient(appContext: Context): HttpClient{
            // URLBuilder parses and rebuilds the resource string, then a trailing slash is
            // appended so paths added later go under the base path.
            val baseUrl =
                URLBuilder(appContext.resources.getString(R.string.brightcove_edge_url)).buildString() + "/"
            return ContentHttpClient.create(
                baseUrl,
                defaultHeaders = mapOf(HttpHeaders.ContentType to "application/json"),
                userAgent = WebSettings.getDefaultUserAgent(appContext) ?: ""
            )
        }

        @MiddlewareHttpClient
        fun providesMiddlewareHttpClient(@MiddlewareBaseUrl middlewareBaseUrl: String, appContext: Context): HttpClient{
            val baseUrl =
                URLBuilder(middlewareBaseUrl).buildString() + "/"
            return ContentHttpClient.create(
                baseUrl,
                defaultHeaders = mapOf(HttpHeaders.ContentType to "application/json"),
                userAgent = WebSettings.getDefaultUserAgent(appContext) ?: ""
            )
        }

        fun providesContentApi(@BrightcoveHttpClient brightcoveClient: HttpClient, @MiddlewareHttpClient middlewareClient: HttpClient): ContentApi {
            return ContentApiImpl(brightcoveClient, middlewareClient)
        }

    }

}
