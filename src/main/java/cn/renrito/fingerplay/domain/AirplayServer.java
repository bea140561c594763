/*
 * Holds one mirroring target: its device id, name, address, two ports, its playback State and a
 * reason code for the last disconnect, plus the view map inherited from BaseViewItem. Both
 * constructors set reason to UNKOWN and then call OnInitMap. OnInitMap fills the map, keyed by
 * layout view ids, with empty placeholders and the current name. The map copies name at that
 * moment, so setName alone does not change what the map holds; updateData rebuilds it.
 */
package cn.renrito.fingerplay.domain;

import cn.renrito.fingerplay.activity.R;

import java.util.LinkedHashMap;

public class AirplayServer extends BaseViewItem {

	private String deviceId;
	private String name;
	private String address;
	private int raopPort;
	private int airplayPort;
	private State status;
	
	
	public static final int ERR_UNAUTH = -1;
	public static final int ERR_CONNECT_CANCEL = -2;
	public static final int ERR_CONNECT_FAILED = -3;
	public static final int ERR_CONNECTION_LOST = -4;
	public static final int UNKOWN = 1;
	public static final int USER_CANCEL = 0;  //用户点击Ap 取消连接
	
	private int reason;//0: user cancel connect, 1: unknown, negative: error codes
	
	public int getReason() {
		return reason;
	}


	public void setReason(int reason) {
		this.reason = reason;
	}


	public State getStatus() {
		return status;
	}


	public void setStatus(State status) {
		this.status = status;
	}


	public String getDeviceId() {
		return deviceId;
	}


	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getAddress() {
		return address;
	}


	public void setAddress(String address) {
		this.address = address;
	}


	public int getRaopPort() {
		return raopPort;
	}


	public void setRaopPort(int raopPort) {
		this.raopPort = raopPort;
	}


	public int getAirplayPort() {
		return airplayPort;
	}


	public void setAirplayPort(int airplayPort) {
		this.airplayPort = airplayPort;
	}

	/**
	 * States kept in status. Nothing in this class moves between them, so callers set them through
	 * setStatus.
	 */
	public static enum State{
		STOPPED,
		STARTING,
		STARTED,
		PAUSED,
		STOPPING,
		DISCONNECTED
	}

	/**
	 * status stays null until setStatus is called.
	 */
	public AirplayServer(String deviceId, String name, String address, int raopPort, int airplayPort) {
		this.deviceId = deviceId;
		this.name = name;
		this.address = address;
		this.raopPort = raopPort;
		this.airplayPort = airplayPort;
		this.reason = UNKOWN;
		OnInitMap();
	}


	@Override
	public String toString() {
		return "AirplayServer [deviceId=" + deviceId + ", name=" + name
				+ ", status=" + status + "]";
	}


	/**
	 * Reaches this class's OnInitMap through the base updateData, so the rebuilt map picks up a
	 * changed name.
	 */
	@Override
	public void updateData() {
		super.updateData();
	}
	
	/**
	 * name is still null here when OnInitMap builds the map, so the target-name entry holds null
	 * until updateData runs.
	 */
	public AirplayServer() {
		this.reason = UNKOWN;
		OnInitMap();
	}
	

	/**
	 * Each call replaces the map with a new LinkedHashMap, so the entries keep this insertion
	 * order. Only the target-name entry carries data.
	 */
	@Override
	protected void OnInitMap(){
		super.OnInitMap();
		LinkedHashMap<Integer, Object> mp = new LinkedHashMap<Integer, Object>();
		
		mp.put(R.id.id_mirror_start, "");
		mp.put(R.id.id_mirror_pause, "");
		mp.put(R.id.id_mirror_status, "");
		mp.put(R.id.id_mirror_target_image_flag, "");
		mp.put(R.id.id_mirror_targetame, name);
			
		if(mp!=null)
		{	
			setmMap(mp);
		}
	}
	
}
