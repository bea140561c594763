/*
 * Provides the analytics entry point: a lazily created shared instance, plus event and duration
 * methods whose base bodies do nothing. Subclasses decide where events are sent.
 */
package cn.renrito.fingerplay.statistical;

import android.content.Context;

import java.util.HashMap;

public class EventWrapper {
	
	private static EventWrapper instance = null;
	public static EventWrapper getInstance(){
		if(instance == null){
			// The first call creates a uMengEventImpl, and later calls return that same object.
			// All calls through getInstance therefore reach that subclass's overrides.
			instance = new uMengEventImpl();
		}
		return instance;
	}
	/**
	 * 统计事件
	 */
	public void onEvent(Context context,String eventId){};
	public void onEvent(Context context,String eventId,String params){};
	public void onEvent(Context context,String eventId,String sType,String sValue){};
	public void onEvent(Context context,String eventId,HashMap<String,String> params){};
	public void onEvent(Context context,String eventId,java.util.Map<String,String> params){
		// Copies any Map into a new HashMap and calls the HashMap overload, so a subclass that
		// overrides only that overload also handles other Map types.
		onEvent(context, eventId, new HashMap<String,String>(params));
	};
	/**
	 * 事件时长
	 */
	 public void onEventBegin(Context context, String eventid){};
	 public void onEventEnd(Context context, String eventid){};
	 public void onEventBegin(Context context, String eventId, String flag){};
	 public void onEventEnd(Context context, String eventId, String flag){};
	 
	
	
}
