/*
 * Fans connectivity changes out to a static list of status listeners. InitCurSysNetType creates
 * one ClientNetBroadCastReciver, gives it the GetInstance singleton as its listener and registers
 * it on Utils.applicationContext. Each change it reports reaches OnClientNetConnectChanged, which
 * ignores the flag, polls GetNetStatus again and passes that status to every listener.
 * ClearAllListener empties the list and unregisters the receiver, after which InitCurSysNetType
 * can register a new one.
 */
package cn.renrito.fingerplay.net;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.util.Log;

import cn.renrito.fingerplay.util.Utils;

import java.util.ArrayList;

public class ClientNetStatus implements ClientNetBroadCastReciver.OnClientNetConnectChangedListener{
	private static ClientNetStatus obj = null;
	private static final String TAG = "ClientNetStatus";
	private static ArrayList<OnClientNetStatusChangedListener> arrNetStatusListenr = new ArrayList<ClientNetStatus.OnClientNetStatusChangedListener>();
	private static ClientNetBroadCastReciver netChangeReciver = null;
	private static int nCurNetConenctType = 0;
	public interface OnClientNetStatusChangedListener
	{
		/*status 的取值范围 与 ClientNetBroadCastReciver 类中 定义的常量值保持一致*/
		void OnClientNetStatusChanged(int status);
	}
	
	/**
	 * Null is ignored, and a listener already present by equals is not added again, so each
	 * listener is called at most once per change.
	 */
	public static void RegisiterListener(OnClientNetStatusChangedListener listener){
		
		if (listener == null) {
			return;
		}
		
		for (OnClientNetStatusChangedListener obj : arrNetStatusListenr) {
			if (obj.equals(listener)) {
				Log.w(TAG, "RegisiterListener 已经存在"+listener.getClass());
				return;
			}
		}
		arrNetStatusListenr.add(listener);
	}
	
	public static void UnRegisiterListener(OnClientNetStatusChangedListener listener){
		
		if (listener == null) {
			return;
		}
		
		for (OnClientNetStatusChangedListener obj : arrNetStatusListenr) {
			if (obj.equals(listener)) {
				// Returning right after remove keeps the loop from advancing over the changed
				// list, which would throw ConcurrentModificationException.
				arrNetStatusListenr.remove(listener);
				return;
			}
		}
	}
	
	public static void ClearAllListener(){
		arrNetStatusListenr.clear();
		try {
			// If unregistering throws, such as IllegalArgumentException for a receiver that is not
			// registered, the exception is swallowed and netChangeReciver keeps its value.
			if (netChangeReciver != null && Utils.applicationContext != null) {
				Utils.applicationContext.unregisterReceiver(netChangeReciver);
				netChangeReciver = null;
			}
		} catch (IllegalArgumentException e) {
		}catch (Exception e) {
		}
	}
	
	public static void NotifyAllListener(){
		// The status is read once, so every listener gets the same value. Listeners must not
		// register or unregister from inside the callback, because the list is being iterated.
		int nClientNetStatus = GetNetStatus();
		for (OnClientNetStatusChangedListener obj : arrNetStatusListenr) 
		{
			if (obj != null)
			{
				Log.d(TAG,"NotifyAllListener: "+obj.getClass());
				obj.OnClientNetStatusChanged(nClientNetStatus);
			}
		}
	}
	
	public static ClientNetStatus GetInstance(){
		if (obj == null) {
			obj = new ClientNetStatus();
		}
		return obj;
	}
	
	public static int InitCurSysNetType(){
		
			nCurNetConenctType = GetNetStatus();
			// The receiver is created and registered only while none exists, so repeat calls just
			// refresh the stored status. Utils.applicationContext must be non-null at that point.
			if (netChangeReciver == null) {
				netChangeReciver = new ClientNetBroadCastReciver();
				netChangeReciver.setListener(ClientNetStatus.GetInstance());
				IntentFilter Filter = new IntentFilter();
				Filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				//开始监听网络改变广播
				Utils.applicationContext.registerReceiver(netChangeReciver, Filter);
			}
		
		return nCurNetConenctType;
	}
	
	public static int GetNetStatus(){
		int status = 0;
		try {
			if (Utils.applicationContext != null) {
				ConnectivityManager conMan = (ConnectivityManager) Utils.applicationContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (conMan != null) {
					
					// Wi-Fi is checked first and CONNECTING counts as connected. So Wi-Fi
					// CONNECTING with mobile CONNECTED returns NET_WIFI_ENABLE (2).
					NetworkInfo info = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					if (info != null) {
						State wifi = info.getState();
						if (wifi != null) {
							if (wifi == State.CONNECTED || wifi == State.CONNECTING) {
								Log.d(TAG, "wifi");
								status = ClientNetBroadCastReciver.NET_WIFI_ENABLE;
								return status;
							}
						}
					}
					
					info=conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (info != null) {
						State mobile = info.getState();
						if (mobile != null) {
							if (mobile== State.CONNECTED || mobile == State.CONNECTING) {
								Log.d(TAG, "mobile");
								status = ClientNetBroadCastReciver.NET_MOBILE_ENABLE;
								return status;
							}
						}
					}
					
					Log.d(TAG, "Current net status: there is no net");
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "Current net status: there is no net");
		}
		
		// A null context or manager, or any exception, leaves status at 0, which is
		// NET_NONET_ENABLE.
		return status;
	}

	@Override
	public void OnClientNetConnectChanged(boolean isHasNetConnect) {
		NotifyAllListener();
	}
	
}
