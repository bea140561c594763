/*
 * Fixed once built: no setters exist, so the download id, game id and address never change after
 * construction.
 */
package cn.renrito.fingerplay.fsatjson.model;

/**
 * 交给系统下载管理器的游戏安装包: 下载 id, 游戏 id 与地址
 */
public class DownloadApk {
	private long id;
	private int gameId;
	private String downloadUrl;

	public DownloadApk(long id, int gameId, String downloadUrl) {
		this.id = id;
		this.gameId = gameId;
		this.downloadUrl = downloadUrl;
	}

	public long getId() {
		return id;
	}

	public int getGameId() {
		return gameId;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
