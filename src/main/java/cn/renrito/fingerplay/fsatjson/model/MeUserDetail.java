package cn.renrito.fingerplay.fsatjson.model;

/**
 * Reply of ucenter/user/info: code, msg and the logged-in user's details.
 */
public class MeUserDetail extends Response {
	private UserDetail value;

	public UserDetail getValue() {
		return value;
	}

	public void setValue(UserDetail value) {
		this.value = value;
	}
}
