package app.device

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.getSystemService
import app.support.Support
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import playerbridge.MappedFlow

/**
 * Monitors the network.
 *
 * For monitoring, call [startMonitoring]. The monitoring can be stopped by calling [stopMonitoring].
 */
class NetworkMonitor(context: Context) : NetworkControl {

    /**
     * Construction throws if the system has no ConnectivityManager.
     */
    private val connectivityManager =
        context.applicationContext.getSystemService<ConnectivityManager>()!!

    private val networkCallback = NetworkStateCallback(this)
    private val mutableState = MutableStateFlow(NetworkState(false, null, false, false))
    /**
     * The initial value is read synchronously, so collectors see current connectivity before any
     * callback; upstream stays active only while collected.
     */
    val state: StateFlow<Boolean> = MappedFlow(mutableState, this, 1).stateIn(CoroutineScope(Dispatchers.Default + SupervisorJob()), SharingStarted.WhileSubscribed(), Support.isConnected(connectivityManager))

    /**
     *  Starts monitoring for network connectivity.
     */
    override fun startMonitoring() {
        // Guards against registering the same callback twice, which the platform rejects.
        if (mutableState.value.isListening) return

        // Starts from a fresh state instead of the current one.
        mutableState.update { NetworkState(false, null, false, false).copy(isListening = true) }

        // The platform reports the current default network to the callback soon after
        // registration.
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    /**
     *  Stops monitoring.
     */
    override fun stopMonitoring() {
        if (!mutableState.value.isListening) return

        // The flag is cleared before unregistering, so a failed unregister still leaves the
        // monitor stopped and restartable.
        mutableState.update { it.copy(isListening = false) }
        try {
            // Throws IllegalArgumentException when the callback is not registered; both cases are
            // ignored.
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (securityException: SecurityException) {
            // Ignored.
        } catch (illegalArgumentException: IllegalArgumentException) {
            // Ignored.
        }
    }
}
