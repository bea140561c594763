/*
 * Stand-in for the TalkingData SDK (com.tendcloud.tenddata.TCAgent), which no registry serves.
 * It takes the calls the app makes and sends nothing.
 */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public class TCAgent {

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onEvent(Context context, String eventId, String label, Map<String, String> params) {
	}
}
