/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no registry serves.
 * It keeps the danmakus it is given and their clock, and draws none.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

	public interface Callback {
		void prepared();

		void updateTimer(DanmakuTimer timer);
	}
}
