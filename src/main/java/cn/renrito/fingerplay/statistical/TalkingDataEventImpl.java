/*
 * Sends events to the TalkingData TCAgent API after calling the base methods, which do nothing.
 * Events with parameters are sent with a label. The HashMap overload uses the event id itself as
 * the label. The type/value overload builds a one-entry map keyed by sType and uses sType as the
 * label.
 */
package cn.renrito.fingerplay.statistical;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class TalkingDataEventImpl extends EventWrapper{

	@Override
	public void onEvent(Context context, String eventId) {
		super.onEvent(context, eventId);
		TCAgent.onEvent(context,eventId);
	}

	@Override
	public void onEvent(Context context, String eventId, HashMap<String, String> params) {
		super.onEvent(context, eventId, params);
		TCAgent.onEvent(context,eventId,eventId,params);
	}

	@Override
	public void onEvent(Context context, String eventId, String sType,
			String sValue) {
		super.onEvent(context, eventId, sType, sValue);
		// For example, sType "type" with sValue "video" gives the map {type=video}, sent with the
		// label "type".
		HashMap<String, String> pars = new HashMap<String, String>();
		pars.put(sType, sValue);
		TCAgent.onEvent(context,eventId,sType,pars);
	}

	@Override
	public void onEvent(Context context, String eventId, String params) {
		super.onEvent(context, eventId, params);
		TCAgent.onEvent(context,eventId,params);
	}

	@Override
	public void onEventBegin(Context context, String eventid) {
		super.onEventBegin(context, eventid);
	}

	@Override
	public void onEventEnd(Context context, String eventid) {
		super.onEventEnd(context, eventid);
	}

	@Override
	public void onEventBegin(Context context, String eventId, String flag) {
		super.onEventBegin(context, eventId, flag);
	}

	@Override
	public void onEventEnd(Context context, String eventId, String flag) {
		super.onEventEnd(context, eventId, flag);
	}

	
}
