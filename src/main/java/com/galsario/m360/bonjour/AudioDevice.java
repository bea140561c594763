/*
 * Data holder for an audio service, filled by RaopListener; codec, encryption and meta are bit
 * sets with one bit per listed value. toString is for logging and calls address.getHostAddress(),
 * so address must be set.
 */
package com.galsario.m360.bonjour;

import java.net.InetAddress;

public class AudioDevice {
	public String type;
	public String name;
	public InetAddress address;
	public int port;
	public String deviceId;
	public int sampleRate;
	public int sampleSize;
	public int codec;
	public int channel;
	public int encryption;
	public boolean udp;
	public int meta;
	public boolean auth;
	/**
	 * Starts with the identity hash in hex, so separate instances with equal fields can be told
	 * apart.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
        sb.append("<").append(Integer.toHexString(hashCode()));
        sb.append(" name:" + name);
        sb.append(" type:" + type);
        sb.append(" address:" + address.getHostAddress());
        sb.append(" port:" + port);
        sb.append(" deviceId:" + deviceId);
        sb.append(" sampleRate:" + sampleRate);
        sb.append(" sampleSize:" + sampleSize);
        sb.append(" encryption:" + encryption);
        sb.append(" channel:" + channel);
        sb.append(" codec:" + codec);
        sb.append(" meta:" + meta);
        sb.append(" udp:" + udp);
        sb.append(" auth:" + auth);
        sb.append(">");
        return sb.toString();
	}
}
