package cn.renrito.fingerplay.eventbus.type;

/**
 * 新视频列表取到时 (type 与 BatchDownloadUtils.getData 的 type 相同: 1 游戏, 2 主播, 3 动态)
 *
 */
public class GetNewVideoOk {
	private int type;

	public GetNewVideoOk(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
