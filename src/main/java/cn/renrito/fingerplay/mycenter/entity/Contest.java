/*
 * Holds one personal-center banner: its text, an image URL, a web page URL and whether it shows
 * only after login. It is not serializable, and its fields are null or false until set.
 */
package cn.renrito.fingerplay.mycenter.entity;

/**
 * 个人中心的活动横幅
 */
public class Contest {

	private String msg;
	private String imageUrl;
	private String webUrl;
	// 是否登录后才显示
	private boolean loginShow;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public boolean isLoginShow() {
		return loginShow;
	}

	public void setLoginShow(boolean loginShow) {
		this.loginShow = loginShow;
	}
}
