/*
 * Home-page game entry with an id, name, big image URL, head image, icon, game type, video count
 * and update count. The constructor stores these and then builds a view map from the image URL,
 * the name, a formatted video-count label and the update count. head_image, game_icon and
 * sGameType are kept only for their getters and never enter the map. isHotGame is not a
 * constructor argument, so it stays false until setHotGame is called. The setters do not rebuild
 * the map.
 */
package cn.renrito.fingerplay.domain;

import android.annotation.SuppressLint;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.util.Utils;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.LinkedHashMap;

/**
 * 首页游戏内容
 * 
 */
@SuppressLint("UseSparseArrays")
public class MainGamesGViewItem extends BaseViewItem implements Serializable {
	/**
	 * 游戏ID
	 */
	private int id;

	/**
	 * 游戏名称
	 */
	private String name;

	/**
	 * 游戏大图链接地址
	 */
	private String imgUrl;

	/**
	 * 游戏头像链接地址
	 */
	private String head_image;

	private String game_icon;

	/**
	 * 游戏类型 角色扮演
	 */
	private String sGameType;

	/**
	 * 游戏更新数
	 */
	private int update_num;

	/**
	 * 视频数
	 */
	private long num;

	/**
	 * 热门游戏
	 */
	private boolean isHotGame;

	/**
	 * @return 获取 update_num
	 */
	public int getUpdate_num() {
		return update_num;
	}

	/**
	 * @param update_num
	 *            设置 update_num
	 */
	public void setUpdate_num(int update_num) {
		this.update_num = update_num;
	}

	/**
	 * @return 获取 game_icon
	 */
	public String getGame_icon() {
		return game_icon;
	}

	/**
	 * @param game_icon
	 *            设置 game_icon
	 */
	public void setGame_icon(String game_icon) {
		this.game_icon = game_icon;
	}

	/**
	 * @return 获取 sGameType
	 */
	public String getsGameType() {
		return sGameType;
	}

	/**
	 * @param sGameType
	 *            设置 sGameType
	 */
	public void setsGameType(String sGameType) {
		this.sGameType = sGameType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}

	public long getNum() {
		return num;
	}

	public void setNum(long num) {
		this.num = num;
	}

	public MainGamesGViewItem(int id, String name, String imgUrl,
			String head_image, long num, String sGameType, String game_icon,
			int update_num) {
		super();
		this.id = id;
		this.name = name;
		this.imgUrl = imgUrl;
		this.head_image = head_image;
		this.num = num;
		this.sGameType = sGameType;
		this.game_icon = game_icon;
		this.update_num = update_num;
		// Must follow the assignments, and needs Utils.applicationContext to be non-null, because
		// OnInitMap reads a string resource through it.
		OnInitMap();
	}

	@Override
	protected void OnInitMap() {
		super.OnInitMap();
		LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
		map.put(R.id.game_first_image, imgUrl);
		map.put(R.id.game_first_name_text, name);
		// The count is formatted with the default locale's NumberFormat and then joined to the
		// R.string.video_num text; for num 12345 in a locale that groups with commas, the label
		// starts with "12,345".
		map.put(R.id.game_first_num_text, NumberFormat.getNumberInstance()
				.format(num)
				+ Utils.applicationContext.getString(R.string.video_num));
		// Stored as a boxed Integer, unlike the count above, which is stored as text.
		map.put(R.id.id_main_game_update_num, update_num);
		if (map != null) {
			setmMap(map);
		}
	}

	@Override
	public String toString() {
		return "MainGamesGViewItem [id=" + id + ", name=" + name + ", imgUrl="
				+ imgUrl + ", head_image=" + head_image + ", game_icon="
				+ game_icon + ", sGameType=" + sGameType + ", num=" + num
				+ ", update_num=" + update_num + "]";
	}

	/**
	 * @return 获取 isHotGame
	 */
	public boolean isHotGame() {
		return isHotGame;
	}

	/**
	 * @param isHotGame
	 *            设置 isHotGame
	 */
	public void setHotGame(boolean isHotGame) {
		this.isHotGame = isHotGame;
	}

}
