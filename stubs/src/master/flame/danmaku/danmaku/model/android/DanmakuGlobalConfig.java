/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no registry serves.
 * It keeps the danmakus it is given and their clock, and draws none.
 */
package master.flame.danmaku.danmaku.model.android;

public class DanmakuGlobalConfig {

	public static final DanmakuGlobalConfig DEFAULT = new DanmakuGlobalConfig();

	public int shadowStyle;
	public float[] shadowValues;
	public boolean duplicateMergingEnabled;

	public DanmakuGlobalConfig setDanmakuStyle(int style, float... values) {
		shadowStyle = style;
		shadowValues = values;
		return this;
	}

	public DanmakuGlobalConfig setDuplicateMergingEnabled(boolean enable) {
		duplicateMergingEnabled = enable;
		return this;
	}
}
