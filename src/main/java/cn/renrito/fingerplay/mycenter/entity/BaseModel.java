/*
 * Adds the server's code and message to BaseViewItem. User-center entities that extend it inherit
 * both the view-item base and the reply status.
 */
package cn.renrito.fingerplay.mycenter.entity;

import cn.renrito.fingerplay.domain.BaseViewItem;

/**
 * 用户中心实体的基类: 服务器返回的 code 与 msg
 */
public class BaseModel extends BaseViewItem {

	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
