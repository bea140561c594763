/*
 * Event carrying the name shown as the hint when replying on a game page.
 */
package cn.renrito.fingerplay.eventbus.type;

/**
 * 评论页要回复某人: 收起游戏页头部, name 为输入框提示
 *
 */
public class CloseHeader {
	private String name;

	public CloseHeader(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
