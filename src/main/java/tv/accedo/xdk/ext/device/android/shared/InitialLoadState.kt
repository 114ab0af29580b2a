/*
 * Load lifecycle of the initial content: idle, loading, succeeded, or failed with an error code.
 */
package tv.accedo.xdk.ext.device.android.shared

sealed interface InitialLoadState {
    object Idle : InitialLoadState
    object Loading: InitialLoadState
    object Success: InitialLoadState
    data class Error(val errorCode: Int): InitialLoadState
}
