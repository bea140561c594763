/*
 * Holds the preferences file name, the preference keys used with SharedPreferceUtil, and the RSA
 * public key in XML form.
 */
package cn.renrito.fingerplay.mycenter.util;

public class SharedPreferenceConstant {

	/**
	 * This field is not final, but RSAUtil parses it into a PublicKey once when that class loads,
	 * so later assignments do not change the key RSAUtil uses.
	 */
	public static String publicKey = "<RSAKeyValue><Modulus>23xKBPyrScaX+l1+06urgxoFZqokfAjg4vWOBPxpmtGXEK9ss/Tj3vifgzO8wPMxpc+6e6N4WxsgHGr8+Pe8fI2R+5okaF/UQQZ+acv2MEJ93ixO/ajeR3l4mhgwuDqq/yfULDDmu3REryTSZqxsoT9HIkDecSMZDlyJSIf+GYM=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";
	
	
	/**
	 * 保存上次启动图的名字
	 */
	public static final String START_IMG = "start_img";
	
	/**昵称修改提示*/
	public static final String ALTER_NAME_TIP = "alter_name_tip";
	
	/**
	 * Renaming this file name leaves values saved under the old name unread.
	 */
	public static final String SHAREDPREFERENCENAME = "gulutv_data";
	
	/**
	 * 用户id
	 */
	public static final String USER_ID = "user_id";
	
	/**
	 * 用户token
	 */
	public static final String TOKEN = "token";
	
	public static final String TYPE = "type";
	
	/**上次保存用户登录成功的id*/
	public static final String SAVE_USER_ID = "save_user_id";
	
	/**上次保存用户登录成功的token*/
	public static final String SAVE_USER_KEY = "save_user_key";
	
	/**保存用户登录日期**/
	public static final String SAVE_NOW_DAY = "save_now_day";
	
	/**
	 * 保存引导层版本号
	 */
	public static final String SAVE_GUIDE_VERSION = "save_guide_version";
	
	/**
	 * 是否显示动态手势
	 */
	public static final String IS_SHOW_DYNAMIC_GESTRUE = "is_show_dynamic_gestrues";
	
	
	public static final String SHOW_VIDEO_DETAIL = "show_video_detail";
	
	public static final String SERVER_TIME = "server_time";
	
	
}
