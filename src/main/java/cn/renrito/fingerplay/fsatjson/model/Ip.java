/*
 * Holds the single ip string of a reply, with a plain getter and setter and no validation.
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

/**
 * app/utility/localdata 的返回: 客户端的外网地址
 */
public class Ip implements Serializable {
	private String ip;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
