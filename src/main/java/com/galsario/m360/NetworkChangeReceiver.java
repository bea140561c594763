/*
 * Reacts to connectivity broadcasts by working out the device's current local address and
 * restarting discovery only when that address changes. lastAddress holds the last host address
 * seen. It is cleared when no network is active, so the next connection is always treated as new.
 */
package com.galsario.m360;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;

import com.galsario.utils.MacAddressUtil;

class NetworkChangeReceiver extends BroadcastReceiver
{
    private String      lastAddress;
    final AppService service;

    NetworkChangeReceiver(AppService service)
    {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {

        // Broadcasts with any other action are ignored.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))
        {
            service.log.debug("Network connectivity changed, updating UI");

            ConnectivityManager conn = (ConnectivityManager) service
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            final NetworkInfo activeNetworkInfo = conn.getActiveNetworkInfo();
            if (null == activeNetworkInfo)
            {
                // Active network is not available
                service.notifyCachedServices();
                lastAddress = null;
                return;
            }

            final WifiManager wifiManager = (WifiManager) context
                            .getSystemService(Context.WIFI_SERVICE);
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            InetAddress address = null;
            // An IP of 0 from WifiInfo means there is no Wi-Fi address, so the fallback lookup is
            // tried instead.
            if (null != wifiInfo && wifiInfo.getIpAddress() != 0)
                address = MacAddressUtil.toInetAddress(wifiInfo.getIpAddress());

            if (null == address)
                address = MacAddressUtil
                        .getLocalAddress(service.getApplicationContext());

            String hostAddress = (null != address) ? address.getHostAddress() : null;
            // With lastAddress null the branch runs even if no address was found, passing null on;
            // a null hostAddress with a known lastAddress leaves everything unchanged.
            if (null == lastAddress || (null != hostAddress && !lastAddress.equals(hostAddress)))
            {
                lastAddress = hostAddress;
                service.notifyCachedServices();
                // onAddressChanged closes the old instance itself before it opens the new one.
                service.bonjour.onAddressChanged(address);
            }
        }
    }
}
