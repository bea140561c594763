/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no registry serves.
 * It keeps the danmakus it is given and their clock, and draws none.
 */
package master.flame.danmaku.danmaku.model;

/** What a danmaku is drawn on; this stand-in draws nothing, so it has no members. */
public interface IDisplayer {
}
