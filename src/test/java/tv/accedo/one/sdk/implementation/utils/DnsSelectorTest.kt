/*
 * Checks that compareAddresses puts IPv4 before IPv6. Because sortedWith is stable, each family
 * keeps the resolver's order. It also checks that looking up a literal address returns just that
 * address.
 */
package tv.accedo.one.sdk.implementation.utils

import java.net.InetAddress
import org.junit.Assert.assertEquals
import org.junit.Test

class DnsSelectorTest {
    @Test
    fun ipv4AddressesComeFirstInTheResolversOrder() {
        val v6a = InetAddress.getByName("2001:db8::1")
        val v4a = InetAddress.getByName("192.0.2.1")
        val v6b = InetAddress.getByName("2001:db8::2")
        val v4b = InetAddress.getByName("192.0.2.2")
        assertEquals(listOf(v4a, v4b, v6a, v6b), listOf(v6a, v4a, v6b, v4b).sortedWith(DnsSelector::compareAddresses))
        assertEquals(listOf(InetAddress.getByName("127.0.0.1")), DnsSelector().lookup("127.0.0.1"))
    }
}
