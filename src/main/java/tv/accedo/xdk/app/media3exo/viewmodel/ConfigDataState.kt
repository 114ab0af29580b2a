/*
 * Loading state of configuration data, where only Error carries a message.
 */
package tv.accedo.xdk.app.media3exo.viewmodel

sealed class ConfigDataState {
    object Loading : ConfigDataState()
    object Loaded : ConfigDataState()
    data class Error(val errorString: String) : ConfigDataState()
}
