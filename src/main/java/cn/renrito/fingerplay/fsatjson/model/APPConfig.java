package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

/**
 * app/appmain/config 的返回: config 是按 key 取得的配置 (一段 JSON 文本)
 */
public class APPConfig implements Serializable {
	private String config;

	public String getConfig() {
		return config;
	}

	public void setConfig(String config) {
		this.config = config;
	}
}
