/*
 * Delivers task results to the registered ILOLDataNotify listeners. An intent comes in either
 * through the platform's onReceive, which handles it at once, or through the static OnReceive,
 * which queues it on a Handler. HandleMsg reads the extras and picks one of two paths. The string
 * path passes the result text straight through. The cache path reads a JsonBase from DataOSCache,
 * updates the page state, notifies listeners, and then removes that cache entry in EndNotify. The
 * listener list is static and shared by every caller.
 */
package cn.renrito.fingerplay.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.renrito.fingerplay.domain.PageItem;
import cn.renrito.fingerplay.domain.TaskItem;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.json.JsonBase;

import java.util.ArrayList;

public class TaskBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG="TaskBroadcastReceiver";
	// 已注册的任务通知接收者
	private static ArrayList<ILOLDataNotify> arrNetStatusListenr = new ArrayList<ILOLDataNotify>();
	
	private static final int MSG_TYPE_RECEIVER_DATA = 1;
	/**
	 * Built with the no-arg constructor, this Handler is bound to the Looper of the thread that
	 * first initializes this class, so queued intents are handled on that thread, not the
	 * sender's.
	 */
	private static Handler dataService_Handler_ = new Handler() {
	     @Override
	     public void handleMessage(android.os.Message msg) {
	     switch(msg.what)
	     {
	     case MSG_TYPE_RECEIVER_DATA:{
	    	 Intent intent = (Intent)msg.obj;
	    	 HandleMsg(intent);
	     }
	    	 break;
	     }
	     super.handleMessage(msg);
	    }
	};   
	
	/**
	 * Queues the intent rather than handling it, so the caller returns before any listener is
	 * notified.
	 */
	public static void OnReceive(Intent intent){
		Message msg = new Message();
		msg.what = MSG_TYPE_RECEIVER_DATA;
		msg.obj = intent; 
		if(dataService_Handler_!= null)
			dataService_Handler_.sendMessage(msg);
	}
	public static void HandleMsg(Intent intent){
		Log.d(TAG, "handle msg");
	      if (intent != null) {
	    	  // A missing TASK_CMD or TASK_SUB_TYPE reads as 0, a missing TASK_RESULT as 2, and a
	    	  // missing flag as false.
	    	  int nCmd = intent.getIntExtra("TASK_CMD", 0);
	    	  int nSubType = intent.getIntExtra("TASK_SUB_TYPE", 0);
	    	  int nresult = intent.getIntExtra("TASK_RESULT", 2);
	    	  boolean bIsFromlocal = intent.getBooleanExtra("TASK_IS_FROM_LOCAL", false);
	    	  boolean bIsNeedlocalcache = intent.getBooleanExtra("need_local_cache", false);
	    	  String sResultContent = intent.getStringExtra("result_content");
	    	  // Only the boolean overload of TaskBroadcastSender.SendHttpRtnBroadcase sets
	    	  // need_local_cache to true, so only it reaches the cache path.
	    	  if(bIsNeedlocalcache)
	    		  NotifyAllListener(nCmd, nSubType, bIsFromlocal,nresult);	
	    	  else
	    	 	NotifyAllListener(nCmd, nSubType, sResultContent,nresult);	  
	      }
	}
	
	/**
	 * Platform broadcasts skip the Handler and run HandleMsg synchronously in this callback.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	    if (intent != null) {
	    	HandleMsg(intent);
	      }
	}
	
	/**
	 * nResult is only logged. Listeners get the raw content with isClearall always false.
	 */
	public static void NotifyAllListener(int nTaskCmd, int nSubType , String sResultContent,int nResult){
			Log.d(TAG, "NotifyAllListener: "+TaskItem.GetTypeNameById(nSubType)+" sResultContent:"+sResultContent+ " 结果:"+nResult);
			for (ILOLDataNotify obj : arrNetStatusListenr) {
				if (obj != null && obj.IsInterested(nSubType)) {
					Log.d(TAG,"nofity to obj: "+obj.getClass());
					obj.TaskNotify(nTaskCmd, nSubType , sResultContent,false);
				}
			}
	}
	
	public static void NotifyAllListener(int nTaskCmd, int nSubType ,boolean isfromlocal,int nResult){
		Log.d(TAG, "NotifyAllListener: "+TaskItem.GetTypeNameById(nSubType)+" 是否来自本地:"+isfromlocal+" 结果:"+nResult);
		// 2: 来自本地, 3: 来自网络
		int nDataSourceType = isfromlocal ? 2 : 3;
		// Once network data is cached for this subtype, the local copy (source 2) is dropped. A
		// local result that arrives later is discarded whole, so it cannot replace network data.
		if(DataOSCache.GetInstance().IsCacheHasDataFromNet(nSubType)){
			DataOSCache.GetInstance().RemoveFromCache(nSubType, 2);
			Log.d(TAG, "对"+TaskItem.GetTypeNameById(nSubType)+"清除来自本地的数据");
			if(isfromlocal){
				Log.w(TAG, "既然已经有数据来自网络,忽略掉来自数据库的数据");
				return;
			}
		}
		JsonBase notifyResultObj = PrepareNotify(nTaskCmd, nSubType ,nDataSourceType,nResult);
		// The count is 0 when PrepareNotify returned null, for example for any command other than
		// 3.
		DataOSCache.GetInstance().UpdatePage(nSubType, nDataSourceType,notifyResultObj == null ? 0 : notifyResultObj.getlAllCount() );
		for (ILOLDataNotify obj : arrNetStatusListenr) {
			if (obj != null && obj.IsInterested(nSubType)) {
				Log.d(TAG,"nofity to obj: "+obj.getClass());
				boolean isClearall = false;
				if(!isfromlocal){
					// Reads the page item as it stands after the UpdatePage call above. For a
					// network result (source 3), a page whose current type is still 2 tells each
					// interested listener to clear its local data first.
					PageItem item = DataOSCache.GetInstance().GetPageItem(nSubType);
					if(item != null && item.getnCurDataType() == 2){
						isClearall = true;
						Log.d(TAG, "第一批网络数据到达，清楚本地的缓存数据");
					}
				}
				obj.TaskNotify(nTaskCmd, nSubType , notifyResultObj,isClearall);
			}
		}
		// Runs after the loop, so every listener receives the object before its cache entry is
		// removed.
		EndNotify(nTaskCmd, nSubType,nDataSourceType,nResult,notifyResultObj == null ? 0 : notifyResultObj.getlAllCount());	
	}
	
	/**
	 * Returns the cached object only for command 3 with one of the listed subtypes, and null
	 * otherwise. For example, command 3 with subtype 19 yields null, and listeners are notified
	 * with null.
	 */
	public static JsonBase PrepareNotify(int nTaskCmd, int nSubType,int nDataSourceType,int nResult){
		JsonBase obj = null;
		if( nTaskCmd == 3 && ( nSubType == 2 || 
				nSubType == 11 || 
				nSubType == 3 || 
				nSubType == 4 || 
				nSubType == 5 || 
				nSubType == 18 ||
				nSubType == 7 || 
				nSubType == 12 ||
				nSubType == 10 ||
				nSubType == 38 ||
				nSubType == 13 ||
				nSubType == 8 ||
				nSubType == 14 ||
				nSubType == 15 ||
				nSubType == 16 ||
				nSubType == 31 ||
				nSubType == 20 ||
				nSubType == 21 ||
				nSubType == 22 ||
				nSubType == 23 ||
				nSubType == 24 ||
				nSubType == 25 ||
				nSubType == 26 ||
				nSubType == 27 ||
				nSubType == 28 ||
				nSubType == 29 ||
				nSubType == 30 ||
				nSubType == 32 ||
				nSubType == 33 ||
				nSubType == 34 ||
				nSubType == 35 ||
				nSubType == 36 ||
				nSubType == 37 ||
				nSubType == 39 ||
				nSubType == 40 ||
				nSubType == 41))
			obj = DataOSCache.GetInstance().GetFromCache(nSubType, nDataSourceType);
		return obj;
	}
	public static void EndNotify(int nTaskCmd, int nSubType,int nDataSourceType,int nResult,int nAllCount){
		Log.d(TAG, "EndNotify nAllCount:"+nAllCount);
		// This subtype set must stay identical to the one in PrepareNotify, so that every entry
		// read for a notification is also removed afterwards.
		if( nTaskCmd == 3 && ( nSubType == 2 || 
				nSubType == 11 || 
				nSubType == 3 || 
				nSubType == 4 || 
				nSubType == 5 || 
				nSubType == 18 ||
				nSubType == 7 ||
				nSubType == 12 ||
				nSubType == 38 || 
				nSubType == 10 ||
				nSubType == 13 ||
				nSubType == 8 ||
				nSubType == 14||
				nSubType == 15||
				nSubType == 16||
				nSubType == 31||
				nSubType == 20||
				nSubType == 21||
				nSubType == 22||
				nSubType == 23||
				nSubType == 24 ||
				nSubType == 25||
				nSubType == 26||
				nSubType == 27||
				nSubType == 28||
				nSubType == 29||
				nSubType == 30||
				nSubType == 32||
				nSubType == 33||
				nSubType == 34||
				nSubType == 35||
				nSubType == 36||
				nSubType == 37||
				nSubType == 39||
				nSubType == 40||
				nSubType == 41
				))
			DataOSCache.GetInstance().RemoveFromCache(nSubType, nDataSourceType);
	}
	
	/**
	 * Null is ignored, and a listener already present by equals is not added again, so each one is
	 * notified once per result.
	 */
	public static void RegisiterListener(ILOLDataNotify notify){
		if(notify != null){
			for(int i=0 ; i < arrNetStatusListenr.size() ; i++){
				if(i>=0 && arrNetStatusListenr.get(i) != null && arrNetStatusListenr.get(i).equals(notify) ){
					return;
				}		
			}
			Log.d(TAG, "开始注册任务处理接受者："+notify.getClass());
			arrNetStatusListenr.add(notify);
		}
	}
	
	public static void UnRegisiterListener(ILOLDataNotify notify){
		if(notify != null){
			for(int i=0 ; i < arrNetStatusListenr.size() ; i++){
				if(i>=0 && arrNetStatusListenr.get(i) != null && arrNetStatusListenr.get(i).equals(notify) ){
					arrNetStatusListenr.remove(i);
					// Stepping back keeps the index on the element that remove shifted into slot
					// i, so adjacent matches are all removed.
					i--;
				}		
			}
		}		
	}
	
	public static void ClearAllListener(){
		arrNetStatusListenr.clear();
	}
	

}
