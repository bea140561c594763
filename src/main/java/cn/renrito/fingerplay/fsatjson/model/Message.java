/*
 * Models one dynamic-page message as a serializable bean. It carries ids, type codes, display
 * strings, reply contents, times and floor numbers, each set field by field. Times stay as the
 * strings received. Identity is narrowed to the pair of id and type through equals and hashCode,
 * so lists and sets of messages treat two objects as duplicates whenever that pair matches,
 * whatever the other fields hold.
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

/**
 * 动态页的消息. type: 1 系统通知, 2 游戏评论的回复, 3 其他回复;
 * replyTypeId 说明 relatedId 指向什么 (1 游戏, 2 视频, 3 专辑, 4 用户, 5 自己)
 */
public class Message implements Serializable {
	private int id;
	private int type;
	private String title;
	private String url;
	private int replyTypeId;
	private int relatedId;
	private int extendValue;
	private String userName;
	private String serverTime;
	private String messageTime;
	private String messageContent;
	private String replyUserImg;
	private String replyUserName;
	private String replyContent;
	private String replyedContent;
	private String replyedTime;
	private int floorNum;
	private int replyFloorNum;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getReplyTypeId() {
		return replyTypeId;
	}

	public void setReplyTypeId(int replyTypeId) {
		this.replyTypeId = replyTypeId;
	}

	public int getRelatedId() {
		return relatedId;
	}

	public void setRelatedId(int relatedId) {
		this.relatedId = relatedId;
	}

	public int getExtendValue() {
		return extendValue;
	}

	public void setExtendValue(int extendValue) {
		this.extendValue = extendValue;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public String getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getReplyUserImg() {
		return replyUserImg;
	}

	public void setReplyUserImg(String replyUserImg) {
		this.replyUserImg = replyUserImg;
	}

	public String getReplyUserName() {
		return replyUserName;
	}

	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyedContent() {
		return replyedContent;
	}

	public void setReplyedContent(String replyedContent) {
		this.replyedContent = replyedContent;
	}

	public String getReplyedTime() {
		return replyedTime;
	}

	public void setReplyedTime(String replyedTime) {
		this.replyedTime = replyedTime;
	}

	public int getFloorNum() {
		return floorNum;
	}

	public void setFloorNum(int floorNum) {
		this.floorNum = floorNum;
	}

	public int getReplyFloorNum() {
		return replyFloorNum;
	}

	public void setReplyFloorNum(int replyFloorNum) {
		this.replyFloorNum = replyFloorNum;
	}

	/**
	 * 同一条消息: type 与 id 相同
	 */
	@Override
	public boolean equals(Object o) {
		// The instanceof test also rejects null, so equals(null) returns false without a separate
		// check. Instances of a subclass with a matching id and type also count as equal.
		if (!(o instanceof Message)) {
			return false;
		}
		Message other = (Message) o;
		// Only id and type are compared; title, times and contents are ignored. A refreshed copy
		// of a message therefore equals the old one, and List.contains or a HashSet sees it as
		// already present.
		return id == other.id && type == other.type;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal messages always share a hash. For id 5 and
		// type 2 it gives 31 * 5 + 2 = 157. For a large id, 31 * id wraps in int arithmetic, but
		// equal messages still get the same value.
		return 31 * id + type;
	}
}
