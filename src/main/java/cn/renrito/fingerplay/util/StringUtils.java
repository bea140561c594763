/*
 * Null, blank and JSON checks for strings, plus stripping of tags.
 */
package cn.renrito.fingerplay.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串工具
 */
public class StringUtils {

	public static boolean isNull(String str) {
		// The literal text "null" counts as null too.
		return str == null || str.length() == 0 || "null".equals(str);
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 是否为 JSON 对象或数组
	 */
	public static boolean isJson(String str) {
		if (isBlank(str)) {
			return false;
		}
		try {
			// An object is tried first, and an array only when that parse fails; a blank string
			// returns false without parsing.
			new JSONObject(str);
			return true;
		} catch (JSONException e) {
			try {
				new JSONArray(str);
				return true;
			} catch (JSONException e1) {
				return false;
			}
		}
	}

	/**
	 * 去掉 html 标签
	 */
	public static String filterHtml(String str) {
		return str == null ? null : str.replaceAll("<[^>]*>", "");
	}
}
