/*
 * Resolves host names for OkHttp through the system resolver and returns the addresses with every
 * IPv4 one ahead of every IPv6 one.
 */
package tv.accedo.one.sdk.implementation.utils

import okhttp3.Dns
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Collections

class DnsSelector: Dns {
    companion object {
        // IPv4 addresses are ordered before IPv6 addresses
        fun compareAddresses(a: InetAddress, b: InetAddress): Int {
            // Only mixed pairs are ordered: (IPv4, IPv6) gives -1, (IPv6, IPv4) gives 1, and a
            // same-family pair gives 0.
            return if (a is Inet4Address && b is Inet6Address) {
                -1
            } else if (a is Inet6Address && b is Inet4Address) {
                1
            } else {
                0
            }
        }
    }

    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val ret = InetAddress.getAllByName(hostname).toList()
            // Collections.sort is stable, so each family keeps the resolver's order: [v6a, v4a,
            // v6b, v4b] becomes [v4a, v4b, v6a, v6b].
            Collections.sort(ret, Comparator<InetAddress> { o1, o2 ->
                compareAddresses(o1, o2)
            })
            return ret
        } catch (e: NullPointerException) {
            // Lookup callers expect UnknownHostException, so the resolver's NullPointerException
            // is wrapped and kept as the cause.
            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
                initCause(e)
            }
        }
    }
}
