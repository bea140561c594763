// Stands in for ShareSDK's PlatformDb (cn.sharesdk.framework.PlatformDb): the account a platform signed in as.
package cn.sharesdk.framework;

public class PlatformDb {
	private String userId;
	private String token;

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	void put(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}
}
