/*
 * A plain serializable bean for one shop gift of a game. It has four strings: an image URL, a name
 * and two gift links, each with a getter and a setter.
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

/**
 * A gift of the shop for a game.
 */
public class Gift implements Serializable {
	/**
	 * Every field starts as null, and each setter stores its argument unchecked, null included.
	 */
	private String imgUrl;
	private String name;
	private String giftUrl;
	private String giftMoreUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGiftUrl() {
		return giftUrl;
	}

	public void setGiftUrl(String giftUrl) {
		this.giftUrl = giftUrl;
	}

	public String getGiftMoreUrl() {
		return giftMoreUrl;
	}

	public void setGiftMoreUrl(String giftMoreUrl) {
		this.giftMoreUrl = giftMoreUrl;
	}
}
