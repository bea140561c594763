/*
 * Describes one download (a mobile-game apk, a video or a TV apk) with its URLs, lengths,
 * progress, status codes and list flags, and builds the view map shown for it.
 * getLocalCacheFilePath chooses a local path by task type and URL and stores it in strLocalFile.
 * Later calls reuse that path unless it is empty or, when asked to check, the file is gone.
 * isItemExist matches tasks by key and then by id. compareTo puts downloading tasks first, and
 * getStatus rebuilds the status text from progress, total and rate on every call.
 */
package cn.renrito.fingerplay.domain;

import android.annotation.SuppressLint;
import android.util.Log;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.download.DownloadBase;
import cn.renrito.fingerplay.util.FileUtils;

import java.io.File;
import java.util.Date;
import java.util.LinkedHashMap;

public class DownloadTask extends BaseViewItem implements Comparable<DownloadTask> {

	private static final String TAG = "DownloadItem";
	private String title;
	private String des;
	private String status;
	private String strLocalFile;
	private String iconUrl;
	private String objUrl;
	private long totalLen;
	private long curLen;
	private boolean isNeedDel ;//是否需要删除
	// 任务类型
	public static final int ITEM_TYPE_ALL = 0;
	public static final int ITEM_TYPE_GAMEAPK = 1;
	public static final int ITEM_TYPE_VIDEO = 2;
	public static final int ITEM_TYPE_GULUAPK = 3;
	
	private int TaskType; // 任务类型  1：手游apk  2 ：谷云视频  3：电视apk 

	// 删除状态
	public static final int ITEM_STAUS_DEL_HIDE = 1;
	public static final int ITEM_STAUS_DEL_SHOW = 2;
	private int ItemDelStatus; // 删除项状态： 1 隐藏 2 选中   0：不确定
	
	
	public static final int ITEM_STATUS_UNKOWN = 0;
	public static final int ITEM_STATUS_WAITTING = 1;
	public static final int ITEM_STATUS_DOWNLOADING = 2;
	public static final int ITEM_STATUS_FINISHED = 3;
	public static final int ITEM_STATUS_INSTALLED = 4;
	public static final int ITEM_STATUS_ERR = 5;
	public static final int ITEM_STATUS_CANCELED = 6;

	
	private int TaskStatus; //0 未知 1 等待下载 2 正在下载 3 下载完毕  4 已安装  5 错误  6 已取消下载
	/**
	 * Bytes received so far. getStatus and getDownloadPercent read this field, not curLen.
	 */
	private long DownloadProgress; // 下载进度信息.
	/**
	 * Defaults to the creation time in milliseconds, so tasks created in the same millisecond get
	 * the same id.
	 */
	private long id;  //itemID.
	
	public boolean isSupportRangeDown;
	private boolean isChecked;	
	
	private long rate;
	private String taskKey; //任务唯一标识
	private String localVideoUrl; //视频本地播放地址
	
	public DownloadBase downloadObj ;
	
	/**
	 * setCDNType keeps this at zero or above.
	 */
	private int  CDNType;
	
	private boolean noMoreStorageSpace;
	
	/**
	 * This constructor does not call OnInitMap, so mMap stays null until updateData runs.
	 */
	public DownloadTask(){
		 this.title="";
		 this.des="";
		 this.status="";
		 this.strLocalFile="";
		 this.iconUrl="";
		 this.objUrl="";
		 this.totalLen=0;
		 this.curLen=0;
		 this.isNeedDel=false;
		 this.TaskType = ITEM_TYPE_GAMEAPK;
		 this.ItemDelStatus = ITEM_STAUS_DEL_HIDE;
		 this.TaskStatus = ITEM_STATUS_UNKOWN;
		 this.DownloadProgress=0;
		 Date d = new Date();
		 this.id=d.getTime(); //获取 itemID
		 
		 this.isSupportRangeDown=true;
		 this.isChecked=false;
		 this.rate=0;
		 this.taskKey="";
		 this.localVideoUrl = "";
		 
		 this.downloadObj = null;
		 
		 this.CDNType = 0;
		 this.noMoreStorageSpace = false;
	}
	

	/**
	 * super.updateData already reaches this class's OnInitMap by dispatch. The explicit call then
	 * builds the map again from the same fields.
	 */
	@Override
	public void updateData() {
		super.updateData();
		this.OnInitMap();
	}
	
