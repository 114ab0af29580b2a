/*
 * Converts ExoPlayer track formats into JSON strings, and turns an optional JSON string into a
 * MediaSource that carries protocol, DRM and external subtitle settings. Audio and subtitle lists
 * go through per-track builders. Each builder makes one JSONObject keyed by list index and writes
 * language, label and MIME type under two alias keys each. Tracks that fail to build are dropped,
 * and an empty array becomes an empty string. parseMediaSource normalizes the optional string,
 * copies only non-empty fields onto the returned MediaSource and hands each subtitle array entry
 * to parseExternalSubtitle.
 */
package tv.accedo.xdk.ext.device.android.shared.player

import com.google.android.exoplayer2.Format
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object Parsers {
    /**
     * Subtitle tracks are written with these audio key constants too, so both kinds of track carry
     * the same field names.
     */
    private const val JSON_KEY_AUDIO_INDEX = "id"
    private const val JSON_KEY_AUDIO_LABEL = "label"
    private const val JSON_KEY_AUDIO_TAG = "tag"
    private const val JSON_KEY_AUDIO_LANGUAGE = "language"
    private const val JSON_KEY_AUDIO_LANG = "lang"
    private const val JSON_KEY_AUDIO_TYPE = "type"
    private const val JSON_KEY_AUDIO_MIMETYPE = "mimetype"
    /**
     * The subtitle keys below are only read from the optional media data, never written.
     */
    private const val JSON_KEY_SUBTITLE = "subtitle"
    private const val JSON_KEY_SUBTITLE_LABEL = "label"
    private const val JSON_KEY_SUBTITLE_TAG = "tag"
    private const val JSON_KEY_SUBTITLE_LANGUAGE = "language"
    private const val JSON_KEY_SUBTITLE_LANG = "lang"
    private const val JSON_KEY_SUBTITLE_TYPE = "type"
    private const val JSON_KEY_SUBTITLE_MIMETYPE = "mimetype"
    private const val JSON_KEY_SUBTITLE_URL = "url"
    private const val JSON_KEY_PROTOCOL = "protocol"
    private const val JSON_KEY_DRM = "drm"
    private const val JSON_KEY_DRM_URL = "drmURL"
    private const val JSON_KEY_DRM_HTTP_HEADER = "drmHttpHeader"

    fun parseAudioTracks(audioFormats: MutableList<Format>) =
            JSONArray().apply {
                // The id is the position in audioFormats, so if a track is dropped the remaining
                // ids still match the original list positions rather than positions in the array.
                // With no formats, or with every track failing, the result is "" rather than "[]".
                audioFormats.forEachIndexed { index, audioFormat ->
                    parseAudioTrack(index, audioFormat)?.let { put(it) }
                }
            }
                    .let { if (it.length() != 0) it.toString() else "" }

    fun parseAudioTrack(index: Int, audioFormat: Format) =
            try {
                JSONObject().apply {
                    put(JSON_KEY_AUDIO_INDEX, index)
                    // org.json removes a key when put is given null, so a format with no language,
                    // label or MIME type leaves both of that field's alias keys out.
                    put(JSON_KEY_AUDIO_LANG, audioFormat.language)
                    put(JSON_KEY_AUDIO_LANGUAGE, audioFormat.language)
                    put(JSON_KEY_AUDIO_LABEL, audioFormat.label)
                    put(JSON_KEY_AUDIO_TAG, audioFormat.label)
                    put(JSON_KEY_AUDIO_TYPE, audioFormat.sampleMimeType)
                    put(JSON_KEY_AUDIO_MIMETYPE, audioFormat.sampleMimeType)
                }
            } catch (exception: JSONException) {
                LogInstrumentation.w("ExoPlayer", "Could not create json object for audio")
                null
            }

    fun parseSubtitleTracks(subtitleFormats: MutableList<Format>) =
            JSONArray().apply {
                // Builds the same structure as the audio list: ids follow list positions, failed
                // tracks are skipped and an empty result gives "".
                subtitleFormats.forEachIndexed { index, subtitleFormat ->
                    parseSubtitleTrack(index, subtitleFormat)?.let { put(it) }
                }
            }.let { if (it.length() != 0) it.toString() else "" }

    fun parseSubtitleTrack(index: Int, subtitleFormat: Format) =
            try {
                JSONObject().apply {
                    put(JSON_KEY_AUDIO_INDEX, index)
                    put(JSON_KEY_AUDIO_LANG, subtitleFormat.language)
                    put(JSON_KEY_AUDIO_LANGUAGE, subtitleFormat.language)
                    put(JSON_KEY_AUDIO_TYPE, subtitleFormat.sampleMimeType)
                    put(JSON_KEY_AUDIO_MIMETYPE, subtitleFormat.sampleMimeType)
                    put(JSON_KEY_AUDIO_LABEL, subtitleFormat.label)
                    put(JSON_KEY_AUDIO_TAG, subtitleFormat.label)
                }
            } catch (exception: JSONException) {
                LogInstrumentation.w("ExoPlayer", "Could not create json object for subtitle")
                null
            }

    fun parseMediaSource(
        url: String,
        optionalData: String?
    ) = MediaSource(url).also { mediaSource ->
        val validOptionalString = parseJSString(optionalData)

        // When the normalized string is "", constructing JSONObject throws a JSONException, which
        // is caught below, so the MediaSource keeps only its url. A failure partway through keeps
        // any fields already set before it.
        try {
            JSONObject(validOptionalString).let { extraInfo ->
                extraInfo.optString(JSON_KEY_PROTOCOL, "")
                        .takeIf { it.isNotEmpty() }
                        ?.let { mediaSource.protocol = it }

                extraInfo.optString(JSON_KEY_DRM, "")
                        .takeIf { it.isNotEmpty() }
                        ?.let { mediaSource.drm = it }

                extraInfo.optString(JSON_KEY_DRM_URL, "")
                        .takeIf { it.isNotEmpty() }
                        ?.let { mediaSource.drmUrl = it }

                extraInfo.optString(JSON_KEY_DRM_HTTP_HEADER, "")
                        .takeIf { it.isNotEmpty() }
                        ?.let { mediaSource.drmHttpHeader = it }

                // Replaces externalSubtitleList only when at least one entry parsed successfully.
                parseExternalSubtitles(extraInfo)
                        .takeIf { it.isNotEmpty() }
                        ?.let { mediaSource.externalSubtitleList = it }
            }
        } catch (exception: JSONException) {
            exception.printStackTrace()
            LogInstrumentation.w("ExoPlayer", "An error occurred when parsing optional json data")
        }
    }

    /**
     * Maps null, empty and the literal "undefined" to "", which then makes the JSONObject
     * constructor throw.
     */
    private fun parseJSString(string: String?) =
            if (null != string && "undefined" != string && string.isNotEmpty()) string
            else ""

    /**
     * A missing or non-array "subtitle" value yields an empty list. optJSONObject returns null for
     * entries that are not objects, and parseExternalSubtitle turns null into null, so those
     * entries are skipped. Each entry is parsed on its own, so one bad entry does not drop the
     * rest.
     */
    private fun parseExternalSubtitles(json: JSONObject) =
            mutableListOf<ExternalSubtitle>().also { subtitleList ->
                json.optJSONArray(JSON_KEY_SUBTITLE)?.let { subTitleArray ->
                    for (index in 0 until subTitleArray.length()) {
                        try {
                            parseExternalSubtitle(subTitleArray.optJSONObject(index))
                                    ?.let { subtitleList.add(it) }

                        } catch (exception: Exception) {
                            LogInstrumentation.w("ExoPlayer", "An error occurred when parsing external subtitle json")
                        }
                    }
                }
            }

    fun parseExternalSubtitle(json: JSONObject?): ExternalSubtitle? {
        json?.let {
            try {
                var string: String
                val url = json.optString(JSON_KEY_SUBTITLE_URL, "")
                string = json.optString(JSON_KEY_SUBTITLE_MIMETYPE, "")
                // Precedence is "mimetype" over "type", "language" over "lang" and "label" over
                // "tag". Any MIME string containing "vtt" becomes "text/vtt", so "webvtt" becomes
                // "text/vtt".
                var mimeType: String? = if (string.isEmpty()) json.optString(JSON_KEY_SUBTITLE_TYPE, "") else string
                if (null != mimeType && (mimeType.contains("vtt") || mimeType.contains("webvtt"))) {
                    mimeType = "text/vtt"
                }

                string = json.optString(JSON_KEY_SUBTITLE_LANGUAGE, "")
                val language = if (string.isEmpty()) json.optString(JSON_KEY_SUBTITLE_LANG, "") else string

                string = json.optString(JSON_KEY_SUBTITLE_LABEL, "")
                val label = if (string.isEmpty()) json.optString(JSON_KEY_SUBTITLE_TAG, "") else string
                // Returns a subtitle only when both url and MIME type are non-empty, while
                // language and label may be "". Otherwise the method falls through to return null.
                if (url.isNotEmpty() && !mimeType.isNullOrEmpty()) {
                    return ExternalSubtitle(url, mimeType, language, label)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                LogInstrumentation.w("ExoPlayer", "An error occurred when parsing external subtitle json")
            }
        }
        return null
    }

    // The part before the first '#' is the key; all following parts are joined as the value.
    fun parseDrmHeader(headerString: String): Pair<String, String> {
        // Empty input returns Pair("", ""), and input with no '#' returns the whole string as key
        // and "" as value.
        var key = ""
        var value = ""
        if (headerString.isNotEmpty()) {
            // The separators are dropped, not kept: "Authorization#Bearer#x" splits into
            // ["Authorization", "Bearer", "x"], which gives key "Authorization" and value
            // "Bearerx".
            val keyAndValue = headerString.split("#")
            key = keyAndValue[0]

            val valueTemp = StringBuilder()
            if (1 < keyAndValue.size) {
                for (index in 1 until keyAndValue.size) {
                    valueTemp.append(keyAndValue[index])
                }
            }
            value = valueTemp.toString()
        }
        return Pair(key, value)
    }
}
