/*
 * Callback that hands a caller a list of message entries.
 */
package com.calnerix.socket.manager.callBack;

import com.calnerix.socket.manager.adapter.MessageData;

import java.util.List;

public interface LastCallBack {
    void getLastList(List<MessageData> list);
}
