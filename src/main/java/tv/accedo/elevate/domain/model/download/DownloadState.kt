/*
 * Names the states a DownloadItem can report through its state field.
 */
package tv.accedo.elevate.domain.model.download

enum class DownloadState {
    Idle,
    Paused,
    Queued,
    Downloading,
    Failed,
    Expired,
    Completed
}
