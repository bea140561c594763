/*
 * Builds intents with TASK_ACTION and the extras that TaskBroadcastReceiver.HandleMsg reads. Every
 * send goes through SendBroadCase. SendBroadCase either issues a system broadcast or hands the
 * intent directly to TaskBroadcastReceiver.OnReceive. Because IsSendUseBroadcast is the constant
 * false, every intent takes the direct Handler route.
 */
package cn.renrito.fingerplay.logic;

import android.content.Intent;
import android.util.Log;

import cn.renrito.fingerplay.domain.TaskItem;
import cn.renrito.fingerplay.util.Utils;

public class TaskBroadcastSender {
private static final String TAG="TaskBroadcastSender";
	

	/**
	 * 任务广播使用的action
	 */
	private static final String TASK_ACTION = "cn.renrito.fingerplay.task.TASK_BRORDCAST_ACTION";
	
	/**
	 * Chooses the delivery route in SendBroadCase; false routes every intent to
	 * TaskBroadcastReceiver.OnReceive.
	 */
	private static final boolean IsSendUseBroadcast = (false);
	
	public static boolean isIssendusebroadcast() {
		return IsSendUseBroadcast;
	}

	/**
	 * Sets no other extras, so the receiver sees result 2 and need_local_cache false. It then
	 * takes the string path with null content.
	 */
	public static void SendBroadcast(int nTaskCmd,int nSubType){
		Intent intent = new Intent();  
        intent.setAction(TASK_ACTION);  
        intent.putExtra("TASK_CMD", nTaskCmd);  
        intent.putExtra("TASK_SUB_TYPE", nSubType);  
        SendBroadCase(intent);
	}
	
	/**
	 * need_local_cache true selects the receiver's cache path. There the empty result_content is
	 * never read, and fromlocal decides between cache source 2 (local) and 3 (network).
	 */
	public static void SendHttpRtnBroadcase(int nTaskCmd,int nsubtype,boolean fromlocal,int nResult){
		Log.d(TAG, "SendHttpRtnBroadcase, name: "+ TaskItem.GetTypeNameById(nsubtype) + " type: "+nTaskCmd+" suntype:"+nsubtype+" result:"+nResult); 
		Intent intent = new Intent();  
        intent.setAction(TASK_ACTION);  
        intent.putExtra("TASK_CMD", nTaskCmd);  
        intent.putExtra("TASK_SUB_TYPE", nsubtype);
        intent.putExtra("TASK_RESULT", nResult);
        intent.putExtra("TASK_IS_FROM_LOCAL", fromlocal);
        intent.putExtra("result_content", "");
        intent.putExtra("need_local_cache", true);
		SendBroadCase(intent);
	}
	
	/**
	 * TASK_IS_FROM_LOCAL is always false here, and the receiver takes the string path, passing
	 * sResultContent unchanged to listeners.
	 */
	public static void SendHttpRtnBroadcase(int nTaskCmd,int nsubtype,String sResultContent,int nResult){
		Log.d(TAG, "SendHttpRtnBroadcase, name: "+ TaskItem.GetTypeNameById(nsubtype) + " type: "+nTaskCmd+" suntype:"+nsubtype+" result:"+nResult); 
		Intent intent = new Intent();  
        intent.setAction(TASK_ACTION);  
        intent.putExtra("TASK_CMD", nTaskCmd);  
        intent.putExtra("TASK_SUB_TYPE", nsubtype);
        intent.putExtra("TASK_RESULT", nResult);
        intent.putExtra("TASK_IS_FROM_LOCAL", false);
        intent.putExtra("result_content", sResultContent);
        intent.putExtra("need_local_cache", false);
		SendBroadCase(intent);
	}

	/**
	 * No TASK_CMD is set, so the receiver reads command 0 and delivers sEncode on the string path
	 * to listeners interested in subtype 19.
	 */
	public static void SendLoginResult2Web(boolean bSuccess, String sEncode){
		Intent intent = new Intent();  
        intent.setAction(TASK_ACTION);  
        intent.putExtra("TASK_SUB_TYPE", 19);  
        intent.putExtra("TASK_RESULT", bSuccess);
        intent.putExtra("TASK_IS_FROM_LOCAL", false);
        intent.putExtra("result_content", sEncode);
        intent.putExtra("need_local_cache", false);
		SendBroadCase(intent);
	}
	
	
	/**
	 * The system broadcast is used only when the flag is on and an application context exists.
	 * Otherwise the intent falls back to the in-process Handler.
	 */
	private static void SendBroadCase(Intent intent){
		if(isIssendusebroadcast() && Utils.applicationContext != null)
			Utils.applicationContext.sendBroadcast(intent); 
        else{
        	Log.d(TAG, "handle send msg");
        	TaskBroadcastReceiver.OnReceive(intent);
        }
	}
	
}
