/*
 * Holds one playable video: its source URL, resolved real URL, URLs for each quality, durations,
 * and details about the uploader, game, sharing, gift and activity. setsRealUrl stores the URL and
 * then runs SaveToCache, which records or updates an entry with the same video id in this
 * instance's arr_allPlayItem list. getsRealUrl(quality) builds its answer in stages: the real URL,
 * then that list, then the source URL when there is no video id, then a quality URL, and finally
 * the source URL once isHasReqRealUrl is set. isValid checks the id and title, and calls reset
 * when the check fails.
 */
package cn.renrito.fingerplay.domain;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class playItem {
	
	/**
	 * Each request flag is a separate bit, so flags can be OR-ed into one mask, e.g. REQ_ALBUM |
	 * REQ_VIDEOCOMMENT = 0x01 | 0x08 = 9.
	 */
	public static final int REQ_ALBUM = 0x01;                                                                                                                                                  
	public static final int REQ_VIDEODETAIL = 0x01 << 1;                                                                                                                                       
	public static final int REQ_RELATEDVIDEO = 0x01 << 2;                                                                                                                                      
	public static final int REQ_VIDEOCOMMENT = 0x01 << 3;                                                                                                                                      
	public static final int REQ_VIDEO_ZAN = 0x01 << 4;                                                                                                                                          
	public static final int REQ_VIDEO_ISLIKE = 0x01 << 5;
	public static final int REQ_ADD_VIDEOHISTORY = 0x01 << 6;
	public static final int REQ_PLAYER_VER = 0x01 << 7;
	
	
    private static final String TAG = "playItem";
	private String sSrcUrl="";  //需要播放的url
	private String sRealUrl="";  //搜狐对应说几个文件，播放的时候必须用到对应流畅的url地址
	private String sVideo_id=""; //视频的id
	private String externalFrom;
	boolean isExternal;
	private boolean isHasReqRealUrl=false; //是否获取到真实url
	private String sPlayTitle="";
	private long lVideoTotalLen=0; //默认的时间
	private boolean hasActivity;
	private int nVideoId=0;
	private long nRealTotalLen=0; //当前需要播放的文件时间
	private int nCurVideoQuality=1;  //1流畅 2高清 4超清
	private int videoMustPlayTime;
	/**
	 * Values 1, 2 and 4 match the values noted on nCurVideoQuality; getsRealUrl compares its
	 * quality argument against BETTER (2) and BEST (4).
	 */
	public final static int FLAG_VIDEO_QUALITY_NORMAL=0x01;
	public final static int FLAG_VIDEO_QUALITY_BETTER=FLAG_VIDEO_QUALITY_NORMAL<<1;
	public final static int FLAG_VIDEO_QUALITY_BEST=FLAG_VIDEO_QUALITY_NORMAL<<2;
	private int albumId=0;
	private String videoDes="";
	private int playnum=0;
	private String videoQualityUrlBetter="";
	private String videoQualityUrlBest="";
	private int videoSopQuality=1;
	private String gamaName="";
	private boolean isHotGame=false;
	private int gameid=0;
	private int curCndType=0;
	private String userName="";
	private int userid=0;
	private int upNum=0;
	private boolean isLocked=false;
	private String shareImageUrl="";
	private String videoTime="";
	private String activityLink;
	private String giftLink;
	private int userType;
	
	 /**
	  * Leaves out externalFrom, hasActivity, videoMustPlayTime, activityLink, giftLink, userType
	  * and hasGift, and prints the entry list through each entry's own toString.
	  */
	 @Override
	public String toString() {
		return "playItem [sSrcUrl=" + sSrcUrl + ", sRealUrl=" + sRealUrl
				+ ", sVideo_id=" + sVideo_id + ", isHasReqRealUrl="
				+ isHasReqRealUrl + ", sPlayTitle=" + sPlayTitle
				+ ", lVideoTotalLen=" + lVideoTotalLen + ", nVideoId="
				+ nVideoId + ", nRealTotalLen=" + nRealTotalLen
				+ ", nCurVideoQuality=" + nCurVideoQuality + ", albumId="
				+ albumId + ", videoDes=" + videoDes + ", playnum=" + playnum
				+ ", videoQualityUrlBetter=" + videoQualityUrlBetter
				+ ", videoQualityUrlBest=" + videoQualityUrlBest
				+ ", videoSopQuality=" + videoSopQuality + ", gamaName="
				+ gamaName + ", isHotGame=" + isHotGame + ", gameid=" + gameid
				+ ", curCndType=" + curCndType + ", userName=" + userName
				+ ", userid=" + userid + ", upNum=" + upNum + ", isLocked="
				+ isLocked + ", shareImageUrl=" + shareImageUrl
				+ ", videoTime=" + videoTime + ", shareLink=" + shareLink
				+ ", arr_allPlayItem=" + arr_allPlayItem + "]";
	}

	private String shareLink="";
	/**
	 * Entries are added only by SaveToCache and read by getsRealUrl; the list belongs to this
	 * instance and starts empty, so a new item finds nothing in it.
	 */
	private List<playItem> arr_allPlayItem=new ArrayList<playItem>();
	private boolean hasCountPlayNum;
	 
	 public int getCurCndType() {
		return curCndType;
	}
	 
		public String getExternalFrom() {
			return externalFrom;
		}

		public void setExternalFrom(String externalFrom) {
			this.externalFrom = externalFrom;
		}

		public boolean isExternal() {
			return isExternal;
		}

		public void setExternal(boolean isExternal) {
			this.isExternal = isExternal;
		}
	public void setCurCndType(int curCndType) {
		this.curCndType = curCndType;
	}
	
	 public String getVideoDes() {
		return videoDes;
	}
	 public String getShareImageUrl() {
		return shareImageUrl;
	}
	 public String getShareLink() {
		return shareLink;
	}
	 public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}
	 public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}
	 public String getVideoTime() {
		return videoTime;
	}
	 public void setVideoTime(String videoTime) {
		this.videoTime = videoTime;
	}
	 public int getVideoSopQuality() {
		return videoSopQuality;
	}
	 public void setVideoSopQuality(int videoSopQuality) {
		this.videoSopQuality = videoSopQuality;
	}
	 public int getPlaynum() {
		return playnum;
	}
	 public void setPlaynum(int playnum) {
		this.playnum = playnum;
	}
	 public int getUpNum() {
		return upNum;
	}
	 public void setUpNum(int upNum) {
		this.upNum = upNum;
	}
	public void setVideoDes(String videoDes) {
		this.videoDes = videoDes;
	}
	public int getGameid() {
		return gameid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public void setGameid(int gameid) {
		this.gameid = gameid;
	}
	/**
	 * True only when userid is non-zero and userName is non-null and non-empty.
	 */
	public boolean isVliadUser(){
		if (userid==0 
				||(userName==null || userName.length()==0)) {
			return false;
		}
		return true;
	}
	public boolean isValidGame(){
		if(gameid==0 || (gamaName==null || gamaName.length()==0)){
			return false;
		}
		return true;
	}
	/**
	 * nVideoId must be positive, and both title and sVideo_id must be non-empty; on failure this
	 * also calls reset, so a failed check drops albumId, curCndType and the chosen quality.
	 */
	public boolean isValid(){
		if (nVideoId<=0 ||  (sPlayTitle==null ||  sPlayTitle.length()==0 )  
				|| (sVideo_id==null || sVideo_id.length()==0)  ) {
			reset();
			return false;
		}
		return true;
	}
	public boolean isHotGame() {
		return isHotGame;
	}
	public void setHotGame(boolean isHotGame) {
		this.isHotGame = isHotGame;
	}
	public String getGamaName() {
		return gamaName;
	}
	public void setGamaName(String gamaName) {
		this.gamaName = gamaName;
	}    
	public boolean isLocked() {
		return isLocked;
	}
	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}
	public int getAlbumId() {
		return albumId;
	}
	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}
	public boolean isHasActivity() {
		return hasActivity;
	}
	public void setHasActivity(boolean hasActivity) {
		this.hasActivity = hasActivity;
	}
	public int getVideoMustPlayTime() {
		return videoMustPlayTime;
	}
	public void setVideoMustPlayTime(int videoMustPlayTime) {
		this.videoMustPlayTime = videoMustPlayTime;
	}
	/**
	 * Clears only the album, the curCndType value and the quality, which goes back to NORMAL (1);
	 * URLs, ids and titles stay.
	 */
	public void reset() {
		albumId=0;
		curCndType=0;
		nCurVideoQuality=FLAG_VIDEO_QUALITY_NORMAL;
	}
	public int getnVideoId() {
		return nVideoId;
	}
	public void setnVideoId(int nVideoId) {
		this.nVideoId = nVideoId;
	}
	public int getnCurVideoQuality() {
		return nCurVideoQuality;
	}
	 
	public void setnCurVideoQuality(int nCurVideoQuality) {
		this.nCurVideoQuality = nCurVideoQuality;
	}
 
	public String getVideoQualityUrlBetter() {
		return videoQualityUrlBetter;
	}
	public void setVideoQualityUrlBetter(String videoQualityUrlBetter) {
		this.videoQualityUrlBetter = videoQualityUrlBetter;
	}
	public String getVideoQualityUrlBest() {
		return videoQualityUrlBest;
	}
	public void setVideoQualityUrlBest(String videoQualityUrlBest) {
		this.videoQualityUrlBest = videoQualityUrlBest;
	}
	/**
	 * Example: l=300, n=0 gives 300; l=300, n=280 gives 280. Through the setters shown,
	 * setlVideoTotalLen(-1) after setlVideoTotalLen(300) leaves l=-1, n=300 and returns 300.
	 */
	public long getVideoLen(){ //获取视频时间，如果nRealTotalLen为0，返回默认的视频时间，否则返回真实视频时间
		if (lVideoTotalLen==0 ||  nRealTotalLen==0 || lVideoTotalLen==nRealTotalLen ) {
			return lVideoTotalLen;
		}
		return nRealTotalLen;
	}
	public boolean isHasCountPlayNum() {
		return hasCountPlayNum;
	}
	public void setHasCountPlayNum(boolean hasCountPlayNum) {
		this.hasCountPlayNum = hasCountPlayNum;
	}
	/**
	 * Only a positive length also becomes nRealTotalLen, so passing 0 or a negative number keeps
	 * the last positive value there.
	 */
	public void setlVideoTotalLen(long lVideoTotalLen) {
		if (lVideoTotalLen>0) {
			this.nRealTotalLen = lVideoTotalLen;
		}
		this.lVideoTotalLen = lVideoTotalLen;
	}
	
	public String getsPlayTitle() {
		return sPlayTitle;
	}
	public void setsPlayTitle(String sPlayTitle) {
		this.sPlayTitle = sPlayTitle;
	}
	/**
	 * Most string fields start as "" so the length() checks in getsRealUrl and SaveToCache have a
	 * value; externalFrom, activityLink and giftLink stay null.
	 */
	public playItem() {
		sSrcUrl="";
		sRealUrl="";
		sVideo_id="";
		isHasReqRealUrl=false;
	
		lVideoTotalLen=0;
		nRealTotalLen=0;
		sPlayTitle="";
		videoQualityUrlBetter="";
		videoQualityUrlBest="";
		videoDes="";
		playnum=0;
		videoSopQuality=1;
		gamaName="";
		isHotGame=false;
		gameid=0;
		userName="";
		userid=0;
		upNum=0;
		isLocked=false;
		shareImageUrl="";
		videoTime="";
		shareLink="";
		hasCountPlayNum=false;	
		this.hasGift=false;
		isExternal=false;
	}
	//缓存条目使用的构造
	public playItem(String sSrcUrl, String sRealUrl, String sVideo_id, boolean isHasReqRealUrl) {
		// Field initializers have already run, so the quality URLs are ""; a null video id becomes
		// "" so the equals lookups always have a receiver.
		this.sSrcUrl=sSrcUrl;
		this.sRealUrl=sRealUrl;
		this.sVideo_id=sVideo_id==null?"":sVideo_id;
		this.isHasReqRealUrl=isHasReqRealUrl;
		nRealTotalLen=0;
		lVideoTotalLen=0;
		isExternal=false;
	}
	public String getsSrcUrl() {
		return sSrcUrl;
	}
	public void setsSrcUrl(String sSrcUrl) {
		this.sSrcUrl = sSrcUrl;
	}
	/**
	 * sRealUrl must be non-null, because length() is called on it. Example: sRealUrl="", video id
	 * "abc", quality 2, videoQualityUrlBetter="u2" gives "u2".
	 */
	public String getsRealUrl(int quality) {
		String sRealVideoUrl=sRealUrl;
		if(sRealVideoUrl.length()==0){
			// The loop does not break, so the last entry with the same id wins; that entry's own
			// list is empty, so the nested call returns its stored URL or a quality URL.
			for (int i = 0; i < arr_allPlayItem.size(); i++) {
				if (arr_allPlayItem.get(i).getsVideo_id().equals(getsVideo_id()) ) {
					sRealVideoUrl=arr_allPlayItem.get(i).getsRealUrl(quality);
					Log.d(TAG,"从缓存中找到了以前播放的地址为: " +sRealVideoUrl);
				}
			}
		}
		// With no video id the source URL replaces whatever the list gave, though a non-empty
		// quality URL below can still override it.
		if(sVideo_id==null || sVideo_id.length()==0){
			sRealVideoUrl=sSrcUrl;
		}
		// A quality URL wins only when it is non-empty; any other quality value, such as NORMAL
		// (1), keeps the URL chosen so far.
		if (quality==FLAG_VIDEO_QUALITY_BETTER && videoQualityUrlBetter.length()>0) {
			sRealVideoUrl=videoQualityUrlBetter;
		}else if (quality==FLAG_VIDEO_QUALITY_BEST  && videoQualityUrlBest.length()>0) {
			sRealVideoUrl=videoQualityUrlBest;
		}
		// Last fallback: once the real URL is marked as fetched, an empty result becomes the
		// source URL.
		if(sRealVideoUrl.isEmpty() && isHasReqRealUrl){
			sRealVideoUrl=sSrcUrl;
		}
		return sRealVideoUrl;
	}
	/**
	 * Does nothing while sRealUrl is empty, so clearing the real URL never removes an entry.
	 */
	public void SaveToCache(){
		if(sRealUrl.length()>0){
			boolean isFind=false;
			for (int i = 0; i < arr_allPlayItem.size(); i++) {
				
				// Only the first entry with the same id is updated; calling setsRealUrl on it also
				// runs that entry's SaveToCache against its own list.
				if (arr_allPlayItem.get(i).getsVideo_id().equals(getsVideo_id())) {
					isFind=true;
					arr_allPlayItem.get(i).setsRealUrl(sRealUrl);
					
					arr_allPlayItem.get(i).setVideoQualityUrlBest(videoQualityUrlBest);
					arr_allPlayItem.get(i).setVideoQualityUrlBetter(videoQualityUrlBetter);
					Log.d(TAG, "更新缓存中的真实播放地址:"+sRealUrl);
					break;
				}
			}
			// The cache constructor does not call setsRealUrl, so adding a new entry does not
			// start another save.
			if(isFind==false){
				playItem item=new playItem(sSrcUrl, sRealUrl, sVideo_id, isHasReqRealUrl);
				// Sets both stored lengths on the new entry when the length is positive.
				item.setlVideoTotalLen(lVideoTotalLen);
				arr_allPlayItem.add(item);
				Log.d(TAG, "向缓存中保存自己的真实播放地址信息:"+sRealUrl);
			}
		}
	}
	/**
	 * The field is assigned before the save so the cache receives the new value; a null argument
	 * makes SaveToCache throw NullPointerException.
	 */
	public void setsRealUrl(String sRealUrl) {
		this.sRealUrl = sRealUrl;
		SaveToCache();
	}
	/**
	 * Never returns null, which both cache loops need for their equals calls.
	 */
	public String getsVideo_id() {
		return sVideo_id==null?"":sVideo_id;
	}
	public void setsVideo_id(String sVideo_id) {
		this.sVideo_id = sVideo_id==null?"":sVideo_id;
	}
	public boolean isHasReqRealUrl() {
		return isHasReqRealUrl;
	}
	public void setHasReqRealUrl(boolean isHasReqRealUrl) {
		this.isHasReqRealUrl = isHasReqRealUrl;
	}
	/**
	 * Only the no-argument constructor sets this explicitly, and it sets it to false, the same as
	 * the field default.
	 */
	private boolean hasGift;
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public boolean isHasGift() {
		return hasGift;
	}
	public void setHasGift(boolean hasGift) {
		this.hasGift = hasGift;
	}
	/**
	 * This field has no initializer, so it stays null until set, unlike most string fields here,
	 * which start as "".
	 */
	public String getActivityLink() {
		return activityLink;
	}
	public void setActivityLink(String activityLink) {
		this.activityLink = activityLink;
	}
	/**
	 * Like activityLink, this stays null until set.
	 */
	public String getGiftLink() {
		return giftLink;
	}
	public void setGiftLink(String giftLink) {
		this.giftLink = giftLink;
	}
	
	  
	
}
