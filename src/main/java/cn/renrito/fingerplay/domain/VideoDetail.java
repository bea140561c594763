/*
 * Holds one video's detail record as a mutable bean: the video's identifiers, counters and share
 * data, the game it links to, a user's profile and counts, activity settings and an
 * external-source marker. Values come in either through the no-arg constructor followed by
 * setters, or through the 19-argument constructor, which sets the video and game fields and the
 * three external fields. Callers read them back through getters or toString. No method here
 * validates or converts a value: each setter stores its argument as given.
 */
package cn.renrito.fingerplay.domain;

public class VideoDetail {

	private int videoId;
	/**
	 * String fields start as "" so a record built with the no-arg constructor returns empty
	 * strings from their getters. A setter or the full constructor can still store null, since
	 * nothing here checks arguments.
	 */
	private String title = "";
	private String videoCode = "";
	private int playNum;
	private int shareNum;
	private int upNum;
	/**
	 * Stored independently of upNum: setting it does not change the counter, and setting the
	 * counter does not change it.
	 */
	private boolean alreadyUp;
	private String shareLink = "";
	private String shareImageUrl = "";
	private int gameId;
	private String gameName = "";
	private String gameIcon = "";
	private String gameDescription = "";
	private String gameType = "";
	private int gameNum;
	private int nRealVideoLen;
	private int cdnType;
	
	private String videoTime = "";//视频时长

	private int userId;
	private String userName = "";
	private String userPhoto = "";
	private int userLevel;//用户等级

	/**
	 * These two user counts are separate from this video's own playNum, shareNum and upNum, and no
	 * method keeps them in step.
	 */
	private int userVideoNum;
	private int userLikeNum;
	
	private String videoDes="";//视频描述信息
	/**
	 * Starts at 1 for the no-arg constructor; the full constructor overwrites it with its
	 * argument.
	 */
	private int videoquality=1;//当前视频质量
	
	private boolean isHotGame;//是否为热门游戏
	
	private int userType;
	private boolean hasActivity;
	private int videoMustPlayTime;
	/**
	 * Has no initializer, so it stays null under either constructor until setActivityLink is
	 * called.
	 */
	private String activityLink;
	
	/**
	 * Package-private, so code in cn.renrito.fingerplay.domain can read and write it without the
	 * accessors.
	 */
	boolean isExternal = false;
	private String externalFrom = "";
	/**
	 * Null after the no-arg constructor but "" after the full constructor, so readers of
	 * getExternalVideoUrl may see either.
	 */
	private String externalVideoUrl;
	
	public VideoDetail(){
		
	}
	
	/**
	 * Fills the video and game fields only. The user fields, videoDes, isHotGame, userType,
	 * hasActivity, videoMustPlayTime and activityLink keep their defaults and must be set
	 * afterwards through setters. Null string arguments are stored as given.
	 */
	public VideoDetail(int videoId, String title, String videoCode,
			int playNum, int shareNum, int upNum, boolean alreadyUp,
			String shareLink, String shareImageUrl, int gameId,
			String gameName, String gameIcon, String gameDescription,
			String gameType, int gameNum, int nRealVideoLen, String videoTime, int videoquality,
			int cdnType) {
		super();
		this.videoId = videoId;
		this.title = title;
		this.videoCode = videoCode;
		this.playNum = playNum;
		this.shareNum = shareNum;
		this.upNum = upNum;
		this.alreadyUp = alreadyUp;
		this.shareLink = shareLink;
		this.shareImageUrl = shareImageUrl;
		this.gameId = gameId;
		this.gameName = gameName;
		this.gameIcon = gameIcon;
		this.gameDescription = gameDescription;
		this.gameType = gameType;
		this.gameNum = gameNum;
		this.nRealVideoLen = nRealVideoLen;
		this.videoTime = videoTime;
		this.videoquality = videoquality;
		this.cdnType = cdnType;
		
		// isExternal and externalFrom already hold these values from their initializers; the
		// assignment that changes state here is externalVideoUrl, which goes from null to "".
		this.isExternal = false;
		this.externalFrom = "";
		this.externalVideoUrl = "";
	}
	

	
	public String getExternalVideoUrl() {
		return externalVideoUrl;
	}

	public void setExternalVideoUrl(String externalVideoUrl) {
		this.externalVideoUrl = externalVideoUrl;
	}



