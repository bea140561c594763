/*
 * Holds the header data of a game detail screen: image links, title, video count, game type,
 * description, the raiders flag and a video id, plus tags, a download link and a package name. The
 * constructor sets only the first eight, so the tag list, download link and package name stay null
 * until their setters are called. The class does not override OnInitMap and its constructor does
 * not call it, so none of these fields are placed into a view map here. All the other members are
 * plain field access.
 */
package cn.renrito.fingerplay.domain;

import java.util.List;

/**
 * 游戏详细界面内容顶部项目
 * 
 */
public class GameInterDetail extends BaseViewItem {

	// 游戏背景图片
	private String sBgBigImageUrl;
	
	// 游戏缩略图图片链接
	private String sIconSmallImageUrl;
	
	// 游戏标题
	private String sTitle;
	
	// 游戏视频总数
	private int sVideoNum;

	// 游戏类型
	private String sGameType;

	// 游戏描述
	private String sDescription;

	// 是否是精品攻略
	private boolean bis_raiders = false;
	
	// 游戏视频ID
	private int nVideoId = 0;

	// 游戏描述标签
	private List<GameTag> sGameTags;

	// 游戏下载链接
	private String downloadUrl;

	// 游戏包名
	private String packageName;

	/**
	 * @param sBgBigImageUrl
	 * @param sIconSmallImageUrl
	 * @param sTitle
	 * @param sVideoNum
	 * @param sGameType
	 * @param sDescription
	 */
	public GameInterDetail(String sBgBigImageUrl, String sIconSmallImageUrl,
			String sTitle, int sVideoNum, String sGameType, String sDescription , boolean bis_raiders, int nVideoId) {
		// bis_raiders defaults to false and nVideoId to 0 in their declarations, but both are
		// overwritten here by the arguments.
		super();
		this.sBgBigImageUrl = sBgBigImageUrl;
		this.sIconSmallImageUrl = sIconSmallImageUrl;
		this.sTitle = sTitle;
		this.sVideoNum = sVideoNum;
		this.sGameType = sGameType;
		this.sDescription = sDescription;
		this.bis_raiders=bis_raiders;
		this.nVideoId = nVideoId;
	}
	
	
	
	/**
	 * @return bis_raiders
	 */
	public boolean isBis_raiders() {
		return bis_raiders;
	}



	/**
	 * @param bis_raiders 要设置的 bis_raiders
	 */
	public void setBis_raiders(boolean bis_raiders) {
		this.bis_raiders = bis_raiders;
	}



	/**
	 * Reads nVideoId despite the sVideoId spelling in the name; setsVideoId writes the same field.
	 */
	public int getsVideoId() {
		return nVideoId;
	}

	public void setsVideoId(int nVideoId) {
		this.nVideoId = nVideoId;
	}

	public String getsBgBigImageUrl() {
		return sBgBigImageUrl;
	}

	public void setsBgBigImageUrl(String sBgBigImageUrl) {
		this.sBgBigImageUrl = sBgBigImageUrl;
	}

	public String getsIconSmallImageUrl() {
		return sIconSmallImageUrl;
	}

	public void setsIconSmallImageUrl(String sIconSmallImageUrl) {
		this.sIconSmallImageUrl = sIconSmallImageUrl;
	}

	public String getsTitle() {
		return sTitle;
	}

	public void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public int getsVideoNum() {
		return sVideoNum;
	}

	public void setsVideoNum(int sVideoNum) {
		this.sVideoNum = sVideoNum;
	}

	public String getsGameType() {
		return sGameType;
	}

	public void setsGameType(String sGameType) {
		this.sGameType = sGameType;
	}

	public String getsDescription() {
		return sDescription;
	}

	public void setsDescription(String sDescription) {
		this.sDescription = sDescription;
	}

	/**
	 * Returns the stored list reference as is, so changes made through it affect this object.
	 */
	public List<GameTag> getsGameTags() {
		return sGameTags;
	}

	public void setsGameTags(List<GameTag> sGameTags) {
		this.sGameTags = sGameTags;
	}

	@Override
	public String toString() {
		// Leaves out downloadUrl and packageName, and labels nVideoId as sVideoId.
		return "GameInterDetail [sBgBigImageUrl=" + sBgBigImageUrl
				+ ", sIconSmallImageUrl=" + sIconSmallImageUrl + ", sTitle="
				+ sTitle + ", sVideoNum=" + sVideoNum + ", sGameType="
				+ sGameType + ", sDescription=" + sDescription
				+ ", bis_raiders=" + bis_raiders + ", sVideoId=" + nVideoId
				+ ", sGameTags=" + sGameTags + "]";
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

}
