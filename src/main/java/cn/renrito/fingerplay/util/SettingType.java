package cn.renrito.fingerplay.util;

/**
 * 设置项的类型
 *
 */

public enum SettingType {

    // 是否开启连续播放
    ISOPENSERIALPLAY,

    // 是否第一次全屏
    ISFIRSTFULLSCREEN,

    // 是否第一次显示左侧菜单
    ISFIRSTSHOWLEFTMENU,

    // 是否开启弹幕功能
    ISOPENDANMU


}
