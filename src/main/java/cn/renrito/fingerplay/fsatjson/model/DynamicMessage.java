/*
 * Holds one page of dynamic-page messages. The outer bean wraps a nested Value that carries the
 * message list and the page count, so readers call getValue() and then getMessages() or
 * getPageCount().
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;
import java.util.List;

/**
 * 动态页消息列表的一页
 */
public class DynamicMessage implements Serializable {
	/**
	 * Null until setValue is called; getValue returns whatever was stored, including null.
	 */
	private Value value;

	public Value getValue() {
		return value;
	}

	public void setValue(Value value) {
		this.value = value;
	}

	public static class Value implements Serializable {
		private List<Message> messages;
		private int pageCount;

		public List<Message> getMessages() {
			return messages;
		}

		public void setMessages(List<Message> messages) {
			this.messages = messages;
		}

		public int getPageCount() {
			return pageCount;
		}

		public void setPageCount(int pageCount) {
			this.pageCount = pageCount;
		}
	}
}
