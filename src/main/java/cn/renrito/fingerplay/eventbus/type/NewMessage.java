package cn.renrito.fingerplay.eventbus.type;

/**
 * 当有新消息时
 *
 */
public class NewMessage {
}
