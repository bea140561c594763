/*
 * Sends data requests for numbered content types either to a local SQLite cache or to the server,
 * and parses JSON replies into per-type holder objects. RequstData reads the network status and
 * the page state kept by DataOSCache, then calls ReqDataOffline or ReqDataOnline. The online path
 * picks a page index, records it as the page in flight, and StartReq builds that type's URL and
 * hands it to ClientDataRequst. The offline path reads a stored page from the database, parses it
 * through ParseJsonObj, and broadcasts to the UI when parsing succeeds. ParseJsonObj fills the
 * holder that DataOSCache supplies for the type and, on success, adds that holder to the cache.
 */
package cn.renrito.fingerplay.logic;

import android.util.Log;

import cn.renrito.fingerplay.dbcache.SqliteDatabaseManager;
import cn.renrito.fingerplay.domain.PageItem;
import cn.renrito.fingerplay.domain.TaskItem;
import cn.renrito.fingerplay.http.ClientDataRequst;
import cn.renrito.fingerplay.json.JsonBase;
import cn.renrito.fingerplay.json.JsonCommentReaction;
import cn.renrito.fingerplay.json.JsonGameStrategy;
import cn.renrito.fingerplay.json.JsonInterGameDetail;
import cn.renrito.fingerplay.json.JsonInterGameVideos;
import cn.renrito.fingerplay.json.JsonMainAlbums;
import cn.renrito.fingerplay.json.JsonMainGameCategory;
import cn.renrito.fingerplay.json.JsonMainGames;
import cn.renrito.fingerplay.json.JsonMainHotsLViewItem;
import cn.renrito.fingerplay.json.JsonOnlineSearchDic;
import cn.renrito.fingerplay.json.JsonOnlineSearchGameResult;
import cn.renrito.fingerplay.json.JsonOnlineSearchVideoResult;
import cn.renrito.fingerplay.json.JsonPlayAlbums;
import cn.renrito.fingerplay.json.JsonPlayRelatedVideos;
import cn.renrito.fingerplay.json.JsonShareContents;
import cn.renrito.fingerplay.json.JsonVideoComment;
import cn.renrito.fingerplay.json.JsonVideoDetail;
import cn.renrito.fingerplay.json.JsonVideoPlayerVersion;
import cn.renrito.fingerplay.json.JsonVideoUrlReq;
import cn.renrito.fingerplay.mycenter.json.CelebrityJson;
import cn.renrito.fingerplay.mycenter.json.CelebrityListJson;
import cn.renrito.fingerplay.mycenter.json.CelebrityVideoJson;
import cn.renrito.fingerplay.mycenter.json.ContestJson;
import cn.renrito.fingerplay.mycenter.json.HistoryVideoJson;
import cn.renrito.fingerplay.mycenter.json.IsInStallJson;
import cn.renrito.fingerplay.mycenter.json.IsLikeJson;
import cn.renrito.fingerplay.mycenter.json.ShareVideoJson;
import cn.renrito.fingerplay.mycenter.json.ShowStoreJson;
import cn.renrito.fingerplay.mycenter.json.SignInfoJson;
import cn.renrito.fingerplay.mycenter.json.UserInfoJson;
import cn.renrito.fingerplay.mycenter.json.UserLoginJson;
import cn.renrito.fingerplay.mycenter.json.WatchVideoInfoJson;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.update.ApkUpdate;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DataSourceManager {
	
	public static final String TEST_URL = "http://203.0.113.10:9100/";
	public static final String URL = "http://api.videoservice.example/";
	
	/**
	 * Sent as psize for the album list (type 11); GAME_PAGE_SIZE below is psize for the game list
	 * (type 3).
	 */
	public static final int ALBUM_PAGE_SIZE			=9;
	public static final int GAME_PAGE_SIZE			=15;
	public static final int REA_PAGER_SIZE			=3;
	public static final int REQ_PAGE_SIZE_REFRESH	=6;
	public static final int REQ_PAGE_SIZE_NORMAL	=6;
	
	private static final String TAG = "DataSourceManager";

	// 请求结果
	public static final int REQ_RESULT_OK		=1;
	/**
	 * OK means parsing succeeded and the cache accepted the holder; ERR means a holder existed but
	 * parsing failed; IGNORE means there was no holder or AddCache returned -1.
	 */
	public static final int REQ_RESULT_ERR		=2;
	public static final int REQ_RESULT_IGNORE	=3;
	
	// 数据请求类型
	public static final int REQ_DATA_NO	        	=0;
	/**
	 * Request kinds are passed to ClientDataRequst and stored on the JSON holder through
	 * setnDataReqType, so the parsed result carries the kind of request that produced it.
	 */
	public static final int REQ_DATA_REFRESH	    =1;
	public static final int REQ_DATA_MORE   		=2;
	public static final int REQ_DATA_INIT			=3;
	public static final int REQ_DATA_CHANGE			=4;
	
	/**
	 * psize for the game video list (type 4) and the liked video list (type 30).
	 */
	public static final int REQ_PAGER_VCOUNT		=10;
	
    /**
     * Shared instance, created on the first GetInstance call and returned on every later call.
     */
    private static DataSourceManager DSM_obj = null;
	
	public static DataSourceManager GetInstance(){
		
		if (DSM_obj == null){
			DSM_obj = new DataSourceManager();
		}
		return DSM_obj;
	}
	
	/**
	 * Reports a play, like or share by appending sValue to the matching endpoint, with REQ_DATA_NO
	 * as the request kind; any type other than 10001, 10002 or 10003 sends nothing.
	 */
	public void PostHttpData(int nType, String sValue){
		
		if( nType == 10001){
			ClientDataRequst.SendHttpReq( RestUrlHelpler.GAME_VIDEO_PLAY + sValue, nType, REQ_DATA_NO);
		}
		else if( nType == 10002){
			ClientDataRequst.SendHttpReq( RestUrlHelpler.GAME_VIDEO_ZAN + sValue, nType, REQ_DATA_NO);
		}
		else if( nType == 10003){
			ClientDataRequst.SendHttpReq( RestUrlHelpler.GAME_VIDEO_SHARE + sValue, nType, REQ_DATA_NO);
		}		
	}
	
	public void RequstData(int nType, int ReqType, String nParam1, String nParam2, String nParam3, String nParam4){
		
		Log.d(TAG, "*****************start******************");
		Log.d(TAG, "开始请求数据, 请求的数据类型名称为：" + TaskItem.GetTypeNameById(nType));
		
		PageItem curPageInfo = DataOSCache.GetInstance().GetPageItem(nType);
		
		// All three conditions must hold to stay offline: network status 0, page data type not 3,
		// and not a refresh. A refresh therefore always goes online, even when the status is 0,
		// and so does a page whose data type is 3.
		if( ClientNetStatus.GetNetStatus() == 0 &&
				curPageInfo.getnCurDataType() != 3 &&
				ReqType != REQ_DATA_REFRESH){
			Log.d(TAG, "当前没有网络");
			ReqDataOffline( nType, ReqType, nParam1, nParam2, nParam3, nParam4);
		}
		else{
			Log.d(TAG, "当前有网络");
			ReqDataOnline( nType, ReqType, nParam1, nParam2, nParam3, nParam4);
		}
	}
	
	/**
	 * Chooses the page to request from the PageItem state and the request kind; when no branch
	 * matches, for example REQ_DATA_NO, or REQ_DATA_INIT on a type-3 page of any type other than
	 * 7, nothing is sent.
	 */
	private void ReqDataOnline(int nType, int ReqType, String nParam1, String nParam2, String nParam3, String nParam4){
		
		PageItem curPageInfo = DataOSCache.GetInstance().GetPageItem(nType);
		int nReqPage = curPageInfo.getnCurOnLinePageIndex();
		boolean bNeedReq = false;
		
		//当前数据类型为2时，从初始页重新请求
		if(curPageInfo.getnCurDataType() == 2){
			// Data type 2 restarts from the initial page whatever ReqType is, because this branch
			// is checked before the request kind.
			bNeedReq = true;
			nReqPage = curPageInfo.getnCurInitPageIndex();
		}
		//初始化请求，数据类型为1时先读取本地数据
		else if(ReqType == REQ_DATA_INIT && 
			(curPageInfo.getnCurDataType() != 3 || 7 == nType)){
			// Type 7 is requested at init even when its page data type is 3, which blocks every
			// other type here.
			bNeedReq = true;
			nReqPage = curPageInfo.getnCurInitPageIndex();
			// With data type 1 the stored page is parsed and broadcast first, and the server
			// request still goes out below, so the cached page is shown until the fresh result
			// arrives.
			if(curPageInfo.getnCurDataType() == 1){
				ReqDataOffline(nType, ReqType, nParam1, nParam2, nParam3, nParam4);
			}
		}
		//刷新，从初始页请求
		else if(ReqType == REQ_DATA_REFRESH){
			bNeedReq = true;
			nReqPage = curPageInfo.getnCurInitPageIndex();
		}
		//切换触发初始化，重置页码
		else if(ReqType == REQ_DATA_CHANGE){
			// Resets paging before the request: nothing is marked as in flight (0), the online
			// page goes back to 1, and the total page count becomes unknown (-1).
			bNeedReq = true;
			nReqPage = curPageInfo.getnCurInitPageIndex();
			curPageInfo.setnCurReqingPageIndex(0);
			curPageInfo.setnCurOnLinePageIndex(1);
			curPageInfo.setnTotalPageNum(-1);
		}
		//获取更多
		else if(ReqType == REQ_DATA_MORE){
			// Requests the current online page index unchanged; advancing that index is left to
			// the PageItem state and is not done here.
			bNeedReq = true;
		}
		
		if(bNeedReq){
			Log.d(TAG, "向服务器发送请求，当前请求的页码：" + nReqPage + ",最大页码为:" + curPageInfo.getnTotalPageNum());
			// A request for the page already in flight is only logged and is still sent.
			if(nReqPage == DataOSCache.GetInstance().GetCurReqingPageIndex(nType)){
				Log.w(TAG, "正在请求第: " + nReqPage + "页，是否忽略此次请求？");
			}
			// The page is marked as in flight before sending, so a second call for the same page
			// can be detected by the check above.
			DataOSCache.GetInstance().UpdateReqingPage(nType, nReqPage);
			StartReq( ReqType, nType, nReqPage, nParam1, nParam2, nParam3, nParam4);
		}
		else{
			Log.d(TAG, "只是页面切换，不需要请求数据：");
		}
	}
	
	/**
	 * Types that TaskItem does not mark as cacheable are skipped without any database read.
	 */
	private void ReqDataOffline(int nType, int ReqType, String nParam1, String nParam2, String nParam3, String nParam4){
	
		if(!TaskItem.isNeedCache(nType)){
			Log.d(TAG, "不是要缓存的数据和类型，直接返回");
		}
		else{
			Log.d(TAG, "ReqDataOffline:" + TaskItem.GetTypeNameById(nType));
			
			PageItem curPageInfo = DataOSCache.GetInstance().GetPageItem(nType);
			//page5 and more data will not be read from the database
			int nReqPage = curPageInfo.getnCurOffLinePageIndex();
			// Only offline pages 1 to 4 are read from the database. For example, an offline index
			// of 5, or any refresh, reads nothing and sends no broadcast.
			if(nReqPage > 4 || ReqType == REQ_DATA_REFRESH){
				
			}
			else{
				String sResult = SqliteDatabaseManager.getIntance().queryDataFromDatabase(nType, nReqPage);
				// An empty string means no stored row for this type and page, so nothing is parsed
				// or broadcast.
				if(sResult.length() > 0){
					// Parsed with the local flag set, so DataOSCache supplies the holder for local
					// data.
					int nResult = ParseJsonObj(nType, sResult, true, ReqType);
					if( nResult != REQ_RESULT_IGNORE && nResult != REQ_RESULT_ERR){
						Log.d(TAG, "从本地数据读到结果并解析后，广播通知UI:" + TaskItem.GetTypeNameById(nType));
						TaskBroadcastSender.SendHttpRtnBroadcase(
								3, nType, true, 1);
					}
					else{
						Log.w(TAG, "忽略对:" + TaskItem.GetTypeNameById(nType) + "的本地请求结果");
					}
				}
			}
		}
	}
	
	/**
	 * Builds the URL for the type, putting nPage into paged queries as pindex. Any type without a
	 * case, such as 6, leaves Url empty, and nothing is then sent.
	 */
	private void StartReq(int nReqType, int nType, int nPage, String nParam1, String nParam2, String nParam3, String nParam4) {
		String Url = "";
		switch(nType) {
			case 2:{//首页热门图片轮播
				Url = RestUrlHelpler.MAIN_HOT_HEADER + ApkUpdate.versionName;
			}
			break;
			case 3:{//初始化游戏列表(游戏tab)
				Url = RestUrlHelpler.MAIN_GAME_HEADER +
						nParam1 +
						"&categoryid=" + nParam2 +
						"&pindex=" + nPage +
						"&psize=" + GAME_PAGE_SIZE +
						"&version=" + ApkUpdate.versionName;
			}
			break;
			case 12:{//游戏分类
				Url = RestUrlHelpler.GAME_CATEGORY_HEADER;
			}
			break;
			case 4:{//游戏视频列表（最新，最红等）
				// nParam3 must be a numeric string such as "2", or Integer.valueOf throws
				// NumberFormatException; a null nParam3 throws on toString.
				int nParam =  Integer.valueOf(nParam3.toString());
				Url = RestUrlHelpler.GAME_LIST_HEADER +
						nParam1 +
						"&tagId=" + nParam2 +
						"&sortType=" + nParam +
						"&pindex=" + nPage +
						"&psize=" + REQ_PAGER_VCOUNT;
			}
			break;
			case 5:{//游戏详情
				Url = RestUrlHelpler.GAME_DETAIL_HEADER + nParam1 + "&version=" + ApkUpdate.versionName;
			}
			break;
			case 7:{//游戏视频评论
				Url = RestUrlHelpler.GAME_VIDEO_COMMENT_URL_REQ + nParam1 + "&pindex=" + nPage + "&psize=10";
			}
			break;
			case 8:{//视频详情
				Url = RestUrlHelpler.VIDEO_DETAIL + nParam1;
			}
			break;
			case 9:{//搜索词典
				Url = RestUrlHelpler.ONLINE_SEARCH_DIC;
			}
			break;
			case 10:{//在线搜索结果(游戏)
				try {
					// The search keyword is URL-encoded as UTF-8. If encoding throws, Url stays
					// empty and the length check below skips sending.
					Url = RestUrlHelpler.ONLINE_SEARCH_KEYWORD + URLEncoder.encode(nParam3.toString(),"utf-8") + "&pindex=" + nPage + "&psize=8";
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
			case 38:{//在线搜索结果(视频)
				try {
					Url = RestUrlHelpler.ONLINE_SEARCH_KEYWORD_VIDEO + URLEncoder.encode(nParam3.toString(),"utf-8") + "&pindex=" + nPage + "&psize=8";
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
			case 11:{//首页精选专辑
                Url = RestUrlHelpler.MAIN_ALBUM_HEADER + nPage
                                + "&psize=" + ALBUM_PAGE_SIZE;
			}
			break;
			case 13://得到相关视频
			{	
				Url = RestUrlHelpler.RELATED_VIDEO + nParam1;
			}
			break;
			case 18://得到游戏攻略
			{	
				Url = RestUrlHelpler.GAME_STRATEGY + nParam1;
			}
			break;
			case 15://视频专辑
			{	
				Url = RestUrlHelpler.VIDEO_ALBUM + nParam1 + "&pindex=" + nPage +
						"&psize=10";
			}
			break;
			case 16:{//视频分享
				Url = RestUrlHelpler.SHARE_COTENT;
			}
			break;
			case 14:{//视频评论
				Url = RestUrlHelpler.VIDEO_COMMENT + nParam1 + "&pindex=" + nPage + "&psize=10";
			}
			break;
			case 31://用户登陆
			{
				try {
					// Without nParam4 the URL has no nick parameter. With nParam4 "abc" it ends in
					// "&nick=abc", appended as given without encoding, while the access token is
					// always encoded.
					if(nParam4 == null){
						Url = RestUrlHelpler.USER_LOGIN_URL + nParam1 + "&access_token=" + URLEncoder.encode(String.valueOf(nParam2), "utf-8") + "&os=android&type=" +nParam3;
					}else{
						Url = RestUrlHelpler.USER_LOGIN_URL + nParam1 + "&access_token=" + URLEncoder.encode(String.valueOf(nParam2), "utf-8") + "&os=android&type=" +nParam3 +"&nick=" +nParam4;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
			case 20://得到用户信息
			{
				Url = RestUrlHelpler.GET_USER_INFO;
			}
			break;
			case 21://得到签到信息
			{
				Url = RestUrlHelpler.GET_SIGN_INFO;
			}
			break;
			case 22://签到
			{
				Url = RestUrlHelpler.SIGN;
			}
            break;
			case 23://观看
			{
				Url = RestUrlHelpler.GET_WATCH_VIDEO_INFO;
			}
            break;
			case 24://观看奖励领取
			{
				Url = RestUrlHelpler.GET_WATCH_VIDEO_REWARDED;
			}
            break;
			case 25://启动时调用一下
			{
				Url = RestUrlHelpler.FIRST_APP_LOGIN;
			}
            break;
			case 26://增加历史视频
			{
				Url = RestUrlHelpler.ADD_HISTORY_VIDEO + nParam1;
			}
            break;
			case 27://是否喜欢视频
			{
				Url = RestUrlHelpler.IS_LIKE_VIDEO + nParam1;
			}
            break;	
			case 28://喜欢一个视频
			{
				Url = RestUrlHelpler.LIKE_VIDEO + nParam1;
			}
            break;	
			case 29://历史视频
			{
				Url = RestUrlHelpler.HISTORY_VIDEO_LIST;
			}
            break;	
			case 30://喜欢的视频列表
			{
				// This endpoint takes the page size as "pSize", with a capital S, unlike the
				// "psize" used by the other cases.
				Url = RestUrlHelpler.LIKE_VIDEO_LIST + nPage+"&pSize="+REQ_PAGER_VCOUNT;
				
			}
            break;	
			case 32://是否安装了应用
			{
				Url = RestUrlHelpler.IS_INSTALL_APP;
			}
            break;	
			case 33://领取奖励
			{
				Url = RestUrlHelpler.GET_INSTALL_APP_REWARD;
			}
            break;	
			case 34://获取分享视频的信息
			{
				Url = RestUrlHelpler.GET_SHARE_VIDEO_INFO;
			}
            break;	
			case 35://获取分享视频的奖励
			{
				Url = RestUrlHelpler.GET_SHARE_VIDEO_REWARD;
			}
            break;
			case 36:{//是否显示商城信息
				Url = RestUrlHelpler.IS_SHOW_STORE;
			}
            break;
			case 37:{//是否显示比赛信息
				Url = RestUrlHelpler.IS_SHOW_CONTEST;
			}
            break;
			case 39://明星详情信息
			{
				Url = RestUrlHelpler.GET_CELEBRITY_DETAIL + nParam1;
			}
            break;
			case 40://明星视频信息
			{
				Url = RestUrlHelpler.GET_CELEBRITY_VIDEO + nParam1 + "&sortType="+nParam2 +"&pindex=" + nPage + "&psize=10";
			}
            break;
			case 41://名人堂列表
			{
				Url = RestUrlHelpler.GET_CELEBRITY_LIST + nParam1 + "&pindex=" + nPage + "&psize=10";
			}
            break;
			case 42://播放器版本
			{
				Url = RestUrlHelpler.PLAYER_VERSION_URL;
			}
        }

		// 登陆请求含有access_token，不写入日志
		if(nType != 31){
			Log.d(TAG,Url);
		}
		// Only spaces are escaped here; other characters in unencoded parameters are sent as they
		// are.
		Url = Url.replaceAll(" ", "%20");
		Url.trim();
		// An empty URL comes from a type without a case or a failed encoding, and no HTTP request
		// is made.
		if(Url.length() > 0){
			ClientDataRequst.SendHttpReq( Url, nType, nReqType);
		}
		Log.d(TAG, "对: " + TaskItem.GetTypeNameById(nType) + "的数据请求完毕");
		Log.d(TAG, "*****************end******************");
	}
	
	/**
	 * Used only for the video address type (6). It fills the JsonVideoUrlReq holder and returns
	 * its result string. Every other type, a missing holder or a failed parse returns "". It
	 * neither sets the request kind nor adds anything to the cache.
	 */
	public static  String ParseJsonObj(int nType, String sJson) {//获取当前类型的json对象
		JsonBase resultCacheObj;
		String sResult = "";
		resultCacheObj = DataOSCache.GetInstance().GetOneObject(nType, false);		
		if(resultCacheObj != null){
			if (nType == 6){//视频播放地址解析
				if(((JsonVideoUrlReq)resultCacheObj).parseJson(sJson)){
					sResult = ((JsonVideoUrlReq)resultCacheObj).getsResult();
				}
			}
		}
		Log.d(TAG, "返回值为:" + sResult);
		return sResult;
		
	}
	
	/**
	 * Parses sJson into the holder for nType and returns OK, ERR or IGNORE. Example: type 2 with a
	 * holder present and parseJson true gives OK, which stays OK unless AddCache returns -1.
	 */
	public static  int ParseJsonObj(int nType, String sJson, boolean isfromlocal, int nDataReqType) {//获取当前类型的json对象
		JsonBase resultCacheObj;
		// The holder is looked up by type and by the local flag, so results from the database and
		// from the server are fetched with different flags.
		resultCacheObj = DataOSCache.GetInstance().GetOneObject(nType, isfromlocal);
		int nResult = REQ_RESULT_IGNORE;
		
		Log.d(TAG, "对 " + TaskItem.GetTypeNameById(nType) + "请求返回， 是否来自本地:" + isfromlocal);
		Log.d(TAG, "请求结果：" + sJson);
		
		if(resultCacheObj != null){
			boolean bResult = false;
			
			// The request kind is stored on the holder before parsing, so it is already set when
			// the holder is parsed and then cached.
			resultCacheObj.setnDataReqType(nDataReqType);
			
			// Each type casts the holder to its own class, and a holder of any other class makes
			// the cast throw ClassCastException. Types 22, 24, 25, 26, 28, 33 and 35 share
			// JsonCommentReaction, and 29 and 30 share HistoryVideoJson.
			if (nType == 2){//首页热门图片轮播解析
				bResult = ((JsonMainHotsLViewItem) resultCacheObj).parseJson(sJson);
			}
			else if (nType == 11){//首页精选专辑
				bResult = ((JsonMainAlbums) resultCacheObj).parseJson(sJson);
			}
			else if (nType == 3){//首页游戏列表(游戏tab)解析
				bResult = ((JsonMainGames) resultCacheObj).parseJson(sJson);
			}
			else if (nType == 12){//游戏分类解析
				bResult = ((JsonMainGameCategory) resultCacheObj).parseJson(sJson);
			}
			else if (nType == 4){//游戏视频列表解析
				bResult = ((JsonInterGameVideos)resultCacheObj).parseJson(sJson);
			}
			else if (nType == 5){//游戏详情
				bResult = ((JsonInterGameDetail)resultCacheObj).parseJson(sJson);
			}
			else if (nType == 18){//游戏攻略
				bResult = ((JsonGameStrategy)resultCacheObj).parseJson(sJson);
			}
			else if (nType == 6){//游戏视频请求
				bResult = ((JsonVideoUrlReq)resultCacheObj).parseJson(sJson);
			}
			else if (nType == 7){//游戏视频评论
				bResult = ((JsonVideoComment)resultCacheObj).parseJson(sJson);
			}
			else if (nType == 9){//在线搜索词典
				bResult = ((JsonOnlineSearchDic)resultCacheObj).parseJson(sJson);
			}
			else if (nType == 10){//在线搜索结果（游戏）
				bResult = ((JsonOnlineSearchGameResult)resultCacheObj).parseJson(sJson);
			}
			else if (nType == 38){//在线搜索结果（视频）
				bResult = ((JsonOnlineSearchVideoResult)resultCacheObj).parseJson(sJson);
			}else if (nType == 13){//相关视频
				bResult = ((JsonPlayRelatedVideos)resultCacheObj).parseJson(sJson);
			}
			else if (nType == 8){//视频详情
				bResult = ((JsonVideoDetail)resultCacheObj).parseJson(sJson);
			}
			else if (nType == 14){//视频评论
				bResult = ((JsonVideoComment)resultCacheObj).parseJson(sJson);
			}
			else if (nType == 15){//视频专辑
				bResult = ((JsonPlayAlbums)resultCacheObj).parseJson(sJson);
			}
			else if(nType == 16){
				bResult = ((JsonShareContents) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 31){
				bResult = ((UserLoginJson) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 20){
				bResult = ((UserInfoJson) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 21){
				bResult = ((SignInfoJson) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 22){
				bResult = ((JsonCommentReaction) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 23){
				bResult = ((WatchVideoInfoJson) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 24){
				bResult = ((JsonCommentReaction) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 25){
				bResult = ((JsonCommentReaction) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 26){
				bResult = ((JsonCommentReaction) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 27){
				bResult = ((IsLikeJson) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 28){
				bResult = ((JsonCommentReaction) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 29){
				bResult = ((HistoryVideoJson) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 30){
				bResult = ((HistoryVideoJson) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 32){
				bResult = ((IsInStallJson) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 33){
				bResult = ((JsonCommentReaction) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 34){
				bResult = ((ShareVideoJson) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 35){
				bResult = ((JsonCommentReaction) resultCacheObj).parseJson(sJson);
			} else if(nType == 36){
				bResult = ((ShowStoreJson) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 37){
				bResult = ((ContestJson) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 39){
				bResult = ((CelebrityJson) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 40){
				bResult = ((CelebrityVideoJson) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 41){
				bResult = ((CelebrityListJson) resultCacheObj).parseJson(sJson);
			}
			else if(nType == 42){
				bResult = ((JsonVideoPlayerVersion) resultCacheObj).parseJson(sJson);
			}
			// A type that has a holder but no branch above leaves bResult false, so it is reported
			// as ERR.
			if(bResult){
				nResult = REQ_RESULT_OK;
			}
			else{
				nResult = REQ_RESULT_ERR;
			}
		}
		else{
			nResult = REQ_RESULT_IGNORE;
		}
		if(nResult == REQ_RESULT_OK){
			// 解析成功后添加到缓存
			if(-1 == DataOSCache.GetInstance().AddCache( resultCacheObj, nType)){
				nResult = REQ_RESULT_IGNORE;
			}
		}
		Log.d(TAG, "返回值为:" + nResult);
		return nResult;
	}
}
