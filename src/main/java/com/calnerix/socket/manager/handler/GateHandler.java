/*
 * Turns events from the gate connection into Android Handler messages tagged with GATE codes from
 * MessageType. Nothing is posted until enableHandler is called, and nothing is posted after
 * disableHandler. setHandler redirects later events to another Handler.
 */
package com.calnerix.socket.manager.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calnerix.social.ConnectionEventHandler;

public class GateHandler implements ConnectionEventHandler {

	private Handler handler=null;
	/**
	 * Volatile so that enable and disable calls on one thread are seen by callbacks on another.
	 */
	private volatile boolean enabled=false;
	
	public GateHandler(Handler _handler){
		handler =_handler;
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

	/**
	 * The raw array is passed without a copy, size is dropped, and the method always returns true.
	 */
	@Override
	public boolean handleData(byte[] data, int size) {
		if(enabled==true){
			Message msg =new Message();
			msg.what=MessageType.MESSAGE_GATE_DATA;
			msg.obj=data;
			handler.sendMessage(msg);
		}
		return true;
	}

	@Override
	public void handleConnect(boolean result) {
		if(enabled==true){
			Message msg =new Message();
			msg.what=MessageType.MESSAGE_GATE_CONNECT;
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
			msg.what=MessageType.MESSAGE_GATE_DISCONNECT;
			handler.sendMessage(msg);
		}
	}
}
