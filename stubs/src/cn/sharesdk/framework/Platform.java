// Stands in for ShareSDK's Platform (cn.sharesdk.framework.Platform): one sign-in / share platform.
// showUser signs in as the stand-in account (ShareSDK.userId / token); share records what was sent in
// ShareSDK.lastShare. Both answer the listener on the main thread as ShareSDK.outcome says.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

	public static final int SHARE_TEXT = 1;
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disable) {
	}

	public void removeAccount(boolean removeCookie) {
		db.put(null, null);
	}

	/** The profile of account (null: the signed-in user's own); signs in first. */
	public void showUser(String account) {
		report(ACTION_USER_INFOR, null);
	}

	public void share(ShareParams params) {
		report(ACTION_SHARE, params);
	}

	/** Why this platform fails when ShareSDK.outcome is ERROR. */
	protected Throwable error() {
		return new Throwable(name + ": stand-in error");
	}

	private void report(final int action, final ShareParams params) {
		final PlatformActionListener l = listener;
		final int outcome = ShareSDK.outcome;
		ShareSDK.post(new Runnable() {
			public void run() {
				HashMap<String, Object> res = new HashMap<String, Object>();
				if (outcome == ShareSDK.COMPLETE && action == ACTION_USER_INFOR) {
					db.put(ShareSDK.userId, ShareSDK.token);
					// the platforms name the user id differently (Weibo "id", WeChat "unionid")
					res.put("id", ShareSDK.userId);
					res.put("unionid", ShareSDK.userId);
				} else if (outcome == ShareSDK.COMPLETE) {
					ShareSDK.lastShare = params;
					ShareSDK.lastSharePlatform = name;
				}
				if (l == null) {
					return;
				}
				if (outcome == ShareSDK.CANCEL) {
					l.onCancel(Platform.this, action);
				} else if (outcome == ShareSDK.ERROR) {
					l.onError(Platform.this, action, error());
				} else {
					l.onComplete(Platform.this, action, res);
				}
			}
		});
	}

	public static class ShareParams {
		private final HashMap<String, Object> params;

		public ShareParams() {
			this(new HashMap<String, Object>());
		}

		public ShareParams(HashMap<String, Object> params) {
			this.params = params;
		}

		public void setShareType(int shareType) { params.put("shareType", shareType); }
		public void setTitle(String title) { params.put("title", title); }
		public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }
		public void setText(String text) { params.put("text", text); }
		public void setUrl(String url) { params.put("url", url); }
		public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }
		public void setSite(String site) { params.put("site", site); }
		public void setSiteUrl(String siteUrl) { params.put("siteUrl", siteUrl); }

		public HashMap<String, Object> toMap() {
			return params;
		}
	}
}
