package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.core.view.i1_2;
import androidx.datastore.preferences.protobuf.f0_2;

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

import r0.p0_2;

/**
 * Bridge exposing network details to page script; missing data comes back as "" or -1.
 */
public final class NetworkInfoBridge {
    public final ConnectivityManager connectivityManager;
    public final s4.k_2 wifiManagerProvider;

    public NetworkInfoBridge(Context context) {
        c5.a_2.s(context, "context");
        Context applicationContext = context.getApplicationContext();
        c5.a_2.r(applicationContext, "context.applicationContext");
        // The application context avoids holding the activity; the manager may be null, which
        // getNetworkType and isNetworkConnected tolerate.
        this.connectivityManager = (ConnectivityManager) y.h_2.getSystemService(applicationContext, ConnectivityManager.class);
        this.wifiManagerProvider = new s4.k_2(new SystemServiceSupplier(context, 1));
    }

    /**
     * Snapshot of all interfaces at call time; an I/O error surfaces as SocketException.
     */
    public static ArrayList listNetworkInterfaces() throws SocketException {
        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
        c5.a_2.r(networkInterfaces, "getNetworkInterfaces()");
        ArrayList networkInterface = Collections.list(networkInterfaces);
        c5.a_2.r(networkInterface, "list(this)");
        return networkInterface;
    }

