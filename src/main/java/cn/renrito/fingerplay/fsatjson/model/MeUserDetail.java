package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

/**
 * Reply of ucenter/user/info: code, msg and the logged-in user's details.
 */
public class MeUserDetail implements Serializable {
	private int code;
	private String msg;
	private UserDetail value;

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

	public UserDetail getValue() {
		return value;
	}

	public void setValue(UserDetail value) {
		this.value = value;
	}
}
