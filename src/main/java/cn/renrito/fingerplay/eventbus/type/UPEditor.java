/*
 * Event carrying the name used as the reply hint on a message board.
 */
package cn.renrito.fingerplay.eventbus.type;

/**
 * UP主留言板要回复某人: name 为输入框提示
 *
 */
public class UPEditor {
	private String name;

	public UPEditor(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