	/**
	 * A key match is tried first. The other task's key is trimmed, then compared without case
	 * against this task's untrimmed key, so "AB " matches "ab" but "ab" does not match "AB ". Two
	 * empty keys also match, which covers tasks still holding the default key. If no key matches,
	 * equal ids count as the same task.
	 */
	public boolean isItemExist(DownloadTask item){
		boolean isExist = false;
		if(item!=null&&
				item.getTaskKey()!=null&&
				(taskKey!=null&&
				item.getTaskKey().trim().compareToIgnoreCase(taskKey)==0)){
			isExist = true;
			Log.d(TAG, "key相同 item 存在");
		}else if(item!=null&&item.getId()==this.getId()){
			isExist = true;
			Log.d(TAG, "id相同 item 存在");
		}
		
		return isExist;
	}
	
	
	/**
	 * A non-empty strLocalFie is later reused by the path getters instead of a generated name.
	 * Unlike the no-argument constructor, this one builds the view map at once.
	 */
	public DownloadTask(String title, String des,
			String status,String strLocalFie, String iconUrl,
			String objUrl,int itemType) {
		
		this.title = title;
		this.des = des;
		this.status = status;
		this.strLocalFile = strLocalFie;
		this.iconUrl = iconUrl;
		this.objUrl = objUrl;
		this.TaskType = itemType;
		this.totalLen = 0; 
		this.curLen = 0;
		this.isNeedDel = false;
		this.ItemDelStatus = ITEM_STAUS_DEL_HIDE;
		this.TaskStatus = ITEM_STATUS_UNKOWN;
		this.DownloadProgress = 0;
		 Date d = new Date();
		 this.id=d.getTime();
		 this.isChecked = false;
		 this.isSupportRangeDown = true;
		 this.rate=0;
		 this.taskKey = "";
		 this.localVideoUrl = "";
		 this.downloadObj = null;
		 this.CDNType = 0;
		 
		 this.OnInitMap();
	}
	
	public int getCDNType() {
		return CDNType;
	}
	
	public void setCDNType(int CDNType) {
		// Negative values are stored as 0; for example -3 becomes 0.
		this.CDNType = Math.max(0, CDNType);
	}
	
	public DownloadBase getDownloadObj() {
		return downloadObj;
	}
	public void setDownloadObj(DownloadBase downloadObj) {
		this.downloadObj = downloadObj;
	}
	public String getLocalVideoUrl() {
		return localVideoUrl;
	}
	public void setLocalVideoUrl(String localVideoUrl) {
		this.localVideoUrl = localVideoUrl;
	}
	
	public long getRate() {
		return rate;
	}
	public void setRate(long rate) {
		this.rate = rate;
	}
	
