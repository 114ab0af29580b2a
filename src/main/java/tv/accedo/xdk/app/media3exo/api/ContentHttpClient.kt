/*
 * Builds a Ktor HttpClient on the OkHttp engine for JSON content requests. Each call to create
 * returns a new client whose requests resolve against the given base URL, carry the default
 * headers, decode JSON leniently, retry on transient status codes and log through the debug
 * logger.
 */
package tv.accedo.xdk.app.media3exo.api

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.headers
import io.ktor.serialization.kotlinx.json.json
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

object ContentHttpClient {
    private const val LOG_TAG = "MiddlewareHttpClient"
    fun create(
        defaultUrl: String,
        defaultHeaders: Map<String, String>,
        serializersModule: SerializersModule? = null,
        userAgent: String? = null
        ): HttpClient {
        return HttpClient(OkHttp) {
            engine {
                config {
                    // callTimeout bounds the whole call, so a response that keeps trickling in
                    // still fails after 15 seconds.
                    callTimeout(Duration.ofSeconds(15))
                    connectTimeout(Duration.ofSeconds(15))
                    readTimeout(Duration.ofSeconds(15))
                }
            }

            defaultRequest {
                // Relative request paths resolve against this base URL.
                url(defaultUrl)

                headers {
                    defaultHeaders.forEach { (key, value) ->
                        append(key, value)
                    }
                }
            }

            install(ContentNegotiation) {
                // With coerceInputValues, a null or unknown enum value for a non-nullable property
                // that has a default falls back to that default. With explicitNulls off, null
                // properties are left out when encoding.
                json(Json {
                    encodeDefaults = true
                    ignoreUnknownKeys = true
                    coerceInputValues = true
                    isLenient = true
                    explicitNulls = false

                    // Only a non-null module replaces the default, so omitting the argument keeps
                    // the built-in serializers.
                    serializersModule?.let {
                        this.serializersModule = it
                    }
                })
            }

            install(HttpRequestRetry) {
                // Three retries allow at most four attempts, and only the listed timeout,
                // rate-limit and 5xx codes trigger a retry.
                maxRetries = 3
                retryIf { _, response ->
                    when (response.status.value) {
                        408, 425, 429, 500, 502, 503, 504 -> true
                        else -> false
                    }
                }
                constantDelay()
            }

            // Without a userAgent the plugin is not installed.
            userAgent?.let {
                install(UserAgent) {
                    agent = it
                }
            }

            // Non-2xx responses throw instead of being returned, so callers must catch failures.
            expectSuccess = true

            install(Logging) {
                logger = object : Logger {
                    override fun log(message: String) {
                        LogInstrumentation.d(LOG_TAG, message)
                    }
                }
                // INFO logs only the method, URL and status, leaving headers and bodies out.
                level = LogLevel.INFO
            }
        }
    }
}
