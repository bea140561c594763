/*
 * Holds the data of one entry in the hot-content and video lists and turns it into a map from view
 * resource ids to display values. OnInitMap builds that map. It is called by every constructor
 * except the no-argument one, and by setWhichPage. It first picks a layout by whichPage and then,
 * on the main hot page only, by type. It fills a LinkedHashMap in insertion order and passes it to
 * the inherited setmMap. All other setters only store their field, so the map shows field values
 * as they were at the last OnInitMap call.
 */
package cn.renrito.fingerplay.domain;

import android.annotation.SuppressLint;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.util.Utils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 主界面热点listview条目类型
 */

@SuppressLint("UseSparseArrays")
public class MainHotsLViewItem extends BaseViewItem implements Serializable {
	/**
	 * Values for type, which pick the section branch OnInitMap uses when whichPage is MIAN_HOT;
	 * HOT_CONTEST has no branch, so an item with it gets no map from this class.
	 */
	public static final int HOT_GAME=1;//热门游戏
	public static final int HOT_VIDEO=2;//热门视频
	public static final int HOT_ALBUM=3;//推荐专辑
	public static final int HOT_CONTEST=4;//热门赛事
	public static final int HOT_UPLOADER=5;//上传达人
	public static final int HOT_GUESS=6;//热门猜你喜欢
	/**
	 * Values for whichPage, naming the screen the item is shown on; OnInitMap checks these before
	 * type, and ALBUM_VIDEO has no branch.
	 */
	public static final int MIAN_HOT=100;//热门界面
	public static final int INTER_GAME=101;//游戏详情界面
	public static final int ALBUM_VIDEO=102;//专辑视频详情界面
	public static final int RELATED_VIDEO=103;//播放视频界面左下角相关视频
	public static final int PLAY_ALBUM_VIDEO=104;//视频播放界面专辑
	public static final int CELEBRITY_VIDEO=105;//达人视频展示
	
	/**
	 * Section kind, one of the HOT_* values; OnInitMap reads it only when whichPage is MIAN_HOT.
	 */
	private int type;
	private String typeTitle;
	/**
	 * Image URLs start as empty strings, so an item built with the whichPage-only constructor puts
	 * "" rather than null into the map for them, while titles and times stay null.
	 */
	private String bigImageUrl = "";
	private String smallImageUrl = "";

	private String sVideoUrl = "";
	private int videoId;// 专辑ID 视频id
	/**
	 * Kept as a long, so the map receives it boxed as a Long, unlike updateVideoNum, which goes in
	 * as an Integer.
	 */
	private long playNum;

	/**
	 * Screen selector, one of MIAN_HOT to CELEBRITY_VIDEO; it is the first thing OnInitMap checks.
	 */
	private int whichPage;
	private String sVideo_id = "";

	
	private String videoTitle;
	private String videoTime;  
	
	private String videoUpdateTime;
	
	
	private String albumImagUrl;
	private int albumId;
	private String albumTitle;
	private String albumSubTitle;
	
	/**
	 * Shown as the update count for albums and games, and under the like-count view for
	 * HOT_UPLOADER items.
	 */
	private int updateVideoNum;
	/**
	 * Nested items of this same class; the setter stores the given reference, and the list is
	 * printed by toString but never put into the map.
	 */
	private List<MainHotsLViewItem> mainHotslist;
	/**
	 * isHotGame, is720p, is1080p and userType are only stored; OnInitMap never reads them.
	 */
	private boolean isHotGame;// 是否是热门游戏
	
	private boolean is720p;//是否是720P
	private boolean is1080p;//是否是1080P
	
	private int userType;

	 private String videoCode;

	public String getVideoCode() {
		return videoCode;
	}

	public void setVideoCode(String videoCode) {
		this.videoCode = videoCode;
	}

	public int getUpdateVideoNum() {
		return updateVideoNum;
	}

	public void setUpdateVideoNum(int updateVideoNum) {
		this.updateVideoNum = updateVideoNum;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}



	/**
	 * Builds no map because OnInitMap is not called; after filling fields through setters, call
	 * setWhichPage last so the map gets built.
	 */
	public MainHotsLViewItem() {

	}
	/**
	 * Only whichPage is set and type stays 0, which matches no HOT_* value: on MIAN_HOT no map is
	 * built, while the other handled pages get a map of "" image URLs and null texts.
	 */
	public MainHotsLViewItem(int whichPage) {
		this.whichPage=whichPage;
		OnInitMap();
	}

