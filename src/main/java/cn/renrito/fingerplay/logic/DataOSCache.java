/*
 * Keeps one process-wide cache of parsed JSON response objects, along with paging state for each
 * integer task type. GetInstance hands out the shared instance. GetOneObject builds an empty
 * response object for a type and tags it as local (2) or network (3) data; AddCache stores it, and
 * GetFromCache, GetCacheLen and the remove methods look up or drop entries by type and source.
 * UpdatePage, UpdateReqingPage and GetItemNextPageIndex move the PageItem counters for a type, and
 * IsHasData reads them to tell whether more online pages remain. Every instance method is
 * synchronized on this object, and once a type holds network data both UpdatePage and AddCache
 * turn away later local data for it.
 */
package cn.renrito.fingerplay.logic;

import android.util.Log;

import cn.renrito.fingerplay.domain.PageItem;
import cn.renrito.fingerplay.domain.TaskItem;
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

import java.util.ArrayList;

public class DataOSCache 
{
	/**
	 * Declared volatile so the double-checked locking in GetInstance never hands out a reference
	 * before the constructor has finished.
	 */
	private static volatile DataOSCache dataCacheObj=null;
	
	//数据缓存对象数组
    public ArrayList<PageItem>   arr_pages=null;
	/**
	 * Can hold several objects of the same task type; entries are matched by getnDataTaskItemType
	 * and getnDataSourceType, never by position.
	 */
	public ArrayList<JsonBase>   arr_arrCacheObj=null;
	private static final String TAG = "DataOSCache";
	
	private DataOSCache()
	{
		arr_arrCacheObj=new ArrayList<JsonBase>();
		arr_pages = new ArrayList<PageItem>();
	}
	
	public static DataOSCache GetInstance()
	{
		if( dataCacheObj==null )
		{
			synchronized(DataOSCache.class)
			{  
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and entering the block.
                if (dataCacheObj == null) {  
                	dataCacheObj = new DataOSCache();  
                }  
            }  
		}
		
		return dataCacheObj;
	}

	/**
	 * Records that a page of data arrived for nType. CurDataType 2 means local and 3 means
	 * network, and nallCount is the total page count reported with it.
	 */
	public synchronized void UpdatePage( int nType,int CurDataType, int nallCount )
	{
		int intOffLinePageIndex = 1;
		int intOnLinePageIndex = 1;
		int nCurTotalPage = 1;
		
		// A negative count is clamped to 0 and is stored as the total.
		nCurTotalPage = Math.max(0, nallCount);
		if(arr_pages==null)
			return;
		
		boolean bFind = false;
		for( int i = 0; i < arr_pages.size(); i++ )
		{  
			if( nType == arr_pages.get(i).getnPageType() )
			{
				bFind = true;
				
				// 2=本地数据，3=网络数据
				if( CurDataType == 2 )
				{
					// A local load only advances the offline page index. The online index is
					// carried over unchanged.
					intOffLinePageIndex = arr_pages.get(i).getnCurOffLinePageIndex();
					intOnLinePageIndex = arr_pages.get(i).getnCurOnLinePageIndex();
					intOffLinePageIndex ++;
				}
				else
				{
				    // The larger of the new and stored totals is kept, so a later response
				    // reporting fewer pages never shrinks the total.
				    nCurTotalPage = Math.max(nCurTotalPage, arr_pages.get(i).getnTotalPageNum());
				    intOffLinePageIndex = 1;
		            // Example: stored online index 3, requesting index 3, total 5. The call
		            // returns 4. If the requesting index were 2, the online index would stay at 3.
		            intOnLinePageIndex = GetItemNextPageIndex( nType, arr_pages.get(i).getnCurOnLinePageIndex(), nCurTotalPage);
				}
				
				// Runs after the new values are computed but before any setter. Local data
				// arriving after network data therefore leaves the entry untouched.
				if( ( arr_pages.get(i).getnCurDataType() == 3 )
					&& ( CurDataType == 2 ) )
				{
					Log.d(TAG, "错误的数据逻辑");
					return;
				}
				
				arr_pages.get(i).setnTotalPageNum(nCurTotalPage);
				arr_pages.get(i).setnCurDataType(CurDataType);
				arr_pages.get(i).setnCurOnLinePageIndex(intOnLinePageIndex);
				arr_pages.get(i).setnCurOffLinePageIndex(intOffLinePageIndex);
				
				Log.d(TAG, "更新: " + TaskItem.GetTypeNameById(nType)+"当前总的页码数: " + nCurTotalPage + ",下一次请求的页码为:" + intOnLinePageIndex);
				
				break;
			}

		}
		
		if (!bFind)
		{
			// A type seen for the first time starts with both page indexes at 1.
			PageItem item = new PageItem(TaskItem.GetTypeNameById(nType), nType, 1, nCurTotalPage, intOnLinePageIndex, intOffLinePageIndex);
			arr_pages.add(item);
		}

	}
	
