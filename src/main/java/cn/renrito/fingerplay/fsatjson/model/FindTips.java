/*
 * Serializable pair of tip strings, store_tip and activity_tip, each null until set.
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

public class FindTips implements Serializable{
	private String store_tip;
	private String activity_tip;
	public String getStore_tip() {
		return store_tip;
	}
	public void setStore_tip(String store_tip) {
		this.store_tip = store_tip;
	}
	public String getActivity_tip() {
		return activity_tip;
	}
	public void setActivity_tip(String activity_tip) {
		this.activity_tip = activity_tip;
	}


}