	/**
	 * All fields are assigned before OnInitMap runs, so the map it builds sees the final values;
	 * calling it earlier would put defaults into the map.
	 */
	public MainHotsLViewItem(int type, String typeTitle, String bigImageUrl,
			String smallImageUrl, String sVideoUrl, int videoId, long playNum,int whichPage,String sVideo_id,String videoTitle,String videoTime, String videoUpdateTime,String albumImagUrl,int albumId,String albumTitle,String albumSubTitle,int updateVideoNum,String videoCode) {
		this.type = type;
		this.typeTitle = typeTitle;
		this.bigImageUrl = bigImageUrl;
		this.smallImageUrl = smallImageUrl;
		this.sVideoUrl = sVideoUrl;
		this.videoId = videoId;
		this.playNum = playNum;
		this.whichPage=whichPage;
		this.sVideo_id = sVideo_id;
		this.videoTitle=videoTitle;
		this.videoTime = videoTime;
		this.videoUpdateTime=videoUpdateTime;
		this.albumImagUrl=albumImagUrl;
		this.albumId=albumId;
		this.albumTitle=albumTitle;
		this.albumSubTitle=albumSubTitle;
		this.updateVideoNum=updateVideoNum;
		this.videoCode=videoCode;
		OnInitMap();
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void setType(int type) {
		this.type = type;
	}

	public String getTypeTitle() {
		return typeTitle;
	}

	public void setTypeTitle(String typeTitle) {
		this.typeTitle = typeTitle;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getsVideoUrl() {
		return sVideoUrl;
	}

	public void setsVideoUrl(String sVideoUrl) {
		this.sVideoUrl = sVideoUrl;
	}

	public int getVideoId() {
		return videoId;
	}

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}

	public long getPlayNum() {
		return playNum;
	}

	public void setPlayNum(long playNum) {
		this.playNum = playNum;
	}

	public int getWhichPage() {
		return whichPage;
	}

	/**
	 * The only setter that rebuilds the map. For example, setType(HOT_VIDEO) followed by
	 * setWhichPage(MIAN_HOT) yields the hot-video map. The reverse order yields none, because type
	 * is still 0 when the map is built.
	 */
	public void setWhichPage(int whichPage) {
		this.whichPage = whichPage;
		OnInitMap();
	}

	public String getsVideo_id() {
		return sVideo_id;
	}

	public void setsVideo_id(String sVideo_id) {
		this.sVideo_id = sVideo_id;
	}

	public String getVideoTime() {
		return videoTime;
	}

	public void setVideoTime(String videoTime) {
		this.videoTime = videoTime;
	}

	public String getVideoUpdateTime() {
		return videoUpdateTime;
	}

	public void setVideoUpdateTime(String videoUpdateTime) {
		this.videoUpdateTime = videoUpdateTime;
	}

	public String getAlbumImagUrl() {
		return albumImagUrl;
	}

	public void setAlbumImagUrl(String albumImagUrl) {
		this.albumImagUrl = albumImagUrl;
	}
	
	public int getAlbumId() {
		return albumId;
	}

	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

	public String getAlbumTitle() {
		return albumTitle;
	}

	public void setAlbumTitle(String albumTitle) {
		this.albumTitle = albumTitle;
	}

	public String getAlbumSubTitle() {
		return albumSubTitle;
	}

	public void setAlbumSubTitle(String albumSubTitle) {
		this.albumSubTitle = albumSubTitle;
	}

	public List<MainHotsLViewItem> getMainHotslist() {
		return mainHotslist;
	}

	public void setMainHotslist(List<MainHotsLViewItem> mainHotslist) {
		this.mainHotslist = mainHotslist;
	}
	
	

	public boolean isHotGame() {
		return isHotGame;
	}
	public void setHotGame(boolean isHotGame) {
		this.isHotGame = isHotGame;
	}

	public boolean isIs720p() {
		return is720p;
	}

	public void setIs720p(boolean is720p) {
		this.is720p = is720p;
	}

	public boolean isIs1080p() {
		return is1080p;
	}

	public void setIs1080p(boolean is1080p) {
		this.is1080p = is1080p;
	}

	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	
	@Override
	public String toString() {
		// Covers most fields for logging; videoCode, updateVideoNum, the flags and userType are
		// left out.
		return "MainHotsLViewItem [type=" + type + ", typeTitle=" + typeTitle
				+ ", bigImageUrl=" + bigImageUrl + ", smallImageUrl="
				+ smallImageUrl + ", sVideoUrl=" + sVideoUrl + ", videoId="
				+ videoId + ", playNum=" + playNum + ", whichPage="
				+ whichPage + ", sVideo_id=" + sVideo_id + ", videoTitle="
				+ videoTitle + ", videoTime=" + videoTime
				+ ", videoUpdateTime=" + videoUpdateTime + ", albumImagUrl="
				+ albumImagUrl + ", albumId=" + albumId + ", albumTitle="
				+ albumTitle + ", albumSubTitle=" + albumSubTitle
				+ ", mainHotslist=" + mainHotslist + "]";
	}
	@Override
	protected void OnInitMap() {
		// Runs the base version first; a whichPage or type with no branch below makes no further
		// setmMap call.
		super.OnInitMap();
		// Main hot page, where the layout depends on the section type; for example, whichPage 100
		// with type 2 takes the HOT_VIDEO branch and builds eight entries, starting with typeTitle
		// under the section title view.
		if(whichPage==MIAN_HOT){
			//如果是主界面
			if(type==MainHotsLViewItem.HOT_ALBUM){
				//推荐专辑
				LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
		        
		        // Keys mapped to "" are views that get no data from the item but still appear in
		        // the map. The more label is read through Utils.applicationContext, which must be
		        // set before such an item is built.
		        map.put(R.id.id_hot_type_text, typeTitle);//标题
		        map.put(R.id.id_hot_gridview, "");//列表布局
		        map.put(R.id.id_hot_album_type_more_text,Utils.applicationContext.getString(R.string.more));//分类更多
		        map.put(R.id.id_hot_recomment_album_img, albumImagUrl);//专辑图片
		        map.put(R.id.id_hot_recomment_album_update_num, updateVideoNum);//更新...
		        map.put(R.id.id_hot_recomment_album_title, albumTitle);//专辑标题
		        map.put(R.id.id_hot_recomment_album_subtitle, albumSubTitle);//专辑副标题
		        if (map != null)
		            this.setmMap(map);
				
			}else if(type == MainHotsLViewItem.HOT_VIDEO){
				//热门视频
				LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
		        
		        map.put(R.id.id_hot_video_type_text, typeTitle);//标题
		        map.put(R.id.id_hot_video_gridview, "");//列表布局
		        // Uses the same normal grid view ids as the INTER_GAME and CELEBRITY_VIDEO
		        // branches, so one grid cell layout serves all three.
		        map.put(R.id.hd_image, "");//高清显示
		        map.put(R.id.id_normal_grid_bigimage, bigImageUrl);
		        map.put(R.id.id_normal_grid_video_count, playNum);//观看人数
		        map.put(R.id.id_normal_grid_small_image, smallImageUrl);
		        map.put(R.id.id_normal_grid_video_title, videoTitle);//视频标题
		        map.put(R.id.id_normal_grid_video_updtate_time, videoUpdateTime);//更新时间
		        if (map != null)
		            this.setmMap(map);
			}else if(type== MainHotsLViewItem.HOT_GAME){
				//热门游戏
				LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
		        // Game sections reuse the video fields: smallImageUrl goes to the game icon, and
		        // playNum to the watcher count.
		        map.put(R.id.id_hot_game_type_text, typeTitle);//标题
		        map.put(R.id.id_hot_game_gridview, "");//列表布局
		        map.put(R.id.id_main_hot_game_gridview_image, smallImageUrl);//游戏图标
		        map.put(R.id.id_main_hot_game_gridview_update, updateVideoNum);
		        map.put(R.id.id_main_game_category_gridview_text, videoTitle);//视频标题
		        map.put(R.id.id_main_game_category_gridview_count, playNum);//观看人数
		        map.put(R.id.id_hot_game_type_more_text, Utils.applicationContext.getString(R.string.more));//分类更多
		        if (map != null)
		            this.setmMap(map);
			}else if(type ==MainHotsLViewItem.HOT_UPLOADER){
				//上传达人
				LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
		        // Uploader cells put fields under other meanings: bigImageUrl under the user
		        // photo, videoTitle under the user name, playNum under the user video view and
		        // updateVideoNum under the like count.
		        map.put(R.id.id_hot_celebrity_type_text, typeTitle);//标题
		        map.put(R.id.id_hot_celebrity_gridview, "");//列表布局
		        map.put(R.id.id_main_hot_up_center_user_photo, bigImageUrl);//用户头像
		        map.put(R.id.id_main_hot_up_center_user_video, playNum);
		        map.put(R.id.id_main_hot_up_center_user_name, videoTitle);//用户名
		        map.put(R.id.id_main_hot_up_center_user_like_num, updateVideoNum);//点赞数
		        map.put(R.id.id_hot_celebrity_type_more_text, Utils.applicationContext.getString(R.string.more));//分类更多
		        if (map != null)
		            this.setmMap(map);
			}else if(type==MainHotsLViewItem.HOT_GUESS){
				// Guess-you-like entries put albumTitle, not videoTitle, under the game name view,
				// and smallImageUrl under the game image.
				LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
		        map.put(R.id.id_hot_guess_like_listview, "");
		        map.put(R.id.guess_like_game_img, smallImageUrl);
		        map.put(R.id.guess_like_game_name, albumTitle);
		        map.put(R.id.guess_like_video_name, videoTitle);
		        if (map != null)
		            this.setmMap(map);
			}
		}else if(whichPage==INTER_GAME){
			//游戏详情视频
			LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
	        
	        // Game detail page, with the same grid cell entries as HOT_VIDEO but under the game
	        // grid list key and with no section title.
	        map.put(R.id.id_inter_game_gridview, "");//列表布局
	        map.put(R.id.hd_image, "");//高清显示
	        map.put(R.id.id_normal_grid_bigimage, bigImageUrl);
	        map.put(R.id.id_normal_grid_video_count, playNum);//观看人数
	        map.put(R.id.id_normal_grid_small_image, smallImageUrl);
	        map.put(R.id.id_normal_grid_video_title, videoTitle);//视频标题
	        map.put(R.id.id_normal_grid_video_updtate_time, videoUpdateTime);//更新时间
	        if (map != null)
	            this.setmMap(map); 
		}else if(whichPage==RELATED_VIDEO){
			LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
			// Related videos show videoTime, the duration field, rather than videoUpdateTime, and
			// add no list layout key.
			map.put(R.id.imageview_xiangguan, bigImageUrl);
			map.put(R.id.id_video_play_related_play_time, videoTime);
			map.put(R.id.textView_name, videoTitle);//视频标题
			map.put(R.id.textView_number, playNum);//观看人数
			 if (map != null)
		            this.setmMap(map); 
		}else if(whichPage==PLAY_ALBUM_VIDEO){
			// 专辑其他内容
			LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
			// Album entries during playback; the image layout, now-playing mark and HD mark views
			// only get their keys, with "" as value.
			map.put(R.id.id_video_play_album_gridview, "");
			map.put(R.id.id_video_play_album_img_layout, "");// 专辑图片布局
			map.put(R.id.id_video_play_album_now_play_img, "");// 专辑当前播放视频标识图片
			map.put(R.id.album_hd_image, "");// 专辑高清标识
			map.put(R.id.id_video_play_album_img, bigImageUrl);// 专辑图片
			map.put(R.id.id_video_play_album_small_image, smallImageUrl);// 专辑小图
			map.put(R.id.id_video_play_album_viedo_update_time, videoUpdateTime);// 专辑视频更新时间
			map.put(R.id.id_video_play_album_viedo_time, videoTime);// 视频时长
			map.put(R.id.id_video_play_album_video_title, videoTitle);// 视频标题
			map.put(R.id.id_video_play_album_play_num, playNum);// 点击
			if (map != null)
				this.setmMap(map);
		}else if(whichPage==CELEBRITY_VIDEO){
			//达人视频
			LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
	        
	        // Uploader video page, with the same entries as INTER_GAME except for the list key.
	        map.put(R.id.id_celebrity_video_gridview, "");//列表布局
	        map.put(R.id.hd_image, "");//高清显示
	        map.put(R.id.id_normal_grid_bigimage, bigImageUrl);
	        map.put(R.id.id_normal_grid_video_count, playNum);//观看人数
	        map.put(R.id.id_normal_grid_small_image, smallImageUrl);
	        map.put(R.id.id_normal_grid_video_title, videoTitle);//视频标题
	        map.put(R.id.id_normal_grid_video_updtate_time, videoUpdateTime);//更新时间
	        if (map != null)
	            this.setmMap(map); 
		}
	}

}