	public int getCdnType() {
		return cdnType;
	}
	public void setCdnType(int cdnType) {
		this.cdnType = cdnType;
	}
	public int getVideoquality() {
		return videoquality;
	}
	public void setVideoquality(int videoquality) {
		this.videoquality = videoquality;
	}
	public String getVideoDes() {
		return videoDes;
	}
	public void setVideoDes(String videoDes) {
		this.videoDes = videoDes;
	}
	public String getVideoTime() {
		return videoTime;
	}
	public void setVideoTime(String videoTime) {
		this.videoTime = videoTime;
	}
	/**
	 * The accessor names keep the field's lowercase n, so bean-based tools see this property as
	 * nRealVideoLen.
	 */
	public int getnRealVideoLen() {
		return nRealVideoLen;
	}
	public void setnRealVideoLen(int nRealVideoLen) {
		this.nRealVideoLen = nRealVideoLen;
	}
	public int getVideoId() {
		return videoId;
	}
	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getVideoCode() {
		return videoCode;
	}
	public void setVideoCode(String videoCode) {
		this.videoCode = videoCode;
	}
	public int getPlayNum() {
		return playNum;
	}
	public void setPlayNum(int playNum) {
		this.playNum = playNum;
	}
	public int getShareNum() {
		return shareNum;
	}
	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}
	public int getUpNum() {
		return upNum;
	}
	public void setUpNum(int upNum) {
		this.upNum = upNum;
	}
	public boolean isAlreadyUp() {
		return alreadyUp;
	}
	public void setAlreadyUp(boolean alreadyUp) {
		this.alreadyUp = alreadyUp;
	}
	public String getShareLink() {
		return shareLink;
	}
	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}
	public String getShareImageUrl() {
		return shareImageUrl;
	}
	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}
	public int getGameId() {
		return gameId;
	}
	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public String getGameIcon() {
		return gameIcon;
	}
	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
	}
	public String getGameDescription() {
		return gameDescription;
	}
	public void setGameDescription(String gameDescription) {
		this.gameDescription = gameDescription;
	}
	public String getGameType() {
		return gameType;
	}
	public void setGameType(String gameType) {
		this.gameType = gameType;
	}
	public int getGameNum() {
		return gameNum;
	}
	public void setGameNum(int gameNum) {
		this.gameNum = gameNum;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserPhoto() {
		return userPhoto;
	}
	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}
	public int getUserLevel() {
		return userLevel;
	}
	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}
	public int getUserVideoNum() {
		return userVideoNum;
	}
	public void setUserVideoNum(int userVideoNum) {
		this.userVideoNum = userVideoNum;
	}
	public int getUserLikeNum() {
		return userLikeNum;
	}
	public void setUserLikeNum(int userLikeNum) {
		this.userLikeNum = userLikeNum;
	}
	/**
	 * The boolean field isHotGame is exposed as isHotGame/setHotGame, so bean-based tools see the
	 * property as hotGame rather than isHotGame.
	 */
	public boolean isHotGame() {
		return isHotGame;
	}
	public void setHotGame(boolean isHotGame) {
		this.isHotGame = isHotGame;
	}
	
	public int getUserType() {
		return userType;
	}



	public void setUserType(int userType) {
		this.userType = userType;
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



	public String getActivityLink() {
		return activityLink;
	}



	public void setActivityLink(String activityLink) {
		this.activityLink = activityLink;
	}
	
	



	/**
	 * Same naming as the hot-game flag: bean tools see this property as external, while
	 * same-package code may also read or write the field directly.
	 */
	public boolean isExternal() {
		return isExternal;
	}



	public void setExternal(boolean isExternal) {
		this.isExternal = isExternal;
	}



	public String getExternalFrom() {
		return externalFrom;
	}



	public void setExternalFrom(String externalFrom) {
		this.externalFrom = externalFrom;
	}



	/**
	 * Prints all 34 fields on one line; a null field such as an unset activityLink prints as the
	 * text null.
	 */
	@Override
	public String toString() {
		return "VideoDetail [videoId=" + videoId + ", title=" + title
				+ ", videoCode=" + videoCode + ", playNum=" + playNum
				+ ", shareNum=" + shareNum + ", upNum=" + upNum
				+ ", alreadyUp=" + alreadyUp + ", shareLink=" + shareLink
				+ ", shareImageUrl=" + shareImageUrl + ", gameId=" + gameId
				+ ", gameName=" + gameName + ", gameIcon=" + gameIcon
				+ ", gameDescription=" + gameDescription + ", gameType="
				+ gameType + ", gameNum=" + gameNum + ", nRealVideoLen="
				+ nRealVideoLen + ", videoTime=" + videoTime + ", userId="
				+ userId + ", userName=" + userName + ", userPhoto="
				+ userPhoto + ", userLevel=" + userLevel + ", userVideoNum="
				+ userVideoNum + ", userLikeNum=" + userLikeNum
				+ ", videoDes=" + videoDes + ", videoquality=" + videoquality
				+ ", isHotGame=" + isHotGame + ", cdnType=" + cdnType + ", userType=" + userType + ", hasActivity="
				+ hasActivity + ", videoMustPlayTime=" + videoMustPlayTime + ", activityLink=" + activityLink
				+ ", isExternal=" + isExternal + ", externalFrom=" + externalFrom + ", externalVideoUrl=" + externalVideoUrl + "]";
	}
	
	

}
