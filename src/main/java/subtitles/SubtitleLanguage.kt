/*
 * The code "none" is the value stored when subtitles are off.
 */
package subtitles

/**
 * A subtitle choice; None turns subtitles off.
 */
enum class SubtitleLanguage(val code: String) {
    None("none"),
}
