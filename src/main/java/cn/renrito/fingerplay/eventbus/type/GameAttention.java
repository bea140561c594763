package cn.renrito.fingerplay.eventbus.type;

/**
 * 游戏被关注时
 *
 */
public class GameAttention {
}
