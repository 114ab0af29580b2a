package tv.accedo.xdk.ext.device.android.shared.player

/**
 * @property url video url
 * */
data class MediaSource(
    val url : String,
    var protocol : String = "",
    var drm : String = "",
    var drmUrl : String = "",
    var drmHttpHeader : String = "",
    var externalSubtitleList: List<ExternalSubtitle> = emptyList()
)
