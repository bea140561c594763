/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no registry serves.
 * It keeps the danmakus it is given and their clock, and draws none.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

public abstract class BaseDanmakuParser {

	protected DanmakuTimer mTimer;
	protected IDisplayer mDisp;
	private IDanmakus mDanmakus;

	public BaseDanmakuParser setTimer(DanmakuTimer timer) {
		mTimer = timer;
		return this;
	}

	/** Parses once and keeps the result. */
	public IDanmakus getDanmakus() {
		if (mDanmakus == null) {
			mDanmakus = parse();
		}
		return mDanmakus;
	}

	protected abstract IDanmakus parse();
}
