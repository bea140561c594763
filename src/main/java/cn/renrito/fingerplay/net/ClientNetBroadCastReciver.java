/*
 * Reacts to connectivity broadcasts by comparing the active network with the one seen last, and
 * calls its single listener with a has-connection flag when the change is one it tracks. The last
 * network is kept per instance, while nCurNetStatus is static and shared by all instances.
 * onReceive ignores the context passed to it, and Utils.applicationContext must already be set or
 * the broadcast is dropped.
 */
package cn.renrito.fingerplay.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import cn.renrito.fingerplay.util.Utils;

public class ClientNetBroadCastReciver extends BroadcastReceiver {
	
	public static final int NET_NONET_ENABLE = 0;						//网络不可用
	public static final int NET_MOBILE_ENABLE = 1;						//移动网络可用
	public static final int NET_WIFI_ENABLE = 2;						//WIFI可用
	
	private static final String TAG = "ClientNetBroadCastReciver";
	private static int nCurNetStatus = NET_NONET_ENABLE;
	private ConnectivityManager connectivityManager ;
	public interface OnClientNetConnectChangedListener
	{
		void OnClientNetConnectChanged(boolean isHasNetConnect);
	}
	private NetworkInfo PreactiveNetInfo = null;
	private OnClientNetConnectChangedListener listener = null;
	public OnClientNetConnectChangedListener getListener() {
		return listener;
	}
	public void setListener(OnClientNetConnectChangedListener listener) {
		this.listener = listener;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action=intent.getAction(); 
		boolean isHasNetConnect = false;
		boolean bNeedNotify = false;
		
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)&&Utils.applicationContext != null)
		{
		 connectivityManager = (ConnectivityManager) Utils.applicationContext.
			getSystemService(Context.CONNECTIVITY_SERVICE); 
			 
			NetworkInfo curactiveNetInfo = connectivityManager.getActiveNetworkInfo(); 
			
			// If either side is null the change cannot be compared by type, so the listener is
			// always told, with true only when the new network is CONNECTED. A null new network is
			// stored, so the next broadcast lands here again, and nCurNetStatus is left unchanged.
			if (PreactiveNetInfo == null||curactiveNetInfo == null) {
				
				/* 老值或新值为空的时候，直接通知，只判断新值是否有连接*/
				bNeedNotify = true;
				if(curactiveNetInfo != null){
					if (curactiveNetInfo.getState()==NetworkInfo.State.CONNECTED) {
						isHasNetConnect = true;
					}else {
						isHasNetConnect = false;
					}
				}
				
				PreactiveNetInfo = curactiveNetInfo;
			}
			else if (curactiveNetInfo != null) {
				
				/* 如果 网络 可用的话，就进行网络转换过程处理 */
				if (curactiveNetInfo.isAvailable()) {
					if (curactiveNetInfo.getState() == NetworkInfo.State.CONNECTED) {
						// Example: a switch from Wi-Fi to mobile, both CONNECTED, notifies and
						// sets NET_MOBILE_ENABLE. A repeat of the same type returns without
						// notifying, and an available network that is not CONNECTED falls through
						// silently.
						if (curactiveNetInfo.getType() != PreactiveNetInfo.getType()) {
							
							/* 更新网络状态*/
							bNeedNotify = true;
							PreactiveNetInfo = curactiveNetInfo;
							nCurNetStatus =   ConnectivityManager.TYPE_WIFI == curactiveNetInfo
							.getType() ? NET_WIFI_ENABLE : NET_MOBILE_ENABLE;
							
						}else {
							
							/* 前后状态一致*/
							return;
						}
					}
				}else {
					// Loss is reported only once. After nCurNetStatus becomes NET_NONET_ENABLE,
					// further unavailable broadcasts stay silent.
					if (nCurNetStatus != NET_NONET_ENABLE) {
						
						/* 网络不可用*/
						bNeedNotify = true;
						PreactiveNetInfo = curactiveNetInfo;
						nCurNetStatus = NET_NONET_ENABLE;
					}
				}
				
			}
			
			// Only the null branch sets isHasNetConnect, so notifications from the type-change and
			// loss branches pass false.
			if (listener != null&&bNeedNotify) {
				String strTypeName = "";
				if (PreactiveNetInfo != null) {
					strTypeName = PreactiveNetInfo.getTypeName();
				}
				Log.d(TAG, "通知监听器,是否有连接  "+isHasNetConnect+" name: "+strTypeName);
				listener.OnClientNetConnectChanged(isHasNetConnect);
			}
		}
		
	}
	@Override
	public IBinder peekService(Context myContext, Intent service) {
		return super.peekService(myContext, service);
	}
}
