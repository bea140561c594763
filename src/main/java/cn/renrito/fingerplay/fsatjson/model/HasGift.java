package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

/**
 * Reply of the gift check on the shop API: code 0 is success, value says whether the game has gifts.
 */
public class HasGift implements Serializable {
	private int code;
	private HasGiftDetail value;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public HasGiftDetail getValue() {
		return value;
	}

	public void setValue(HasGiftDetail value) {
		this.value = value;
	}
}
