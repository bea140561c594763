package cn.renrito.fingerplay.mycenter.util;

/**
 * Chooses which typed SharedPreferences getter and setter SharedPreferceUtil uses.
 */
public enum SaveDataType {

	STRING,//字符串
	INT,//整数
	BOOLEAN//boolean类型
	
}
