/*
 * Event carrying the name used as the reply hint on a video comment page.
 */
package cn.renrito.fingerplay.eventbus.type;

/**
 * 视频评论页要回复某人: name 为输入框提示
 *
 */
public class VideoReplyEditor {
	private String name;

	public VideoReplyEditor(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
