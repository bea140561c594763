package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;
import java.util.List;

/**
 * The shop's gift list of a game: code 0 and value.gifts.
 */
public class GiftList extends Response {
	private Value value;

	public Value getValue() {
		return value;
	}

	public void setValue(Value value) {
		this.value = value;
	}

	public static class Value implements Serializable {
		private List<Gift> gifts;

		public List<Gift> getGifts() {
			return gifts;
		}

		public void setGifts(List<Gift> gifts) {
			this.gifts = gifts;
		}
	}
}
