/*
 * Callback invoked with a single updated message entry.
 */
package com.calnerix.socket.manager.callBack;

import com.calnerix.socket.manager.adapter.MessageData;

public interface MessageCallBack {
    void onUpdatas(MessageData data);
}