	public boolean isSupportRangeDown() {
		return isSupportRangeDown;
	}
	public void setSupportRangeDown(boolean isSupportRangeDown) {
		this.isSupportRangeDown = isSupportRangeDown;
	}
	
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		// Zero or negative ids are ignored, which leaves the creation-time id in place.
		if(id>0)this.id = id;
	}
	
	public String getTaskKey() {
		return taskKey;
	}
	public void setTaskKey(String taskKey) {
		this.taskKey = taskKey;
	}
	
	@Override
	protected void OnInitMap() {
		super.OnInitMap();
		LinkedHashMap<Integer, Object> mp = new LinkedHashMap<Integer, Object>();
		mp.put(R.id.id_downloaditen_progressbar,"");
		mp.put(R.id.id_downloaditem_title,title);
		mp.put(R.id.id_downloaditem_des,des); 
		mp.put(R.id.id_downloaditem_status,status); // 显示状态
		mp.put(R.id.id_downloaditem_btn,""); //更改按钮
		mp.put(R.id.id_downloaditem_icon,iconUrl);
		mp.put(R.id.id_downloaditem_check,"");
		mp.put(R.id.download_item_layout,"");
			
		if(mp!=null)this.setmMap(mp);
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}


	public String getDes() {
		return des;
	}


	public void setDes(String des) {
		this.des = des;
	}


	/**
	 * Overwrites status on each call, so a value from setStatus lasts only until the next call.
	 * For example, progress 5242880, total 10485760 and rate 120 give "5.0M/10.0M     120 KB/s".
	 * String.format uses the default locale, so the decimal mark may differ.
	 */
	public String getStatus() {
		Log.d(TAG, "getStatus, totle:"+totalLen+" progress:"+DownloadProgress);
		status = String.format("%2.1fM/%2.1fM     %d KB/s",
				(float)DownloadProgress/1024/1024,(float)totalLen/1024/1024,getRate());
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}


	public String getStrLocalFile() {
		return strLocalFile;
	}


	public void setStrLocalFile(String strLocalFile) {
		this.strLocalFile = strLocalFile;
	}


	public String getIconUrl() {
		return iconUrl;
	}


	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}


	public String getObjUrl() {
		return objUrl;
	}


	public void setObjUrl(String objUrl) {
		this.objUrl = objUrl;
	}


	public long getTotalLen() {
		return totalLen;
	}


	public void setTotalLen(long totalLen) {
		this.totalLen = totalLen;
	}


	public long getCurLen() {
		return curLen;
	}


	public void setCurLen(long curLen) {
		this.curLen = curLen;
	}


	public boolean isNeedDel() {
		return isNeedDel;
	}


	public void setNeedDel(boolean isNeedDel) {
		this.isNeedDel = isNeedDel;
	}


	public int getTaskType() {
		return TaskType;
	}


	public void setTaskType(int taskType) {
		this.TaskType = taskType;
	}


	/**
	 * Waiting tasks also count as downloading.
	 */
	public boolean isDownloading(){
		return this.TaskStatus==ITEM_STATUS_DOWNLOADING||this.TaskStatus==ITEM_STATUS_WAITTING;
	}
	
	/**
	 * True for unknown, waiting, error and cancelled, and for any status code not listed here.
	 */
	public boolean isNeedReDownload(){ //自动续传用
		return this.TaskStatus!=ITEM_STATUS_DOWNLOADING&&
				this.TaskStatus!=ITEM_STATUS_FINISHED&&
				this.TaskStatus!=ITEM_STATUS_INSTALLED;
	}
	
	public int getTaskStatus() {
		return TaskStatus;
	}


	public void setTaskStatus(int taskStatus) {
		this.TaskStatus = taskStatus;
	}


	public int getItemDelStatus() {
		return ItemDelStatus;
	}


	public void setItemDelStatus(int itemDelStatus) {
		this.ItemDelStatus = itemDelStatus;
	}


	public long getDownloadProgress() {
		return DownloadProgress;
	}
	
	
	/**
	 * Integer percent of DownloadProgress over totalLen, so 2500 of 10000 bytes gives 25. A zero
	 * total returns 0 instead of dividing by zero.
	 */
	public int getDownloadPercent(){
		if(this.totalLen == 0){
			return 0;
		}
		return (int) (this.DownloadProgress*100/this.totalLen);
	}


	public void setDownloadProgress(long downloadProgress) {
		this.DownloadProgress = downloadProgress;
	}


	@Override
	public String toString() {
		return "DownloadTask [title=" + title + ", des=" + des
				+ ", strLocalFile=" + strLocalFile + ", iconUrl=" + iconUrl
				+ ", objUrl=" + objUrl + ", totalLen=" + totalLen
				+ ", TaskType=" + TaskType + ", TaskStatus=" + TaskStatus
				+ ", DownloadProgress=" + DownloadProgress + ", localVideoUrl="
				+ localVideoUrl + ", id=" + id + ", taskKey=" + taskKey + "]";
	}
	
	/**
	 * Needs a non-zero id and a title and key that are not empty after trimming.
	 */
	public boolean isItemValid(){
		return this.id != 0 && title != null && !title.trim().isEmpty() && 
				taskKey != null && !taskKey.trim().isEmpty(); 
	}
	
	@SuppressLint("DefaultLocale")
	public String getLocalCacheFilePath(boolean isNeedCheck){
		//根据项的类型生成本地缓存路径,并更新strLocalFile
		if(this.getTaskType()==ITEM_TYPE_VIDEO){
			Log.d(TAG, "objUrl:"+objUrl);
			
			if(objUrl!=null&&objUrl.toLowerCase().trim().indexOf(".mp4")==-1){
				return getLocalVideoCacheFilePath(isNeedCheck);
			}else{
				return this.getLocalMp4SavedFile(isNeedCheck);
			}
		}else{
			//根据URl生成格式默认的本地文件名称
			return getLocalApkSavedFile(isNeedCheck);
		}
	}
	
	
	/**
	 * Builds strLocalFile as the videoCache directory plus "video_" and the id (id 42 gives
	 * "video_42") and creates it with mkdir, so the result is a directory. An existing non-empty
	 * strLocalFile is returned unchanged, and isNeedCheck plays no part. Any exception leaves the
	 * path empty.
	 */
	private String getLocalVideoCacheFilePath(boolean isNeedCheck){
		try{
		if(objUrl==null ||  objUrl.isEmpty()) return "";
		if(strLocalFile==null || strLocalFile.isEmpty() ){
			String strLocalFileName ="video_"+this.getId();
			String strTempFilePath = FileUtils.getGuluLocalFilePath("videoCache",false);
			
			if(strTempFilePath!=null&&!strTempFilePath.trim().isEmpty()){
				strLocalFile = strTempFilePath+strLocalFileName;
				
				File f = new File(strLocalFile);
				if(!f.exists()){
					Log.d(TAG, "getGuluLocalFilePath,目录不存在:"+strLocalFile);
					f.mkdir();
				}
			}
		}
		Log.d(TAG, "strLocalFile:"+strLocalFile);
		}catch (Exception e) {
			Log.w(TAG, "Exception");
			strLocalFile = "";
		}
		return strLocalFile;
	}
	
	@SuppressLint("DefaultLocale")
	private String getLocalMp4SavedFile(boolean isNeedCheck){
		try{
			if(objUrl==null ||  objUrl.isEmpty()) return "";
			
			boolean bGenNewFile = false;
			
			if(strLocalFile==null||strLocalFile.isEmpty()){
				bGenNewFile = true;
			}else if(isNeedCheck){	
				File f = new File(strLocalFile);
				if(!f.exists()){
					bGenNewFile = true;
				}
			}
			
			
			if(bGenNewFile ){
				String strLocalFileName = "";
				if(objUrl!=null&&!objUrl.trim().isEmpty()&&objUrl.indexOf("/")!=-1){
					Log.d(TAG, "url:"+objUrl);
					strLocalFileName =getTaskKey()+".data";
				}else{
					strLocalFileName = FileUtils.genRandFileName(".data");
				}
				
				 
				String strTempFilePath = FileUtils.getGuluLocalFilePath("MP4Cache",false);
				
				// If FileUtils returns no directory, strLocalFile keeps its earlier value.
				if(strTempFilePath!=null&&!strTempFilePath.trim().isEmpty()){
					this.strLocalFile = strTempFilePath+strLocalFileName;
				}
				Log.d(TAG, "strLocalFile:"+strLocalFile);
			}
		}catch (Exception e) {
			Log.w(TAG, "Exception");
			strLocalFile = "";
		}
		
		// Runs after the try, so localVideoUrl also becomes empty when an exception cleared the
		// path. The early return for an empty URL leaves localVideoUrl unchanged.
		localVideoUrl = strLocalFile;
		return strLocalFile;
	}
	
	@SuppressLint("DefaultLocale")
	private String getLocalApkSavedFile(boolean isNeedCheck){
		try{
		if(objUrl==null ||  objUrl.isEmpty()) return "";
		
		boolean bGenNewFile = false;
		
		if(strLocalFile==null||strLocalFile.isEmpty()){
			bGenNewFile = true;
		}else if(isNeedCheck){	
			File f = new File(strLocalFile);
			if(!f.exists()){
				bGenNewFile = true;
			}
		}
		
		
		if(bGenNewFile ){
			String strLocalFileName = "";
			if(objUrl!=null&&!objUrl.trim().isEmpty()&&objUrl.indexOf("/")!=-1){
				int beginIndex = objUrl.lastIndexOf("/")+1;
				strLocalFileName = objUrl.substring(beginIndex, objUrl.length() ).toLowerCase();
				Log.d(TAG, "url:"+objUrl);
			}else{
				strLocalFileName = FileUtils.genRandFileName(".apk");
			}
			
			
			String strTempFilePath = FileUtils.getGuluLocalFilePath("Apk",false);
			
			if(strTempFilePath!=null&&!strTempFilePath.trim().isEmpty()){
				this.strLocalFile = strTempFilePath+strLocalFileName;
			}
			Log.d(TAG, "strLocalFile:"+strLocalFile);
		}
		}catch (Exception e) {
			Log.w(TAG, "Exception");
			strLocalFile = "";
		}
		
			return strLocalFile;
	}

	//按下载状态排序
	@Override
	public int compareTo(DownloadTask another) {
		// Returns -1 when only this task is downloading and 1 when only the other is; two
		// non-downloading tasks with different statuses are ordered by ascending status; every
		// other pair compares as 0.
		int ret = 0;
		// Returning 0 for two downloading tasks keeps them in their existing relative order under
		// a stable sort.
		if(this.TaskStatus==DownloadTask.ITEM_STATUS_DOWNLOADING&&
				another.getTaskStatus()==DownloadTask.ITEM_STATUS_DOWNLOADING){//都为下载任务
			
		}else{
			if(this.TaskStatus==DownloadTask.ITEM_STATUS_DOWNLOADING&&
				another.getTaskStatus()!=DownloadTask.ITEM_STATUS_DOWNLOADING){
				ret = -1; //当前下载
			}else if(this.TaskStatus!=DownloadTask.ITEM_STATUS_DOWNLOADING&&
				another.getTaskStatus()==DownloadTask.ITEM_STATUS_DOWNLOADING){
				ret = 1;
			}else if(this.TaskStatus!=DownloadTask.ITEM_STATUS_DOWNLOADING&&
				another.getTaskStatus()!=DownloadTask.ITEM_STATUS_DOWNLOADING &&
				this.TaskStatus!=another.getTaskStatus()){
				// Smaller codes come first. For example, waiting (1) sorts before finished (3),
				// and finished before error (5).
				ret= this.TaskStatus>another.getTaskStatus()?1:-1;
			}
		}

		return ret;
	}


	public boolean isNoMoreStorageSpace() {
		return noMoreStorageSpace;
	}


	public void setNoMoreStorageSpace(boolean noMoreStorageSpace) {
		this.noMoreStorageSpace = noMoreStorageSpace;
	}
	
}