    @JavascriptInterface
    public final String getIP() {
        Object result;
        try {
            ArrayList interfaces = listNetworkInterfaces();
            ArrayList arrayList = new ArrayList();
            Iterator it = interfaces.iterator();
            while (it.hasNext()) {
                Enumeration<InetAddress> inetAddresses = ((NetworkInterface) it.next()).getInetAddresses();
                c5.a_2.r(inetAddresses, "intf.inetAddresses");
                // Addresses are appended in interface order; the Inet4Address class passed here
                // selects the address family.
                t4.l_2.n0(arrayList, i5.h_2.G0(i5.h_2.G0(i5.i_2.F0(new f0_2(inetAddresses, 1)), i1_2.A), new p0_2(Inet4Address.class, 3)));
            }
            // The first collected address wins; with none, String.valueOf turns the null into the
            // text "null", not "".
            InetAddress inetAddress = (InetAddress) t4.n_2.o0(arrayList);
            result = String.valueOf(inetAddress != null ? inetAddress.getHostAddress() : null);
        } catch (Throwable th) {
            result = r5.g_2.l(th);
        }
        // A caught failure reaches script as an empty string.
        if (result instanceof s4.h_2) {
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
                c5.a_2.r(inetAddresses, "intf.inetAddresses");
                // Same pipeline as getIP with Inet6Address; ordering and the "null" case match.
                t4.l_2.n0(arrayList, i5.h_2.G0(i5.h_2.G0(i5.i_2.F0(new f0_2(inetAddresses, 1)), i1_2.A), new p0_2(Inet6Address.class, 3)));
            }
            InetAddress inetAddress = (InetAddress) t4.n_2.o0(arrayList);
            result = String.valueOf(inetAddress != null ? inetAddress.getHostAddress() : null);
        } catch (Throwable th) {
            result = r5.g_2.l(th);
        }
        if (result instanceof s4.h_2) {
            result = "";
        }
        return (String) result;
    }

    @JavascriptInterface
    public final String getMAC() throws SocketException {
        boolean isEthernet;
        boolean isWifi;
        Object next;
        // Unlike getIP, a SocketException from listing interfaces propagates to the caller.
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
            c5.a_2.o(connectivityManager);
            // The active network is re-read for every interface, so a network switch mid-loop can
            // change the match.
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            // Transport 3 is TRANSPORT_ETHERNET; on other transports the eth name check is
            // skipped.
            if (networkCapabilities != null ? networkCapabilities.hasTransport(3) : false) {
                String name = networkInterface.getName();
                c5.a_2.r(name, "name");
                isEthernet = j5.i_2.J0(name, "eth");
            } else {
                isEthernet = false;
            }
            c5.a_2.o(connectivityManager);
            Network activeNetwork2 = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities2 = connectivityManager.getNetworkCapabilities(activeNetwork2);
            // Transport 1 is TRANSPORT_WIFI.
            if (networkCapabilities2 != null ? networkCapabilities2.hasTransport(1) : false) {
                String name2 = networkInterface.getName();
                c5.a_2.r(name2, "name");
                isWifi = j5.i_2.J0(name2, "wlan");
            } else {
                isWifi = false;
            }
        } while (!isEthernet && !isWifi);
        NetworkInterface networkInterface2 = (NetworkInterface) next;
        if (networkInterface2 != null) {
            StringBuilder sb = new StringBuilder();
            try {
                byte[] hardwareAddress = networkInterface2.getHardwareAddress();
                c5.a_2.r(hardwareAddress, "mac");
                for (byte b : hardwareAddress) {
                    // Each byte as two lowercase hex digits plus a colon, e.g. 0x0a, 0xff gives
                    // "0a:ff:".
                    String str = String.format("%02x:", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
                    c5.a_2.r(str, "format(format, *args)");
                    sb.append(str);
                }
            } catch (SocketException e) {
                Log.e("o", "" + e.getMessage());
            }
            int length = sb.length();
            // Drops the trailing colon; a buffer left empty by a failed lookup stays empty.
            if (length > 0) {
                sb.deleteCharAt(length - 1);
            }
            String mac = sb.toString();
            c5.a_2.r(mac, "buffer.toString()");
            return mac;
        }
        // No interface matched the active transport.
        return "";
    }

    @JavascriptInterface
    public final int getNetworkType() {
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // Legacy TYPE_ constant, e.g. 1 for Wi-Fi; -1 when there is no manager or no
                // active network.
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
        c5.a_2.o(connectivityManager);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities != null) {
            isWifi = networkCapabilities.hasTransport(1);
        } else {
            isWifi = false;
        }
        // Only Wi-Fi has an SSID; other transports return an empty string.
        if (!isWifi) {
            Log.i("o", "Not connecting to the WIFI.");
            return "";
        }
        WifiManager wifiManager = (WifiManager) this.wifiManagerProvider.getValue();
        WifiInfo connectionInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        if (connectionInfo == null) {
            return "";
        }
        String ssid = connectionInfo.getSSID();
        c5.a_2.r(ssid, "ssid");
        // The platform reports "<unknown ssid>" when the name cannot be read; a readable name
        // keeps the double quotes the platform adds.
        if (!(ssid.length() == 0) && !c5.a_2.c(ssid, "<unknown ssid>")) {
            return ssid;
        }
        return "";
    }

    @JavascriptInterface
    public final String getSignalStrength() {
        int rssi;
        ConnectivityManager connectivityManager = this.connectivityManager;
        c5.a_2.o(connectivityManager);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities != null ? !networkCapabilities.hasTransport(1) : true) {
            Log.i("o", "Not connecting to the WIFI.");
            // Integer.MIN_VALUE marks no reading and maps to level 0 below.
            rssi = Integer.MIN_VALUE;
        } else {
            WifiManager wifiManager = (WifiManager) this.wifiManagerProvider.getValue();
            WifiInfo connectionInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
            rssi = connectionInfo != null ? connectionInfo.getRssi() : Integer.MIN_VALUE;
        }
        // Maps RSSI onto levels 0..100; e.g. -100 dBm or lower gives 0, -55 dBm or higher gives
        // 100.
        int signalLevel = WifiManager.calculateSignalLevel(rssi, 101);
        Log.i("o", "RSSI: " + rssi + "; Signal Level: " + signalLevel);
        return String.valueOf(signalLevel);
    }

    @JavascriptInterface
    public final boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = this.connectivityManager;
        // Without a connectivity manager the network is reported as connected.
        return connectivityManager != null ? a.b_2.B(connectivityManager) : true;
    }
}
