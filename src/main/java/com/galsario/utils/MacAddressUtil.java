package com.galsario.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collections;

/**
 * The device's Wi-Fi MAC and local address.
 */
public class MacAddressUtil {

    private static final String UNKNOWN_MAC = "02:00:00:00:00:00";

    /** The Wi-Fi MAC as aa:bb:cc:dd:ee:ff; the placeholder address Android gives apps when it is hidden. */
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? UNKNOWN_MAC : mac;
    }

    /** The address of an IPv4 number as WifiInfo gives it (little-endian). */
    public static InetAddress toInetAddress(int ip) {
        byte[] bytes = { (byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24) };
        try {
            return InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    /** The first IPv4 address of an interface that is up, the loopback one if there is no other. */
    public static InetAddress getLocalAddress(Context context) {
        InetAddress loopback = null;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp()) {
                    continue;
                }
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address) {
                        if (!a.isLoopbackAddress()) {
                            return a;
                        }
                        loopback = a;
                    }
                }
            }
        } catch (Exception e) {
            return loopback;
        }
        return loopback;
    }
}
