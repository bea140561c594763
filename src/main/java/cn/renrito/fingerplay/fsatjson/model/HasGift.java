package cn.renrito.fingerplay.fsatjson.model;

/**
 * Reply of the gift check on the shop API: code 0 is success, value says whether the game has gifts.
 */
public class HasGift extends Response {
	private HasGiftDetail value;

	public HasGiftDetail getValue() {
		return value;
	}

	public void setValue(HasGiftDetail value) {
		this.value = value;
	}
}
