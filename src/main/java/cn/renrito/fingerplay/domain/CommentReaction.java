/*
 * Holds the server's result code and message, both fixed when the object is built.
 */
package cn.renrito.fingerplay.domain;

/**
 * 服务器对一次提交(评论、点赞、分享、播放计数等)的回复
 */
public class CommentReaction {

	// 0 为成功
	private int code;

	private String msg;

	public CommentReaction(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
