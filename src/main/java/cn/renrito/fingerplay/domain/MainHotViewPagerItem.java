/*
 * Holds a recommended slot's target, type, image, extra value and title; only isHotGame can change
 * after construction.
 */
package cn.renrito.fingerplay.domain;

/**
 * 首页与发现页的推荐位 (轮播图, 发现页格子)
 * type: 1 游戏, 2 视频, 3 专辑, 4 网页, 5 明星
 */
public class MainHotViewPagerItem {

	private int id;
	private String relateValue;
	private int type;
	private String imageUrl;
	private String extend;
	private String title;
	private boolean isHotGame;

	public MainHotViewPagerItem(int id, int type, String imageUrl, String extend, String title) {
		// Passes the id on as text, then stores it as well: id 42 gives relateValue "42" and getId
		// 42.
		this(String.valueOf(id), type, imageUrl, extend, title);
		this.id = id;
	}

	/**
	 * This form leaves id at 0, and getRelateValue is the only way to read the target.
	 */
	public MainHotViewPagerItem(String relateValue, int type, String imageUrl, String extend, String title) {
		this.relateValue = relateValue;
		this.type = type;
		this.imageUrl = imageUrl;
		this.extend = extend;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public String getRelateValue() {
		return relateValue;
	}

	public int getType() {
		return type;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getExtend() {
		return extend;
	}

	public String getTitle() {
		return title;
	}

	public void setHotGame(boolean isHotGame) {
		this.isHotGame = isHotGame;
	}
}
