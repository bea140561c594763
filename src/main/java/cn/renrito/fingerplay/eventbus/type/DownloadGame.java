package cn.renrito.fingerplay.eventbus.type;

/**
 * 当有游戏被下载
 *
 */
public class DownloadGame {
}
