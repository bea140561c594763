/*
 * Data holder filled by AirplayListener; features is the parsed hex bitmask whose 0x80 bit decides
 * whether the device is reported. toString needs a non-null address and prints features in hex,
 * 128 as "0x80".
 */
package com.galsario.m360.bonjour;

import java.net.InetAddress;

public class MirrorDevice {
	public String type;
	public String name;
	public InetAddress address;
	public int port;
	public String deviceId;
	public int features;
	public boolean auth;
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
        sb.append("<").append(Integer.toHexString(hashCode()));
        sb.append(" name:" + name);
        sb.append(" type:" + type);
        sb.append(" address:" + address.getHostAddress());
        sb.append(" port:" + port);
        sb.append(" deviceId:" + deviceId);
        sb.append(" features:0x" + Integer.toHexString(features));
        sb.append(" auth:" + auth);
        sb.append(">");
        return sb.toString();
	}
}
