package cn.renrito.fingerplay.fsatjson.model;

/**
 * Reply of the user video lists (ucenter/user/myvideos, ucenter/up/videolist): code, msg and one page.
 */
public class MeUserVideos extends Response {
	private MeVideos value;

	public MeVideos getValue() {
		return value;
	}

	public void setValue(MeVideos value) {
		this.value = value;
	}
}
