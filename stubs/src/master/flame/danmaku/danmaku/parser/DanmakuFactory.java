/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no registry serves.
 * It keeps the danmakus it is given and their clock, and draws none.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;

public class DanmakuFactory {

	public static BaseDanmaku createDanmaku(int type) {
		return new BaseDanmaku();
	}

	public static BaseDanmaku createDanmaku(int type, IDisplayer disp) {
		return createDanmaku(type);
	}

	public static void fillText(BaseDanmaku danmaku, String text) {
		danmaku.text = text;
	}
}
