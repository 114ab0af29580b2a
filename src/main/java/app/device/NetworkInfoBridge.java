/*
 * Exposes network details to JavaScript in a WebView through @JavascriptInterface methods: local
 * IPv4 and IPv6 addresses, the hardware address of the active Ethernet or Wi-Fi interface, the
 * legacy network type, the Wi-Fi SSID and signal level, and a connected flag. Each call reads live
 * system state. The ConnectivityManager is fetched once at construction and the Wi-Fi manager on
 * first use. Most failures become empty strings or sentinel values, but getMAC can still throw, as
 * noted there.
 */
package app.device;

import app.support.Support;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public final class NetworkInfoBridge {
    /**
     * Can be null if the system service is unavailable. getNetworkType and isNetworkConnected test
     * for that, while getMAC, getSSID and getSignalStrength call checkNotNull and throw
     * NullPointerException instead.
     */
    public final ConnectivityManager connectivityManager;
    /**
     * Resolved on first getValue, so the Wi-Fi manager is only looked up once getSSID or
     * getSignalStrength needs it; both callers cast it to WifiManager and allow null.
     */
    public final Lazy wifiManagerProvider;

    public NetworkInfoBridge(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        this.connectivityManager = ContextCompat.getSystemService(applicationContext, ConnectivityManager.class);
        this.wifiManagerProvider = LazyKt.lazy(new SystemServiceSupplier(context, 1));
    }

    public static ArrayList listNetworkInterfaces() throws SocketException {
        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
        Intrinsics.checkNotNullExpressionValue(networkInterfaces, "getNetworkInterfaces()");
        // Collections.list copies the enumeration into a list in the system's order, and that
        // order later decides which address or interface counts as first.
        ArrayList networkInterface = Collections.list(networkInterfaces);
        Intrinsics.checkNotNullExpressionValue(networkInterface, "list(this)");
        return networkInterface;
    }

    /**
     * The interface's addresses of the given family, loopback left out.
     */
    private static void addAddresses(ArrayList list, Enumeration<InetAddress> inetAddresses, Class<? extends InetAddress> family) {
        for (InetAddress address : Collections.list(inetAddresses)) {
            // Only loopback is dropped, so link-local and other scoped addresses still qualify.
            if (!address.isLoopbackAddress() && family.isInstance(address)) {
                list.add(address);
            }
        }
    }

    @JavascriptInterface
    public final String getIP() {
        Object result;
        // Any Throwable, including a SocketException from listing interfaces, becomes an empty
        // string, so the JavaScript caller never sees an exception.
        try {
            ArrayList interfaces = listNetworkInterfaces();
            ArrayList arrayList = new ArrayList();
            Iterator it = interfaces.iterator();
            // Interfaces are scanned in list order and addresses within each in enumeration order.
            // For example, with a loopback interface followed by a Wi-Fi interface holding one
            // IPv4 address, the loopback address is skipped and the Wi-Fi address is returned as
            // dotted text.
            while (it.hasNext()) {
                Enumeration<InetAddress> inetAddresses = ((NetworkInterface) it.next()).getInetAddresses();
                Intrinsics.checkNotNullExpressionValue(inetAddresses, "intf.inetAddresses");
                addAddresses(arrayList, inetAddresses, Inet4Address.class);
            }
            // The first collected address wins; with none, the result is an empty string.
            InetAddress inetAddress = arrayList.isEmpty() ? null : (InetAddress) arrayList.get(0);
            result = inetAddress != null ? String.valueOf(inetAddress.getHostAddress()) : "";
        } catch (Throwable th) {
            result = "";
        }
        return (String) result;
    }

    @JavascriptInterface
    public final String getIPv6() {
        Object result;
        try {
            ArrayList interfaces = listNetworkInterfaces();
            ArrayList arrayList = new ArrayList();
            Iterator it = interfaces.iterator();
            while (it.hasNext()) {
                Enumeration<InetAddress> inetAddresses = ((NetworkInterface) it.next()).getInetAddresses();
                Intrinsics.checkNotNullExpressionValue(inetAddresses, "intf.inetAddresses");
                // Same pipeline as getIP with Inet6Address; ordering and the empty case match.
                addAddresses(arrayList, inetAddresses, Inet6Address.class);
            }
            InetAddress inetAddress = arrayList.isEmpty() ? null : (InetAddress) arrayList.get(0);
            // For IPv6 the text can end in a %-prefixed scope suffix when the address is scoped,
            // such as a link-local one.
            result = inetAddress != null ? String.valueOf(inetAddress.getHostAddress()) : "";
        } catch (Throwable th) {
            result = "";
        }
        return (String) result;
    }

    @JavascriptInterface
    public final String getMAC() throws SocketException {
        boolean isEthernet;
        boolean isWifi;
        Object next;
        Iterator it = listNetworkInterfaces().iterator();
        // Pick the first "eth" interface on ethernet or "wlan" interface on Wi-Fi
        do {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            NetworkInterface networkInterface = (NetworkInterface) next;
            ConnectivityManager connectivityManager = this.connectivityManager;
            Intrinsics.checkNotNull(connectivityManager);
            // The active network's capabilities are read again for each interface and for each
            // transport test. With no active network, null capabilities make both tests false, the
            // loop runs out, and the result is empty.
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            // Transport 3 is TRANSPORT_ETHERNET; an interface matches only when the active network
            // uses it and the interface name starts with "eth".
            if (networkCapabilities != null ? networkCapabilities.hasTransport(3) : false) {
                String name = networkInterface.getName();
                Intrinsics.checkNotNullExpressionValue(name, "name");
                isEthernet = name.startsWith("eth");
            } else {
                isEthernet = false;
            }
            Intrinsics.checkNotNull(connectivityManager);
            Network activeNetwork2 = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities2 = connectivityManager.getNetworkCapabilities(activeNetwork2);
            // Transport 1 is TRANSPORT_WIFI, paired with a "wlan" name prefix in the same way.
            if (networkCapabilities2 != null ? networkCapabilities2.hasTransport(1) : false) {
                String name2 = networkInterface.getName();
                Intrinsics.checkNotNullExpressionValue(name2, "name");
                isWifi = name2.startsWith("wlan");
            } else {
                isWifi = false;
            }
        } while (!isEthernet && !isWifi);
        NetworkInterface networkInterface2 = (NetworkInterface) next;
        if (networkInterface2 != null) {
            StringBuilder sb = new StringBuilder();
            try {
                byte[] hardwareAddress = networkInterface2.getHardwareAddress();
                // A null hardware address, reported when the interface has none or it cannot be
                // read, yields an empty string.
                if (hardwareAddress == null) {
                    return "";
                }
                Intrinsics.checkNotNullExpressionValue(hardwareAddress, "mac");
                for (byte b : hardwareAddress) {
                    // Each byte becomes two lowercase hex digits plus a colon, with negative bytes
                    // shown as their unsigned value; for example, bytes 0x0A and 0xFF give
                    // "0a:ff:".
                    String str = String.format("%02x:", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
                    Intrinsics.checkNotNullExpressionValue(str, "format(format, *args)");
                    sb.append(str);
                }
            } catch (SocketException e) {
                // After a logged failure the bytes formatted so far are still returned.
                Log.e("o", "" + e.getMessage());
            }
            // Drops the trailing colon, turning "0a:ff:" into "0a:ff"; an empty buffer is left
            // empty.
            int length = sb.length();
            if (length > 0) {
                sb.deleteCharAt(length - 1);
            }
            String mac = sb.toString();
            Intrinsics.checkNotNullExpressionValue(mac, "buffer.toString()");
            return mac;
        }
        return "";
    }

    @JavascriptInterface
    public final int getNetworkType() {
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.getType();
            }
            return -1;
        }
        return -1;
    }

    @JavascriptInterface
    public final String getSSID() {
        boolean isWifi;
        ConnectivityManager connectivityManager = this.connectivityManager;
        Intrinsics.checkNotNull(connectivityManager);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities != null) {
            isWifi = networkCapabilities.hasTransport(1);
        } else {
            isWifi = false;
        }
        if (!isWifi) {
            Log.i("o", "Not connecting to the WIFI.");
            return "";
        }
        WifiManager wifiManager = (WifiManager) this.wifiManagerProvider.getValue();
        WifiInfo connectionInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        if (connectionInfo == null) {
            return "";
        }
        // WifiInfo wraps an SSID that decodes as UTF-8 in double quotes, and the quotes are passed
        // on unchanged.
        String ssid = connectionInfo.getSSID();
        Intrinsics.checkNotNullExpressionValue(ssid, "ssid");
        // "<unknown ssid>" is the placeholder WifiInfo reports when the name is not available, and
        // it is treated the same as an empty name.
        if (!(ssid.length() == 0) && !Intrinsics.areEqual(ssid, "<unknown ssid>")) {
            return ssid;
        }
        return "";
    }

    @JavascriptInterface
    public final String getSignalStrength() {
        int rssi;
        ConnectivityManager connectivityManager = this.connectivityManager;
        Intrinsics.checkNotNull(connectivityManager);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        // Null capabilities count as not being on Wi-Fi.
        if (networkCapabilities != null ? !networkCapabilities.hasTransport(1) : true) {
            Log.i("o", "Not connecting to the WIFI.");
            // Without Wi-Fi, Integer.MIN_VALUE is used as the RSSI; it lies below any real
            // reading, so the level computed below is the lowest, 0.
            rssi = Integer.MIN_VALUE;
        } else {
            WifiManager wifiManager = (WifiManager) this.wifiManagerProvider.getValue();
            WifiInfo connectionInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
            rssi = connectionInfo != null ? connectionInfo.getRssi() : Integer.MIN_VALUE;
        }
        int signalLevel = WifiManager.calculateSignalLevel(rssi, 101);
        Log.i("o", "RSSI: " + rssi + "; Signal Level: " + signalLevel);
        return String.valueOf(signalLevel);
    }

    @JavascriptInterface
    public final boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = this.connectivityManager;
        // Without a ConnectivityManager the device is reported as connected; otherwise
        // Support.isConnected decides.
        return connectivityManager != null ? Support.isConnected(connectivityManager) : true;
    }
}
