/*
 * Integer code constants for feed data, in separate groups: message targets 1 to 5, attention
 * kinds, reply-to targets, advance message kinds, attention status and jump targets. Values repeat
 * across groups, for example 1 means game, up, system message and jump-to-video in different
 * groups. So a code only has meaning next to the group it is compared against.
 */
package cn.renrito.fingerplay.fsatjson.model;

public class ModelHelpler {
	/** * 动态 数据 静态变量  * */
	public static final int DYNAMIC_MESSAGE_GAME=1;
	public static final int DYNAMIC_MESSAGE_VIDEO=2;
	public static final int DYNAMIC_MESSAGE_ALBUM=3;
	public static final int DYNAMIC_MESSAGE_USER=4;
	public static final int DYNAMIC_MESSAGE_MYCENTER=5;
	
	public static final int DYNAMIC_ATTENTION_UP = 1;
	public static final int DYNAMIC_ATTENTION_GAME = 2;

	/**
	 * This group starts at 0, unlike the other groups.
	 */
	public static final int DYNAMIC_ADVANCE_REPLY2_VIDEO=0;
	public static final int DYNAMIC_ADVANCE_REPLY2_GAME=1;
	public static final int DYNAMIC_ADVANCE_REPLY2_USER=2;


	public static final int DYNAMIC_ADVANCE_SYS=1;
	public static final int DYNAMIC_ADVANCE_REPLY=2;
	public static final int DYNAMIC_ADVANCE_REPLY2=3;

	/** 是否是关注的主播 */
	public static final int DYNAMIC_HAS_ATTENTION_TYPE = 1;
	
	/** 是否是没有关注的主播**/
	public static final int DYNAMIC_HAS_NO_ATTENTION_TYPE = 2;
	
	/** 跳转到视频详情 */
	public static final int DYNAMIC_ATTENTION_JUMP_VIDEO = 1;
	
	/** 跳转到游戏或者主播详情 */
	public static final int DYNAMIC_ATTENTION_JUMP_UPORGAME = 2;
}
