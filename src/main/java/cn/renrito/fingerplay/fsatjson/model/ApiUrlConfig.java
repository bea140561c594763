/*
 * Serializable holder for three URL strings, guluapi_url, gulushop_url and gulushopapi_url, with
 * plain getters and setters that do no checking, so each stays null until it is set.
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

public class ApiUrlConfig implements Serializable{
	private String guluapi_url;
	private String gulushop_url;
	private String gulushopapi_url;
	public String getGuluapi_url() {
		return guluapi_url;
	}
	public void setGuluapi_url(String guluapi_url) {
		this.guluapi_url = guluapi_url;
	}
	public String getGulushop_url() {
		return gulushop_url;
	}
	public void setGulushop_url(String gulushop_url) {
		this.gulushop_url = gulushop_url;
	}
	public String getGulushopapi_url() {
		return gulushopapi_url;
	}
	public void setGulushopapi_url(String gulushopapi_url) {
		this.gulushopapi_url = gulushopapi_url;
	}
	
	
}
