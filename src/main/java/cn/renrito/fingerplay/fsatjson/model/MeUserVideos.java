package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

/**
 * Reply of the user video lists (ucenter/user/myvideos, ucenter/up/videolist): code, msg and one page.
 */
public class MeUserVideos implements Serializable {
	private int code;
	private String msg;
	private MeVideos value;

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

	public MeVideos getValue() {
		return value;
	}

	public void setValue(MeVideos value) {
		this.value = value;
	}
}
