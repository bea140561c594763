/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no registry serves.
 * It keeps the danmakus it is given and their clock, and draws none.
 */
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {

	void addItem(BaseDanmaku item);

	void clear();
}
