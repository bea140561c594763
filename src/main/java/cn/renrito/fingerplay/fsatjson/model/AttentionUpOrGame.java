/*
 * Plain data holder for a followed item; the id names a streamer or a game depending on the type,
 * so the id alone does not identify the entry.
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

/**
 * 动态关注条目的主播或游戏. type: 1 主播, 2 游戏
 */
public class AttentionUpOrGame implements Serializable {
	private int type;
	private int id;
	private String img;
	private String name;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
