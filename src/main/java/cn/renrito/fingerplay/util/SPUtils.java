/*
 * Stores every value as its String.valueOf text in the private share_data preferences file and
 * returns it as a String.
 */
package cn.renrito.fingerplay.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在 SharedPreferences 中的简单设置, 以字符串保存
 */
public class SPUtils {

	private static final String FILE_NAME = "share_data";

	public static void put(Context context, String key, Object object) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		sp.edit().putString(key, String.valueOf(object)).apply();
	}

	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// The result is a String even when the default is not, so put(key, 3) reads back "3"; a
		// null default gives null.
		return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
	}
}
