/*
 * Closed set of download failure outcomes, so a `when` over them must handle every case.
 */
package tv.accedo.elevate.domain.model.download

sealed interface DownloadError {
    data object GeoBlocked : DownloadError
    data object GenericNoRetry : DownloadError
    data object GenericWithRetry : DownloadError
    data object NotEnoughStorage : DownloadError
    data object MaxDownloadsReached : DownloadError
    data object UserNotSubscribed : DownloadError
    data object UserNotAdsFree : DownloadError
    /**
     * The only case that carries data: the item the download was requested for.
     */
    data class OnlyOnWifi(val pendingDownload: DownloadItem) : DownloadError
}
