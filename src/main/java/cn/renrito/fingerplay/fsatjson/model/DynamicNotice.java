/*
 * Adds the dynamic page's counts of new follows and new messages to Response's code and msg. The
 * counts sit in a nested Value that is reached through getValue().
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

/**
 * 动态页的新关注数与新消息数
 */
public class DynamicNotice extends Response {
	private Value value;

	public Value getValue() {
		return value;
	}

	public void setValue(Value value) {
		this.value = value;
	}

	public static class Value implements Serializable {
		/**
		 * Both counts are primitive ints, so they read 0 when the reply never sets them.
		 */
		private int attentionCount;
		private int messageCount;

		public int getAttentionCount() {
			return attentionCount;
		}

		public void setAttentionCount(int attentionCount) {
			this.attentionCount = attentionCount;
		}

		public int getMessageCount() {
			return messageCount;
		}

		public void setMessageCount(int messageCount) {
			this.messageCount = messageCount;
		}
	}
}
