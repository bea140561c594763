/*
 * Turns events from the auth connection into Android Handler messages. Each event becomes a
 * Message tagged with an AUTH code from MessageType. This happens only while the handler is
 * enabled, so events arriving before enableHandler or after disableHandler are dropped.
 */
package com.calnerix.socket.manager.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calnerix.social.ConnectionEventHandler;

public class AuthHandler implements ConnectionEventHandler {
	private Handler handler=null;
	/**
	 * Volatile so that a change made by enableHandler or disableHandler on one thread is seen by
	 * callbacks running on another.
	 */
	private volatile boolean enabled=false;
	
	public AuthHandler(Handler _handler){
		handler=_handler;
	}
	
	public void enableHandler(){
		this.enabled=true;
	}
	
	public void disableHandler(){
		this.enabled=false;
	}
	
	public void setHandler(Handler _handler){
		handler=_handler;
	}

	@Override
	public void handleConnect(boolean result) {
		if(enabled==true){
			Message msg =new Message();
			msg.what=MessageType.MESSAGE_AUTH_CONNECT;
			Bundle data = new Bundle();
			data.putBoolean("result",result);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void handleDisconnect() {
		if(enabled==true){
			Message msg =new Message();
			msg.what=MessageType.MESSAGE_AUTH_DISCONNECT;
			handler.sendMessage(msg);
		}
	}

	/**
	 * The array goes out as msg.obj without a copy and size is not sent; true is returned even
	 * when the event is dropped.
	 */
	@Override
	public boolean handleData(byte[] data, int size) {
		if(enabled==true){
			Message msg =new Message();
			msg.what=MessageType.MESSAGE_AUTH_DATA;
			msg.obj=data;
			handler.sendMessage(msg);
		}
		return true;
	}
}
