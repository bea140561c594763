/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no registry serves.
 * It keeps the danmakus it is given and their clock, and draws none.
 */
package master.flame.danmaku.danmaku.model;

/**
 * One danmaku. Besides the library's fields it has those the app's modified copy of the library
 * carried (videoCode, dmId, userType, sendTime, appType, type, textFont, style).
 */
public class BaseDanmaku {

	public static final int TYPE_SCROLL_RL = 1;

	public String text;
	public long time;
	public float textSize;
	public int textColor;
	public Duration duration;
	public byte priority;
	public int borderColor;
	public int padding;
	public int index;
	public int userId;

	public String videoCode;
	public int dmId;
	public int userType;
	public int sendTime;
	public int appType;
	public int type;
	public int textFont;
	public int style;

	private DanmakuTimer mTimer;

	public void setTimer(DanmakuTimer timer) {
		mTimer = timer;
	}
}
