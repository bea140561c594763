/*
 * Result codes for authorization; SOCKET_AUTH_SUCCESSFUL equals 0x0101.
 */
package com.calnerix.socket.manager.handler;

public class SocketType {
    //授权成功1
    public static final int SOCKET_AUTH_SUCCESSFUL=1*0x0101;
    //鉴权失败2
    public static final int MESSAGE_AUTH_FAILURE=0x0102;
}
