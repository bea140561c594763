/*
 * Forwards each event and each begin/end duration call to MobclickAgent, after calling the base
 * method, which does nothing. The Map overload inherited from EventWrapper copies its argument
 * into a HashMap and ends up in this class's HashMap override.
 */
package cn.renrito.fingerplay.statistical;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class uMengEventImpl extends EventWrapper{

	@Override
	public void onEvent(Context context, String eventId) {
		super.onEvent(context, eventId);
		MobclickAgent.onEvent(context, eventId);
	}

	@Override
	public void onEvent(Context context, String eventId,HashMap<String,String> params) {
		super.onEvent(context, eventId,params);
		MobclickAgent.onEvent(context, eventId,params);
	}

	@Override
	public void onEvent(Context context, String eventId, String params) {
		super.onEvent(context, eventId, params);
		MobclickAgent.onEvent(context, eventId,params);
	}

	@Override
	public void onEvent(Context context, String eventId, String sType, String sValue) {
		super.onEvent(context, eventId, sType, sValue);
		HashMap<String, String> pars = new HashMap<String, String>();
		pars.put(sType, sValue);
		// Routes through this class's own HashMap overload rather than calling MobclickAgent
		// directly. For example, sType "type" with sValue "video" becomes {type=video}, which that
		// overload passes to MobclickAgent.onEvent.
		onEvent(context, eventId, pars);
	}

	@Override
	public void onEventBegin(Context context, String eventid) {
		super.onEventBegin(context, eventid);
		MobclickAgent.onEventBegin(context, eventid);
	}

	@Override
	public void onEventEnd(Context context, String eventid) {
		super.onEventEnd(context, eventid);
		MobclickAgent.onEventEnd(context, eventid);
	}

	@Override
	public void onEventBegin(Context context, String eventId, String flag) {
		super.onEventBegin(context, eventId, flag);
		// The begin call is forwarded exactly as given. Pairing it with an onEventEnd that uses
		// the same eventId and flag is left to MobclickAgent.
		MobclickAgent.onEventBegin(context, eventId, flag);
	}

	@Override
	public void onEventEnd(Context context, String eventId, String flag) {
		super.onEventEnd(context, eventId, flag);
		MobclickAgent.onEventEnd(context, eventId, flag);
	}

	
}
