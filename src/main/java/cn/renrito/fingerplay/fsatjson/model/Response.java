package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

/**
 * Plain reply of a write request: code 0 is success, msg tells why not.
 */
public class Response implements Serializable {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
