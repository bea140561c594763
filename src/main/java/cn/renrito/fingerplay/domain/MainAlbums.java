/*
 * Serializable album entry with an id, name, big and small image URLs, description, total video
 * count, new-video count, a type and a nested list of albums. The eight-argument constructor
 * assigns everything and then builds the view map. The seven-argument one skips the map and leaves
 * newVideoNUm at 0. OnInitMap picks the image by type and builds no map for any type other than
 * MAIN_ALBUM_TOP or MAIN_ALBUM_NORMAL. Two accessor pairs, getsmallImageUrl/setsmallImageUrl and
 * getSmallImageUrl/setSmallImageUrl, read and write the same smallImageUrl field.
 */
package cn.renrito.fingerplay.domain;

import android.annotation.SuppressLint;

import cn.renrito.fingerplay.activity.R;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 首页精品专题
 * 
 */
public class MainAlbums extends BaseViewItem implements Serializable{

	/**
	 * Type value whose map entry shows the small image; the others below use the big image or get
	 * no map.
	 */
	public final static int MAIN_ALBUM_TOP = 0x1;

	// 首页专辑类别
	public final static int MAIN_ALBUM_NORMAL = 0x2;

	// 播放专辑类别
	public final static int PLAY_ALBUM_NORMAL = 0x3;

	/**
	 * 专辑主体（专辑）
	 */
	private String albumName;

	/**
	 * 专辑id（专辑）
	 */
	private int id;

	/**
	 * 大图内容（专辑）
	 */
	private String bigImageUrl;

	/**
	 * 小图内容（专辑）
	 */
	private String smallImageUrl;

	/**
	 * 视频描述（详情）
	 */
	private String description;

	/**
	 * 视频总数
	 */
	private int videoCount;
	
	/**
	 * 视频更新数
	 */
	private int newVideoNUm;

	/**
	 * 视频列表（专辑）
	 */
	private List<MainAlbums> list;

	/**
	 * 视频元素类型（专辑，状态）
	 */
	private int type;

	/**
	 * @param id
	 *            专辑id
	 * @param albumName
	 *            专辑名称
	 * @param bigImageUrl
	 *            专辑大图地址
	 * @param smallImageUrl
	 *            专辑小图地址
	 * @param type
	 *            类型
	 * @param description
	 *            视频描述
	 * @param count
	 *            专辑视频总数
	 * @param newVideoNUm
	 *            视频更新数
	 */
	public MainAlbums(int id, String albumName, String bigImageUrl,
			String smallImageUrl, int type, String description, int count , int newVideoNUm) {
		super();
		this.id = id;
		this.albumName = albumName;
		this.bigImageUrl = bigImageUrl;
		this.smallImageUrl = smallImageUrl;
		this.type = type;
		this.description = description;
		this.videoCount = count;
		this.newVideoNUm=newVideoNUm;
		// Runs last so OnInitMap sees type, both image URLs, albumName and newVideoNUm already
		// assigned.
		OnInitMap();
	}

	/**
	 * 不含视频更新数，不初始化视图映射
	 */
	public MainAlbums(int id, String albumName, String bigImageUrl,
			String smallImageUrl, int type, String description, int count) {
		super();
		this.id = id;
		this.albumName = albumName;
		this.bigImageUrl = bigImageUrl;
		this.smallImageUrl = smallImageUrl;
		this.type = type;
		this.description = description;
		this.videoCount = count;
		
	}
	
	public int getNewVideoNUm() {
		return newVideoNUm;
	}

	public void setNewVideoNUm(int newVideoNUm) {
		this.newVideoNUm = newVideoNUm;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}

	/**
	 * Same field as getSmallImageUrl; both spellings stay in use.
	 */
	public String getsmallImageUrl() {
		return smallImageUrl;
	}

	public void setsmallImageUrl(String imageUrl) {
		this.smallImageUrl = imageUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<MainAlbums> getList() {
		return list;
	}

	public void setList(List<MainAlbums> list) {
		this.list = list;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getVideoCount() {
		return videoCount;
	}

	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}

	@SuppressLint("UseSparseArrays")
	@Override
	protected void OnInitMap() {
		// Example: type 0x1 maps the image view to smallImageUrl, 0x2 maps it to bigImageUrl, and
		// 0x3 (PLAY_ALBUM_NORMAL) matches neither branch, so setmMap is never called. This
		// override does not call super.OnInitMap.
		if (type == MAIN_ALBUM_TOP) {
			LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
			map.put(R.id.id_album_normal_image, smallImageUrl);
			map.put(R.id.id_album_normal_text, albumName);
			// The update count goes in as a boxed Integer, not as text.
			map.put(R.id.id_main_album_normal_update_num, newVideoNUm);
			if (map != null) {
				setmMap(map);
		}
			
		} else if (type == MAIN_ALBUM_NORMAL) {
			LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
			map.put(R.id.id_album_normal_image, bigImageUrl);
			map.put(R.id.id_album_normal_text, albumName);
			map.put(R.id.id_main_album_normal_update_num, newVideoNUm);
			if (map != null) {
				setmMap(map);
			}

		}
	}
}
