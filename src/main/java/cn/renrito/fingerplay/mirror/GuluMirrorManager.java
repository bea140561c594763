/*
 * Keeps a list of mirroring receivers found by a bound remote service and drives mirroring
 * sessions on them. initService binds by intent action, and once connected the state and discovery
 * callbacks are registered. These callbacks turn each remote event into a delayed Handler message,
 * so list changes happen on the Handler's looper thread. Discovered receivers are tracked in a
 * lowercase-name cache, shown in allAirplayServerItemList, and moved to
 * allDisConnectAirplayServerItemList when they vanish. start records the target name before asking
 * the service to connect, and a reported STOPPED state clears it; while a name is held, start
 * refuses another target.
 */
package cn.renrito.fingerplay.mirror;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.AirplayServer;
import cn.renrito.fingerplay.domain.AirplayServer.State;
import cn.renrito.fingerplay.util.Utils;

import com.galsario.m360.gulu.IM360GuluDiscoveryCallback;
import com.galsario.m360.gulu.IM360GuluService;
import com.galsario.m360.gulu.IM360GuluStateCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

	public class GuluMirrorManager {
	private static final String TAG = "GuluMirrorManager";
	
	  private static final int MSG_UPDATESTATUS = 3;
	  private static final int MSG_ADDITEM = 2;
	  private static final int MSG_REMOVEITEM = 1;
	  private static final String GULUTV_SERVICE_BIND = "com.galsario.m360.gulu.BIND";
	  private IM360GuluService mService;
	  /**
	   * Name of the receiver the current session targets; null before any start and empty after a
	   * stop or a STOPPED report, which is why start checks both.
	   */
	  private String mConnectedServerName;
	  /**
	   * Last state applied by the Handler, given to a newly discovered item whose name matches
	   * mConnectedServerName so it shows the live session state.
	   */
	  private State mState;
	  
		/**
		 * Receivers shown to the UI, newest first; addItem, removeItem and updateStatus match
		 * entries by their trimmed name.
		 */
		public List<AirplayServer> allAirplayServerItemList = new ArrayList<AirplayServer>();
		/**
		 * Receivers that disappeared, kept so a rediscovered receiver gets back its last status;
		 * add2DisConnectedItem keeps it newest first with one entry per name.
		 */
		public List<AirplayServer> allDisConnectAirplayServerItemList = new ArrayList<AirplayServer>();
		private static GuluMirrorManager instance = null;  
		  
		public  void setListener(IGuluMirrorEventInterface listener) {
			this.listener = listener;
		}

		public  IGuluMirrorEventInterface getListener() {
			return listener;
		}

	/**
	 * Lazy singleton without locking; the first caller creates the instance and with it myHandler,
	 * which binds to that caller's looper.
	 */
	public static GuluMirrorManager getInstance() {
		  
		if (instance == null) {  
			instance = new GuluMirrorManager();
		}  
		return instance;  
	}
	//maintains connection with LauncherService
	private  LauncherServiceConnection mServiceConnection = new LauncherServiceConnection();
	
	private  IM360GuluStateCallback.Stub mStateCallback = new IM360GuluStateCallback.Stub() {
		@Override
		public void onState(int state, int reason) throws RemoteException {
			// The int is used as a State ordinal, so the service's numbering must follow the enum
			// order.
			State sta = State.values()[state];
			Log.v(TAG, "onState state:"+sta+" reason:"+reason+" obj:"+mConnectedServerName);
			Message message = new Message();  
			message.what = MSG_UPDATESTATUS;
			message.arg1 = state;
			message.arg2 = reason;
			// Posting instead of acting here moves the update off the binder thread onto the
			// Handler's thread, after 500 ms.
			myHandler.sendMessageDelayed(message,500);  
		}
	};
	
	/**
	 * Receivers currently advertised, keyed by lowercase name; both discovery methods are
	 * synchronized on the stub, and the Handler takes the same lock before reading it.
	 */
	private  Map<String, AirplayServer> mCacheMap = new HashMap<String, AirplayServer>();
	
	private  IM360GuluDiscoveryCallback.Stub mDiscoveryCallback = new IM360GuluDiscoveryCallback.Stub() {
		
		@Override
		public synchronized void onRemove(String name, String type) throws RemoteException {
			Log.v(TAG, "onRemove name:<" + name + "> type:" + type);
			// Locale.US keeps the lowercase key independent of the device locale, so "TV" and "tv"
			// share one entry.
			String key = name.toLowerCase(Locale.US);
			if (mCacheMap.containsKey(key)) {
				AirplayServer item = mCacheMap.remove(key);
				
				Message message = new Message();  
				message.what = MSG_REMOVEITEM;
				message.obj = item;
				// Removal waits 15 s; if the receiver is rediscovered meanwhile, onGet puts a new
				// cache entry and the Handler then keeps the list item.
				myHandler.sendMessageDelayed(message,15000);  
			}
		}
		
		@Override
		public synchronized void onGet(String name, String type, String deviceId, String addr, int port)
				throws RemoteException {
			Log.v(TAG, "onGet name:<" + name + "> type:<" + type + "> deviceId:<" + deviceId + "> addr:"+addr+" port:" + port);
			String key = name.toLowerCase(Locale.US);
			AirplayServer item;
			boolean  isnew= false;
			if (mCacheMap.containsKey(key)) {
				item = mCacheMap.get(key);
			} else {
				isnew = true;
				item = new AirplayServer();
				mCacheMap.put(key, item);
				// A new receiver starts STOPPED unless it is the current session's target, in
				// which case it takes the last known state.
				item.setStatus(State.STOPPED);
				if(mConnectedServerName!=null && (TextUtils.equals(mConnectedServerName, name)))
				    item.setStatus(mState);
			}
			item.setName(name);
			item.setAddress(addr);
			// A receiver can report separate raop and airplay records; both reach the same cached
			// object, each filling its own port.
			if (type.contains("raop")) {
				item.setRaopPort(port);
			} else if (type.contains("airplay")) {
				item.setAirplayPort(port);
			}
			// An empty device id is skipped so a record lacking one does not wipe an id set by
			// another record.
			if (!TextUtils.isEmpty(deviceId)){
				item.setDeviceId(deviceId);
			}
			// Only the first record for a name posts MSG_ADDITEM; later records mutate the item
			// already handed to the list.
			if(isnew){
				Message message = new Message();  
				message.what = MSG_ADDITEM;
				message.obj = item;
				myHandler.sendMessageDelayed(message,500);  
			}
		}
		
	};
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {  
	    public void handleMessage(Message msg) {   
	         switch (msg.what) {   
	         case MSG_UPDATESTATUS:{   
	        	 // Applies the state to the item named by mConnectedServerName; on STOPPED the
	        	 // name is cleared afterwards so start can accept a new target.
	        	 State state = State.values()[msg.arg1];
	        	 mState = state;
	        	 updateStatus(mConnectedServerName, state);
	        	 switch (state) {
	        	 	case STOPPED:
	        	 		mConnectedServerName = "";
	        	 		break;
	        	 	default:
	        	 		break;
	        	 	}
	        	 if (listener!=null)	listener.onUpdateStatus(msg.arg1, msg.arg2);
	            break;   
	        }   
	        case MSG_ADDITEM:{   
	        	// Held because onGet may still be writing to this same item on a binder thread.
	        	synchronized (mDiscoveryCallback) {
	        		addItem((AirplayServer) (msg.obj));
	        	}
	        	if (listener!=null)listener.onGet();
	            break;   
	        }   
	        case MSG_REMOVEITEM:{   
	        	// only drop the item if it has not been rediscovered during the delay
	        	boolean cached;
	        	synchronized (mDiscoveryCallback) {
	        		String name = ((AirplayServer)(msg.obj)).getName().toLowerCase(Locale.US);
	        		cached = mCacheMap.containsKey(name);
	        	}
	        	if(!cached)
	        	{
	        		removeItem((AirplayServer)(msg.obj));
	        		if (listener!=null)listener.onRemove();
	        	}
	            break;
	        }   
	        default:   
	            break;   
	        }   
	        super.handleMessage(msg);
	        }   
	}; 
	
	/**
	 * Registers both callbacks as soon as the binder arrives; until then, and after a disconnect,
	 * the control methods log and return because mService is null.
	 */
	private class LauncherServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.v(TAG, "onServiceConnected");
			mService = IM360GuluService.Stub.asInterface(service);
			try {
				mService.registerStateCallback(mStateCallback);
				mService.registerDiscoveryCallback(mDiscoveryCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.v(TAG, "onServiceDisconnected");
			mService = null;
		}
		
	};
		public void initService(){
			 	 if(Utils.applicationContext!=null){
			        Intent intent = new Intent(GULUTV_SERVICE_BIND);
			        // Restricting the intent to this package means only a service declared there
			        // resolves; otherwise binding is skipped with a warning.
			        intent.setPackage("cn.renrito.fingerplay.activity");
			        List<ResolveInfo> services = Utils.applicationContext.getPackageManager().queryIntentServices(intent, 0);
					if (null != services && !services.isEmpty()) {
						Utils.applicationContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
					} else {
						Log.w(TAG, "Service not existed");
					}
			 	 }
		}
		
		/**
		 * Stops the session with reason 0, unregisters both callbacks and unbinds. If a remote
		 * call fails the binder is still dropped and unbound; the IllegalArgumentException catch
		 * covers unbindService on a connection that is not bound.
		 */
		public void stopService(){
			Log.d(TAG,"call stopService");
			try {
				if (mService != null) {
					mService.stop(0);
					mConnectedServerName ="";
					Log.v(TAG, "mService stop");
					mService.unregisterStateCallback(mStateCallback);
					mService.unregisterDiscoveryCallback(mDiscoveryCallback);
					mService = null;
					if(Utils.applicationContext!=null)
						Utils.applicationContext.unbindService(mServiceConnection);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				mService = null;
				if(Utils.applicationContext!=null)
					Utils.applicationContext.unbindService(mServiceConnection);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		/**
		 * Replaces a same-name entry in place, otherwise inserts at index 0; items with a null or
		 * empty name are ignored.
		 */
		private void add2DisConnectedItem(AirplayServer item )
		{
			if(item == null || allDisConnectAirplayServerItemList==null|| item.getName()==null ||TextUtils.isEmpty(item.getName()))return;
			item.updateData();
			boolean find = false;
			for(int i=0;i<allDisConnectAirplayServerItemList.size();i++)
			{
				String itemName = allDisConnectAirplayServerItemList.get(i).getName().trim();
				if(TextUtils.equals(itemName,  item.getName().trim()))
				{
					find = true;
					Log.d(TAG,"add2DisConnectedItem:"+item.toString());
					allDisConnectAirplayServerItemList.set(i, item);
					break;
				}
			}
			if(!find){
				Log.d(TAG,"add2DisConnectedItem add:"+item.toString());
				allDisConnectAirplayServerItemList.add(0, item);
			}
		}
		
		/**
		 * A same-name visible entry is replaced by the new object, which keeps the old status.
		 * Otherwise the item goes to index 0, taking the status of a same-name disconnected entry
		 * if one exists; that entry stays in the disconnected list. Example: the list holds "TV"
		 * as STARTED, and a fresh "TV" arrives as STOPPED; it replaces the old entry and shows
		 * STARTED.
		 */
		private void addItem (AirplayServer item){
			if(item == null || allAirplayServerItemList==null || item.getName()==null ||TextUtils.isEmpty(item.getName()))return;
			item.updateData();
			boolean find = false;
			for(int i=0;i<allAirplayServerItemList.size();i++)
			{
				String itemName = allAirplayServerItemList.get(i).getName().trim();
				if(TextUtils.equals(itemName, item.getName()))
				{
					find = true;
					item.setStatus(allAirplayServerItemList.get(i).getStatus());
					Log.d(TAG,"在现有链中找到了该item:"+allAirplayServerItemList.get(i).toString());
					allAirplayServerItemList.set(i, item);//刷新现有界面ITEM数据
					break;
				}
			}
			if(!find){
				for(int i=0;i<allDisConnectAirplayServerItemList.size();i++)
				{
					String itemName = allDisConnectAirplayServerItemList.get(i).getName().trim();
					if(TextUtils.equals(itemName, item.getName()))
					{
						Log.d(TAG,"在丢失链中找到了该item:"+allDisConnectAirplayServerItemList.get(i).toString());
						item.setStatus(allDisConnectAirplayServerItemList.get(i).getStatus());
						break;
					}
				}
				Log.d(TAG,"addItem: "+item.toString());
				allAirplayServerItemList.add(0, item);
			}
		}
		public List<AirplayServer> getAllAirplayServerItemList() {
			return allAirplayServerItemList;
		}
		public void setAllAirplayServerItemList(List<AirplayServer> allAirplayServerItemList) {
			this.allAirplayServerItemList = allAirplayServerItemList;
		}
		public int getCount() {
			return allAirplayServerItemList !=null?allAirplayServerItemList.size():0;
		}
		/**
		 * True when any visible entry is STARTED or PAUSED, that is, a session is live or held.
		 */
		public boolean isHasRunningTask(){
			boolean isHasRunTask =false;
			for( int i=0;allAirplayServerItemList !=null && i<allAirplayServerItemList.size();i++){
					if(allAirplayServerItemList.get(i).getStatus()== State.STARTED || allAirplayServerItemList.get(i).getStatus()== State.PAUSED){
						isHasRunTask = true;
						break;
					}
			}
			return isHasRunTask;
		}
		public boolean isHasData(){
			return (allAirplayServerItemList!=null && allAirplayServerItemList.size()!=0) ;
		}
		//清空所有数据
		public void ClearAll( ){
			if(allAirplayServerItemList !=null)allAirplayServerItemList.clear();
		}
		/**
		 * Returns null for an out-of-range position instead of throwing.
		 */
		public  Object getItem(int position) {
			return allAirplayServerItemList !=null && (position>=0) && position <allAirplayServerItemList.size()?allAirplayServerItemList.get(position):null;
		}
		
		// running or paused items are kept in the list
		public void removeItem (AirplayServer item){
			if(item == null || allAirplayServerItemList==null || item.getName()==null ||TextUtils.isEmpty(item.getName()))return ;
			for(int i=0;i<allAirplayServerItemList.size();i++)
			{
				String itemName = allAirplayServerItemList.get(i).getName().trim();
				if(TextUtils.equals(itemName, item.getName()))
				{
						if(allAirplayServerItemList.get(i).getStatus() ==State.STARTED || allAirplayServerItemList.get(i).getStatus() ==State.PAUSED )continue;
						
		            	Log.d(TAG,"removeItem:"+allAirplayServerItemList.get(i).toString());
						add2DisConnectedItem(allAirplayServerItemList.get(i));
		            	allAirplayServerItemList.remove(i);
						break;
				}
			}
			
		}
		/**
		 * Only the first entry with the same trimmed name is updated; a null name does nothing.
		 */
		public void updateStatus (String name,State status){
			if(name== null || allAirplayServerItemList==null )return;
			for(int i=0;i<allAirplayServerItemList.size();i++)
			{
				String Itemname = allAirplayServerItemList.get(i).getName().trim();
				if(TextUtils.equals( name.trim(), Itemname))
				{
					Log.d(TAG,"updateStatus "+allAirplayServerItemList.get(i).toString());
					allAirplayServerItemList.get(i).setStatus(status);
		            break;
				}
			}
		}
		/**
		 * Toggles a session. An idle (STOPPED or STOPPING) item starts mirroring unless a target
		 * name is already held, in which case a toast asks to stop first. A STARTED item is
		 * stopped with reason 0, and PAUSED or other states do nothing.
		 */
		public  void start(AirplayServer Srvitem) {
			if (mService == null) {
				Log.e(TAG, "start, but mService is null");
				return;
			}
			try {
					if (Srvitem.getStatus() == State.STOPPED || Srvitem.getStatus() == State.STOPPING) {
					if (mConnectedServerName != null && !TextUtils.isEmpty(mConnectedServerName) ) {
						Utils.ShowToast(R.string.luping_start_prestop);
						return;
					} else {
						// Set before the remote call so state updates posted for this session find
						// their target; it is reset if the call fails, and the exception is
						// rethrown to the outer catch for logging.
						mConnectedServerName = Srvitem.getName();
						try {
							mService.start(Srvitem.getAddress(), Srvitem.getAirplayPort(), Srvitem.getRaopPort());
						} catch (RemoteException e) {
							mConnectedServerName = "";
							throw e;
						}
					}
				} else if (Srvitem.getStatus() == State.STARTED) {
					mService.stop(0);
				} 
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		public  void resume() {
			if (mService == null) {
				Log.e(TAG, "resume, but mService is null");
				return;
			}
			
			try {
				mService.resume();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		public  void pause() {
			if (mService == null) {
				Log.e(TAG, "pause, but mService is null");
				return;
			}
			
			try {
				mService.pause();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		public  void setAudioSource(int src) {
			if (mService == null) {
				Log.e(TAG, "setAudioSource, but mService is null");
				return;
			}
			
			try {
				mService.setAudioSource(src);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		public  void setAuth(String pin) {
			if (mService == null) {
				Log.e(TAG, "setAuth, but mService is null");
				return;
			}
			
			try {
				mService.setAuth(pin);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Unlike stopService, this keeps the binding, the callbacks and mConnectedServerName; the
		 * name is cleared only when the service reports STOPPED.
		 */
		public  void stop(int reason) {
			if (mService == null) {
				Log.e(TAG, "stop, but mService is null");
				return;
			}
			
			try {
				mService.stop(reason);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		/**
		 * Single listener, called from the Handler after each list or state change; when null,
		 * nothing is notified.
		 */
		private IGuluMirrorEventInterface listener =null;
		/**
		 * onGet and onRemove carry no item, so the changed list has to be read back from this
		 * manager.
		 */
		public interface IGuluMirrorEventInterface{
			 void onRemove();
			 void onGet();
			 void onUpdateStatus(int stateval,int reason);
		}
}
