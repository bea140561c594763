/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no registry serves.
 * It keeps the danmakus it is given and their clock, and draws none.
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.List;

public class Danmakus implements IDanmakus {

	private final List<BaseDanmaku> items = new ArrayList<BaseDanmaku>();

	@Override
	public synchronized void addItem(BaseDanmaku item) {
		items.add(item);
	}

	@Override
	public synchronized void clear() {
		items.clear();
	}
}
