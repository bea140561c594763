/*
 * Stores and reads typed values in the private preferences file named by
 * SharedPreferenceConstant.SHAREDPREFERENCENAME. Every value travels as a String and is converted
 * by the SaveDataType given.
 */
package cn.renrito.fingerplay.mycenter.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferceUtil {

	/**
	 * 通过SharedPreferences按类型保存数据
	 * @param context
	 * @param key
	 * @param value
	 * @param type
	 */
	public static void saveDataByType(Context context,String key,String value,SaveDataType type){
		
		//这个是所有记录的文件名
		SharedPreferences preParence = context.getSharedPreferences(SharedPreferenceConstant.SHAREDPREFERENCENAME, 0);
		SharedPreferences.Editor edit = preParence.edit();
		
		switch (type) {
		case STRING:
			edit.putString(key,value);
			edit.commit();
			break;
		case INT:
			// A null or non-numeric value throws NumberFormatException here, before commit, so
			// nothing is written.
			edit.putInt(key, Integer.parseInt(value));
			edit.commit();
			break;
		case BOOLEAN:
			// Only "true", ignoring case, stores true; any other text, or null, stores false.
			edit.putBoolean(key, Boolean.parseBoolean(value));
			edit.commit();
			break;
		default:
			break;
		}
	}

	/**
	 * 根据类型获取不同类型的数据
	 * @param context
	 * @param key
	 * @param type
	 */
	public static String getDataByType(Context context,String key,SaveDataType type){
		String value = null;
		try {
			SharedPreferences preParence = context.getSharedPreferences(SharedPreferenceConstant.SHAREDPREFERENCENAME, 0);
			// Missing keys give null, "0" or "true". A key stored under another type throws
			// ClassCastException, which is caught below, so the result is null.
			switch (type) {
			case STRING:
				value = preParence.getString(key, null);
				break;
			case INT:
				value = ""+preParence.getInt(key, 0);
				break;
			case BOOLEAN:
				value = ""+preParence.getBoolean(key, true);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
		
		return value;
	}
	
}
