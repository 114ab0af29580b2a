/*
 * Exposes device network details to JavaScript running in a WebView, with each
 * @JavascriptInterface method returning a plain string, int or boolean. The connectivity service
 * and the lazily fetched Wi-Fi service come from the application context. The active network's
 * capabilities decide whether Ethernet or Wi-Fi is in use. That choice picks the interface whose
 * MAC is reported and gates the SSID and signal lookups. The IP lookups scan every interface's
 * addresses independently. Failures become sentinel values such as "", "null", -1 or Int.MIN_VALUE
 * instead of exceptions.
 */
package tv.accedo.xdk.ext.device.android.shared

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.webkit.JavascriptInterface
import androidx.core.content.getSystemService
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections

@Instrumented
class NetworkManager(context: Context) {
    companion object {
        private const val LOG_TAG = "NetworkManager"
    }

    /**
     * May be null, which getNetworkType and isNetworkConnected handle, while capabilities
     * dereferences it with !!.
     */
    private val connectivityManager =
        context.applicationContext.getSystemService<ConnectivityManager>()

    /**
     * Resolved only on the first SSID or signal-strength call.
     */
    private val wifiManager by lazy {
        context.applicationContext.getSystemService<WifiManager>()
    }

    /**
     * Copies the platform enumeration into a new list on every call, so interfaces that come and
     * go are seen fresh.
     */
    private fun getNetworkInterfaces() = Collections.list(NetworkInterface.getNetworkInterfaces())

    /**
     * Re-queried on every access so it follows the current active network, and it is null when
     * there is none.
     */
    private val capabilities
        get() = connectivityManager!!
            .run { getNetworkCapabilities(activeNetwork) }

    /**
     * Matches by name prefix, so on Wi-Fi "wlan0" qualifies and "eth0" does not.
     */
    private fun isActiveInterface(ni: NetworkInterface): Boolean {
        val isUsingEthernet = isUsingEthernet()

        val isUsingWiFi = isUsingWiFi()

        return (isUsingEthernet && ni.name.startsWith("eth"))
            || (isUsingWiFi && ni.name.startsWith("wlan"))
    }

    private fun isUsingEthernet(): Boolean =
        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ?: false

    private fun isUsingWiFi(): Boolean =
        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false

    /**
        Get the first reachable, non-loopback, non-link-local address of type T.
        @return a String of the IP ("null" if none found), empty if anything went wrong
     **/
    private inline fun <reified T : InetAddress> getIPAddress(): String {
        // Any exception yields "", while finding no address turns a null hostAddress into the
        // string "null".
        return runCatching {
            getNetworkInterfaces()
                .flatMap { ni ->
                    Collections
                        .list(ni.inetAddresses)
                        .asSequence()
                        .filter { it.isLinkLocalAddress.not() }
                        .filter { it.isLoopbackAddress.not() }
                        .filter { it.isReachable(1000) }
                        .filterIsInstance<T>()
                        .toList()
                }
                .firstOrNull()?.hostAddress.toString()
        }.getOrDefault("")
    }

    /**
        Get the first reachable IPv4 address of the device.
        @return a String of the IP ("null" if none found), empty if anything went wrong
     **/
    @JavascriptInterface
    fun getIP(): String {
        // Each candidate address is probed with isReachable for up to 1000 ms, so this call can
        // block for seconds. The first address that passes all filters, in interface order, wins.
        return runCatching {
            getNetworkInterfaces()
                .flatMap { ni ->
                    Collections
                        .list(ni.inetAddresses)
                        .asSequence()
                        .filter { it.isLinkLocalAddress.not() }
                        .filter { it.isLoopbackAddress.not() }
                        .filter { it.isReachable(1000) }
                        .filterIsInstance<Inet4Address>()
                        .toList()
                }
                .firstOrNull()?.hostAddress.toString()
        }.getOrDefault("")
    }

    @JavascriptInterface
    fun getIPv6(): String {
        // Same pipeline as getIP but keeps only IPv6 addresses, with the same "" and "null"
        // results.
        return runCatching {
            getNetworkInterfaces()
                .flatMap { ni ->
                    Collections
                        .list(ni.inetAddresses)
                        .asSequence()
                        .filter { it.isLinkLocalAddress.not() }
                        .filter { it.isLoopbackAddress.not() }
                        .filter { it.isReachable(1000) }
                        .filterIsInstance<Inet6Address>()
                        .toList()
                }
                .firstOrNull()?.hostAddress.toString()
        }.getOrDefault("")
    }

    /**
     * Returns "" when no interface name matches the active transport.
     */
    @JavascriptInterface
    fun getMAC(): String =
        getNetworkInterfaces()
            .firstOrNull { ni -> isActiveInterface(ni) }
            ?.getMacAddress() ?: ""

    /**
     * Formats each byte as two lowercase hex digits followed by a colon, and negative bytes print
     * unsigned, so bytes 0x00 and -1 give "00:ff:" before trimming.
     */
    fun NetworkInterface.getMacAddress() = StringBuilder().apply {
        try {
            hardwareAddress?.forEach {
                append(String.format("%02x:", it))
            }
        } catch (e: SocketException) {
            LogInstrumentation.e(LOG_TAG, "${e.message}")
        }

        val length = length
        // Drops the trailing colon, and is skipped when hardwareAddress was null so the result
        // stays "".
        if (length > 0) {
            deleteCharAt(length - 1)
        }
    }.toString()

    /**
        Determine the type of network being used
        @return the network type as per ConnectivityManager.TYPE_xxx (if Connected, otherwise -1)
     **/
    @JavascriptInterface
    @Suppress("DEPRECATION")
    fun getNetworkType(): Int = connectivityManager?.activeNetworkInfo?.type ?: -1


    /**
        Determine the WiFi network's SSID (if connected to WiFi network)
        @return the SSID as a String or Empty String
     **/
    @JavascriptInterface
    @Suppress("DEPRECATION")
    fun getSSID() = when (isUsingWiFi()) {
            false -> {
                LogInstrumentation.i(LOG_TAG, "Not connecting to the WIFI.")
                ""
            }
            else -> wifiManager?.connectionInfo?.run {
                // The platform reports the WifiManager.UNKNOWN_SSID placeholder when the SSID is
                // not available, and this maps it to "".
                when {
                    ssid.isEmpty() -> ""
                    ssid == "<unknown ssid>" -> ""
                    else -> ssid
                }
            } ?: ""
        }

    /**
     * Scales an RSSI into a level from 0 to numLevels - 1.
     */
    fun calculateSignalLevel(rssi: Int, numLevels: Int): Int
        = WifiManager.calculateSignalLevel(rssi, numLevels)

    /**
     * With 101 levels the result is a percentage-like string from "0" to "100".
     */
    @JavascriptInterface
    @Suppress("DEPRECATION")
    fun getSignalStrength() = when (isUsingWiFi()) {
            false -> {
                LogInstrumentation.i(LOG_TAG, "Not connecting to the WIFI.")
                // Int.MIN_VALUE falls below the platform's minimum RSSI, so the reported level
                // becomes "0".
                Int.MIN_VALUE
            }
            else -> wifiManager?.connectionInfo?.rssi ?: Int.MIN_VALUE
        }
        .let { rssi ->
            calculateSignalLevel(rssi, 101).also { level ->
                LogInstrumentation.i(LOG_TAG, "RSSI: $rssi; Signal Level: $level")
            }
        }.toString()

    /**
     * Falls back to true when the connectivity service is unavailable.
     */
    @JavascriptInterface
    fun isNetworkConnected(): Boolean =
        connectivityManager?.isCurrentlyConnected() ?: true
}