	/**
	 * Returns 0 when no page entry exists for the type.
	 */
	public synchronized int GetCurReqingPageIndex(int type) {
		for (int i = 0; i < arr_pages.size(); i++) {
			if (type == arr_pages.get(i).getnPageType()) {
				return arr_pages.get(i).getnCurReqingPageIndex();
			}
		}
		return 0;
	}
	/**
	 * Sets the value on every matching entry. If none exists, nothing is created and the value is
	 * lost.
	 */
	public synchronized void UpdateReqingPage(int nType, int npageIndex) {
			for (int i = 0; i < arr_pages.size(); i++) {
			if (nType == arr_pages.get(i).getnPageType()) {
				Log.d(TAG, "更新" + TaskItem.GetTypeNameById(nType) + "当前正在请求的页码为: " + npageIndex);
			    arr_pages.get(i).setnCurReqingPageIndex(npageIndex);
			}
		}
	}
	
	/**
	 * Example: online index 6 with total 5 returns false, while online index 5 with total 5
	 * returns true.
	 */
	public synchronized boolean IsHasData( int nType  )
	{
		for( int i = 0; i < arr_pages.size(); i++ )
		{
			if (nType == arr_pages.get(i).getnPageType())
            {
                if (arr_pages.get(i).getnCurOnLinePageIndex() > arr_pages.get(i).getnTotalPageNum())
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
		}
		
		// A type with no page entry is treated as still having data, so the first request is
		// allowed.
		return true;
	}
	
 /**
  * Gives the same result as GetCurReqingPageIndex, including 0 for an unknown type.
  */
 public synchronized int getCurReqingPageIndex(int type) {
		for (int i = 0; i < arr_pages.size(); i++) {
			if (type == arr_pages.get(i).getnPageType()) {
				return arr_pages.get(i).getnCurReqingPageIndex();
			}
		}
		return 0;
	}
	
	/**
	 * Moves to the next page only when the current page is within the total and is the page being
	 * requested. Otherwise the current index comes back unchanged.
	 */
	public synchronized int GetItemNextPageIndex( int type, int curPageIndex, long lTotalPageNum )
	{
		int nNextReqPageIndex = curPageIndex;
		
		
		if (curPageIndex <= lTotalPageNum)
        {
			// Calling another synchronized method is fine here because the monitor is reentrant
			// for the same thread.
			if (curPageIndex == GetCurReqingPageIndex(type)) {
				
				nNextReqPageIndex = curPageIndex + 1;
			}
	    }
		
		return nNextReqPageIndex;
	}
	
	public synchronized void RemovePage(int type) {
		if (arr_pages != null) {
			for (int i = 0; i < arr_pages.size(); i++) {
				if (type == arr_pages.get(i).getnPageType()) {
					// Only the first matching entry is removed.
					arr_pages.remove(i);
					break;
				}
			}
		}
	}    
	
	/**
	 * Creates and stores a new entry for an unknown type. It returns null only when arr_pages is
	 * null.
	 */
	public synchronized PageItem GetPageItem(int type) {
		PageItem item = null;
		if (arr_pages != null) {
			boolean bFind = false;
			for (int i = 0; i < arr_pages.size(); i++) {
				if (type == arr_pages.get(i).getnPageType()) {
					bFind = true;
					item = arr_pages.get(i);
					break;
				}
			}
			if (!bFind) {
				item = new PageItem(TaskItem.GetTypeNameById(type), type);
				arr_pages.add(item);
			}
		}

		return item;
	}
	
	/*
	 * 获取对象
	 * 
	 * @type 当前页请求的Type值
	 * 
	 * @isfromlocal 这个Json对象的来源 true=本地，false=网络
	 * 
	 * return null 错误的type值
	 * 
	 * return 非 JsonBase
	 */
	public synchronized JsonBase GetOneObject(int type,boolean isfromlocal){
		Log.d(TAG, "get obejct: "+TaskItem.GetTypeNameById(type)+" isfromlocal :"+isfromlocal);
		JsonBase baseObj=null;
		// An unlisted type leaves baseObj null, and null is returned. Several types map to the
		// same response class, such as JsonCommentReaction or HistoryVideoJson.
		if( type==2 )             baseObj=new JsonMainHotsLViewItem();
		else if( type==11 )      baseObj=new JsonMainAlbums();
		else if( type==3 )      baseObj=new JsonMainGames();
		else if( type==12 )baseObj=new JsonMainGameCategory();
		else if( type==4 ) baseObj=new JsonInterGameVideos();
		else if( type==5 ) baseObj=new JsonInterGameDetail();
		else if( type==18)    baseObj=new JsonGameStrategy();
		else if( type==6 ) baseObj=new JsonVideoUrlReq();
		else if( type==7) baseObj=new JsonVideoComment();
		else if( type==9) baseObj=new JsonOnlineSearchDic();
		else if( type==10 ) baseObj=new JsonOnlineSearchGameResult();
		else if( type==38 ) baseObj=new JsonOnlineSearchVideoResult();
		else if( type==13) baseObj=new JsonPlayRelatedVideos();
		else if( type==8 )baseObj=new JsonVideoDetail();
		else if( type==14)baseObj=new JsonVideoComment();
		else if( type==15)baseObj=new JsonPlayAlbums();
		else if( type==16)baseObj=new JsonShareContents();
		else if( type==31)baseObj=new UserLoginJson();
		else if( type==31)baseObj=new UserLoginJson();
		else if( type==20)baseObj=new UserInfoJson();
		else if( type==21)baseObj=new SignInfoJson();
		else if( type==22)baseObj=new JsonCommentReaction();
		else if( type==23)baseObj=new WatchVideoInfoJson();
		else if( type==24)baseObj=new JsonCommentReaction();
		else if( type==25)baseObj=new JsonCommentReaction();
		else if( type==26)baseObj=new JsonCommentReaction();
		else if( type==27)baseObj=new IsLikeJson();
		else if( type==28)baseObj=new JsonCommentReaction();
		else if( type==29)baseObj=new HistoryVideoJson();
		else if( type==30)baseObj=new HistoryVideoJson();
		else if( type==32)baseObj=new IsInStallJson();
		else if( type==33)baseObj=new JsonCommentReaction();
		else if( type==34)baseObj=new ShareVideoJson();
		else if( type==35)baseObj=new JsonCommentReaction();
		else if( type==36)baseObj=new ShowStoreJson();
		else if( type==37)baseObj=new ContestJson();
		else if( type==39)baseObj=new CelebrityJson();
		else if( type==40)baseObj=new CelebrityVideoJson();
		else if( type==41)baseObj=new CelebrityListJson();
		else if( type==42)baseObj=new JsonVideoPlayerVersion();
		
		if(baseObj!=null){
			// These tags are what GetCacheLen, GetFromCache and the remove methods later filter
			// on.
			baseObj.setnDataTaskItemType(type);
			// 2=本地，3=网络
			baseObj.setnDataSourceType(isfromlocal?
					2:3);
		}
		return baseObj;
	}
	
	public synchronized int GetCacheLen(int nType){
		int len=0;
		// Null entries are skipped rather than counted.
		for( int i=0;arr_arrCacheObj!=null&&i<arr_arrCacheObj.size();i++ ){
			if(arr_arrCacheObj.get(i)!=null && arr_arrCacheObj.get(i).getnDataTaskItemType()==nType)
				len++;
		}
		return len;
	}
	
	public synchronized void RemoveCache( int nType )
	{	  
		// Drops the page state as well, so the next UpdatePage for this type starts fresh from
		// index 1.
		RemovePage(nType);
		for( int i=0;arr_arrCacheObj!=null&&i<arr_arrCacheObj.size();i++ ){
			if( i>=0 && arr_arrCacheObj.get(i)!=null && arr_arrCacheObj.get(i).getnDataTaskItemType()==nType ){
				boolean fromLocal=arr_arrCacheObj.get(i).getnDataSourceType()==2;
				Log.d( TAG, "删除缓存：" + TaskItem.GetTypeNameById(nType) + " 索引:" + i + " 该数据是否来自本地:" + fromLocal );
				arr_arrCacheObj.remove(i);
				// Stepping i back rechecks the element that shifted into slot i. Example: with
				// matches at indexes 2 and 3, removing index 2 moves the second match to 2, and it
				// is then removed too.
				i--;
			}
		}
	}
	
	public synchronized JsonBase GetFromCache(int nType,int CurDataType){
		int i=0;
		JsonBase obj=null;
		// Only the first entry matching both type and source is returned. i stays at that index
		// for the log line.
		for(;arr_arrCacheObj!=null&&i<arr_arrCacheObj.size();i++ ){
			if( arr_arrCacheObj.get(i)!=null 
					&& arr_arrCacheObj.get(i).getnDataTaskItemType()==nType && 
					arr_arrCacheObj.get(i).getnDataSourceType() ==CurDataType)
			{
				obj = arr_arrCacheObj.get(i);
				break;
			}
		}
		
		if(obj!=null)
		{
			boolean fromLocal=obj.getnDataSourceType()==2;
			Log.d( TAG, "从缓存中得到数据, type: " + TaskItem.GetTypeNameById(nType) +" 缓存索引："+i+" obj:"+obj+ "缓存是否来自本地：" + fromLocal );
		}
		return obj;
	}
	
	//缓存中是否有编号为nType且来自网络的数据
	public synchronized boolean IsCacheHasDataFromNet(int nType){
		// Source type 3 marks objects tagged as network data by GetOneObject.
		for( int i=0;arr_arrCacheObj!=null&&i<arr_arrCacheObj.size();i++ ){
			if( i>=0 && arr_arrCacheObj.get(i)!=null && arr_arrCacheObj.get(i).getnDataTaskItemType()==nType
					&& arr_arrCacheObj.get(i).getnDataSourceType() ==3){
				return true;
			}
		}
		return false;
	}
	
	//把编号为nType缓存，并且数据来源是CurDataType的缓存数据删除
	public synchronized void RemoveFromCache( int nType,int CurDataType )
	{	  
		for( int i=0;arr_arrCacheObj!=null&&i<arr_arrCacheObj.size();i++ ){
			if( i>=0 && arr_arrCacheObj.get(i)!=null && arr_arrCacheObj.get(i).getnDataTaskItemType()==nType
					&& arr_arrCacheObj.get(i).getnDataSourceType() ==CurDataType){
				boolean fromLocal=arr_arrCacheObj.get(i).getnDataSourceType()==2;
				Log.d( TAG, "删除缓存：" + TaskItem.GetTypeNameById(nType) + " 索引:" + i + " 该数据是否来自本地:" + fromLocal );
				arr_arrCacheObj.remove(i);
				// Same step-back as in RemoveCache, so neighbouring matches are not skipped.
				i--;
			}
		}
	}
	
	/**
	 * Returns the list index of the stored object, or -1 when obj is null or the object is
	 * rejected. The page lookup uses nType, not the type stored on obj.
	 */
	public synchronized int AddCache( JsonBase obj,int nType)
	{
		int nIndex=-1;
		
		if( obj!=null )
		{
			// As a side effect, this creates a page entry for an unseen type.
			PageItem item = GetPageItem(nType);
			if (item == null) {
				Log.e(TAG, "no pageitem");
			}
			else {
				// Once the page state says network data, a local object is discarded, matching the
				// guard in UpdatePage.
				if (item.getnCurDataType() == 3
						&& obj.getnDataSourceType() == 2) {
					Log.w(TAG, "废除数据");
				}
				else {
					arr_arrCacheObj.add(obj);
					Log.d(TAG, "向缓存添加数据, type: " + TaskItem.GetTypeNameById(nType) + " 缓存索引：" + (arr_arrCacheObj.size() - 1));
					// The index stays valid only until a later removal shifts the list.
					nIndex=arr_arrCacheObj.size()-1;
				}
			}
		}
		
		return nIndex;
	}
}
