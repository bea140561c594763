/*
 * Command code constant for uploading a message.
 */
package com.calnerix.socket.manager.handler;

public class TalkType {
    //消息上传
    public static final int MESSAGE_UPLOAD=0x1001;
}
