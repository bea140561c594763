/*
 * Serializable game record holding the ID, cover and small-image URLs (remote and local), game
 * type, name, download URL, video count and a list of related video items. The no-arg constructor
 * calls OnInitMap, which this class does not override, so the inherited version runs. The full
 * constructor only stores its arguments and does not call it. Equality and hashing depend on
 * gameId alone, so two records with the same id are treated as one in hash-based collections even
 * if every other field differs.
 */
package cn.renrito.fingerplay.domain;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.List;

/**
 *游戏项目
 */
@SuppressLint("UseSparseArrays")
public class GameViewItem extends BaseViewItem implements Serializable{

	// 游戏ID
	private int gameId;

	// 大图片资源网络地址
	private String coverUrl;

	// 大图片资源本地地址
	private String coverLocalUrl;

	// 小图片资源网络地址
	private String smallImageUrl;

	// 小图片资源本地地址
	private String smallImageLocalUrl;

	// 游戏类型
	private String gameType;

	// 游戏名称
	private String gameName;

	// 游戏下载地址
	private String gameDownLoadUrl;
	
	// 游戏视频数量
	private int videoNum;
	
	// 游戏相关视频列表
	private List<MainHotsLViewItem> gameVideoList;

	/**
	 * All fields keep their Java defaults here (null references, 0 for gameId and videoNum).
	 */
	public GameViewItem() {
		OnInitMap();
	}

	/**
	 * 构造函数
	 * 
	 * @param gameId
	 * @param coverUrl
	 * @param coverLocalUrl
	 * @param smallImageUrl
	 * @param smallImageLocalUrl
	 * @param gameType
	 * @param gameName
	 * @param gameDownLoadUrl
	 * @param videoNum
	 * @param gameVideoList
	 */
	public GameViewItem(int gameId, String coverUrl, String coverLocalUrl,
			String smallImageUrl, String smallImageLocalUrl, String gameType,
			String gameName, String gameDownLoadUrl, int videoNum,List<MainHotsLViewItem> gameVideoList) {
		// Stores the list reference passed in as is; OnInitMap is not called on this path.
		super();
		this.gameId = gameId;
		this.coverUrl = coverUrl;
		this.coverLocalUrl = coverLocalUrl;
		this.smallImageUrl = smallImageUrl;
		this.smallImageLocalUrl = smallImageLocalUrl;
		this.gameType = gameType;
		this.gameName = gameName;
		this.gameDownLoadUrl = gameDownLoadUrl;
		this.videoNum = videoNum;
		this.gameVideoList = gameVideoList;
	}

	/*
	 * 获取游戏ID
	 */
	public int getGameId() {
		return gameId;
	}

	/**
	 * 设置游戏ID
	 */
	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	/**
	 * 获取大图片资源网络地址
	 */
	public String getCoverUrl() {
		return coverUrl;
	}

	/**
	 * 设置大图片资源网络地址
	 */
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	/**
	 * 获取大图片资源本地地址
	 */
	public String getCoverLocalUrl() {
		return coverLocalUrl;
	}

	/**
	 * 设置大图片资源本地地址
	 */
	public void setCoverLocalUrl(String coverLocalUrl) {
		this.coverLocalUrl = coverLocalUrl;
	}

	/**
	 * 获取小图片资源网络地址
	 */
	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	/**
	 * 设置小图片资源网络地址
	 */
	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	/**
	 * 获取小图片资源本地地址
	 */
	public String getSmallImageLocalUrl() {
		return smallImageLocalUrl;
	}

	/**
	 * 设置小图片资源本地地址
	 */
	public void setSmallImageLocalUrl(String smallImageLocalUrl) {
		this.smallImageLocalUrl = smallImageLocalUrl;
	}

	/**
	 * 获取游戏类型
	 */
	public String getGameType() {
		return gameType;
	}

	/**
	 * 设置游戏类型
	 */
	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	/**
	 * 获取游戏名称
	 */
	public String getGameName() {
		return gameName;
	}

	/**
	 * 设置游戏名称
	 */
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * 获取游戏下载地址
	 */
	public String getGameDownLoadUrl() {
		return gameDownLoadUrl;
	}

	/**
	 * 设置游戏下载地址
	 */
	public void setGameDownLoadUrl(String gameDownLoadUrl) {
		this.gameDownLoadUrl = gameDownLoadUrl;
	}
	
	public int getVideoNum() {
		return videoNum;
	}

	public void setVideoNum(int videoNum) {
		this.videoNum = videoNum;
	}

	public List<MainHotsLViewItem> getGameVideoList() {
		return gameVideoList;
	}

	public void setGameVideoList(List<MainHotsLViewItem> gameVideoList) {
		this.gameVideoList = gameVideoList;
	}
	
	@Override
	public String toString() {
		return "GameViewItem [gameId=" + gameId + ", coverResource="
				+ ", coverUrl=" + coverUrl + ", coverLocalUrl="
				+ coverLocalUrl + ", smallImageResource="
				+ ", smallImageUrl=" + smallImageUrl
				+ ", smallImageLocalUrl=" + smallImageLocalUrl + ", gameType="
				+ gameType + ", gameName=" + gameName + ", gameDownLoadUrl="
				+ gameDownLoadUrl + ", videoNum=" + videoNum
				+ ", gameVideoList=" + gameVideoList + "]";
	}
	
	/**
	 * Uses only gameId, matching equals: for gameId 7 the result is 31 * 1 + 7 = 38.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + gameId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass rather than using instanceof means an instance of a subclass never
		// equals a plain GameViewItem, even with the same gameId.
		if (getClass() != obj.getClass())
			return false;
		GameViewItem other = (GameViewItem) obj;
		if (gameId != other.gameId)
			return false;
		return true;
	}
}
