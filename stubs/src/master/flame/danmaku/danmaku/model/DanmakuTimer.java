/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no registry serves.
 * It keeps the danmakus it is given and their clock, and draws none.
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

	public long currMillisecond;

	public long update(long curr) {
		long d = curr - currMillisecond;
		currMillisecond = curr;
		return d;
	}
}
