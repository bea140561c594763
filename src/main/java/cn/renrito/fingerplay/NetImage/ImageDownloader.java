package cn.renrito.fingerplay.NetImage;

/**
 * 图片下载器: 适配器只声明了这个字段 (始终为 null), 没有调用它的任何成员
 */
public class ImageDownloader {
}
