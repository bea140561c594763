/*
 * A followed-game entry read from JSON through JSONField names: game_id becomes id, newvideo_num
 * becomes updateNum, name becomes gameName, video_count becomes videoNum, cover_image becomes
 * gamePic and is_recommend becomes isHotGame. Equality and hash code use only id, so two copies of
 * the same game are equal even when counts, name or picture differ, and collections treat them as
 * duplicates.
 */
package cn.renrito.fingerplay.fsatjson.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MyAttentionGame implements Serializable{
	@JSONField(name="game_id")
	private int id;
	@JSONField(name="newvideo_num")
	private int updateNum;
	@JSONField(name="name")
	private String gameName;
	@JSONField(name="video_count")
	private int videoNum;
	@JSONField(name="cover_image")
	private String gamePic;
	@JSONField(name="is_recommend")
	private boolean isHotGame;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUpdateNum() {
		return updateNum;
	}
	public void setUpdateNum(int updateNum) {
		this.updateNum = updateNum;
	}
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public int getVideoNum() {
		return videoNum;
	}
	public void setVideoNum(int videoNum) {
		this.videoNum = videoNum;
	}
	public String getGamePic() {
		return gamePic;
	}
	public void setGamePic(String gamePic) {
		this.gamePic = gamePic;
	}
	/**
	 * Because the field is named isHotGame, its accessors are isHotGame and setHotGame.
	 */
	public boolean isHotGame() {
		return isHotGame;
	}
	public void setHotGame(boolean isHotGame) {
		this.isHotGame = isHotGame;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// For example, id 7 gives 31 * 1 + 7 = 38, and equal ids always give equal hashes.
		result = prime * result + id;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MyAttentionGame other = (MyAttentionGame) obj;
		// The only field compared; every other field is ignored.
		if (id != other.id)
			return false;
		return true;
	}
}
