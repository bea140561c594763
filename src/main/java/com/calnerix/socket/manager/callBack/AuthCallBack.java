/*
 * Listener for an authentication result, given user info on success.
 */
package com.calnerix.socket.manager.callBack;

import protocol.common.ProtocolCommonDefine;

public interface AuthCallBack {
    void onSuccess(ProtocolCommonDefine.UserInfo userInfo);
    void onFailure();
}
