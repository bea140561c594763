/*
 * Callback that delivers the user info returned by a user query.
 */
package com.calnerix.socket.manager.callBack;

import protocol.common.ProtocolCommonDefine;

public interface QueryUserCallBack {
    void getUserInfo(ProtocolCommonDefine.UserInfo userInfo);
}
