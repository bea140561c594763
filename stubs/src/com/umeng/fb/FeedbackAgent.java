/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent), which no registry serves.
 * It keeps the user's contact and opens no feedback screen: there is no feedback service here.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {

	private final Context context;
	private String userName;
	private String userId;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void setUserInfo(String userName, String userId) {
		this.userName = userName;
		this.userId = userId;
	}

	public void startFeedbackActivity() {
		Log.i("FeedbackAgent", "feedback asked by " + userName + " (" + userId + ") in " + context);
	}
}
