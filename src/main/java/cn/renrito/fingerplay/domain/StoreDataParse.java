/*
 * Translates JSON exchanged with a web page into typed fields and back. The (type, json)
 * constructor picks a parser by type code: share payloads fill four strings in Web2AppShare, and
 * login payloads fill two booleans in Web2AppLogin. The (success, encode) constructor instead
 * builds an outgoing login callback string. isValid records whether that parse or build succeeded.
 * Callers read parsed objects through the getters and the built string through GetJsonData.
 */
package cn.renrito.fingerplay.domain;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDataParse{
	/**
	 * Only codes 1 to 3 reach a parser in the first constructor; TYPE_NULL or any other code
	 * leaves both parsed items null and isValid false.
	 */
	public static final int TYPE_NULL= 0;
	public static final int TYPE_WEB2APP_SHARE = 1;
	public static final int TYPE_WEB2APP_LOGIN = 2;
	public static final int TYPE_WEB2APP_LOGIN_CHECK = 3;
	public static final int TYPE_APP2WEB_LOGINBACK = 4;
	private static final String TAG = "StoreDataParse";
	public class Web2AppShare{
		public String img_url = "";
		public String share_content = "";
		public String share_title = "";
		public String share_link = "";
		/**
		 * Returns false on null or empty input without touching the fields. A missing key makes
		 * getString throw, which is caught and yields false, but keys read before it keep their
		 * new values: with share_title absent, img_url and share_content are already overwritten.
		 */
		public boolean ParseJson(String sJson){
			boolean bRtn = false;
			if(null != sJson && ! sJson.isEmpty()){
				try
				{	
					 JSONObject jsonObj = new JSONObject(sJson);
					 img_url = jsonObj.getString("img_url");
					 share_content = jsonObj.getString("share_content");
					 share_title = jsonObj.getString("share_title");
					 share_link = jsonObj.getString("share_link");
					 bRtn = true;
				}catch (JSONException e){
					e.printStackTrace();			
				}
			}	
			return bRtn;
		}
	}
	
	/* 
	 * {
	 * 	need_login:true/false, 
	 * 	need_callback:true/false
	 * }
	 * need_login: true:需要登入 ，false:不需要登入
	 * need_callback: true：需要回调 ，false:不需要回调
	 * */
	
	public class Web2AppLogin{
		public boolean need_login = false;
		public boolean need_callback = false;
		/**
		 * With bisLoginCheck true, need_login comes from the JSON; otherwise it is forced to true
		 * whatever the JSON holds. need_callback is read in both cases, so a payload lacking it
		 * returns false.
		 */
		public boolean ParseJson(String sJson , boolean bisLoginCheck){
			boolean bRtn = false;
			if(null != sJson && ! sJson.isEmpty()){
				try
				{	
					 JSONObject jsonObj = new JSONObject(sJson);
					 if(bisLoginCheck){
						 need_login =jsonObj.getBoolean("need_login");
					}else{
						need_login = true;
					}
					 need_callback = jsonObj.getBoolean("need_callback");
					 bRtn = true;
				}catch (JSONException e){
					e.printStackTrace();
					Log.d("StoreDataParse","JSONException");
				}
			}	
			return bRtn;
		}
		
	}
	/*
	 * 生成格式：
	 * {
	 * 		success:true/false,
	 * 		encode:参数
	 * }
	 */
	private class App2WebLoginCallback{
		public boolean success = false;
		public String encode = "";
		public String sJson = "";
		public App2WebLoginCallback(boolean success , String encode){
			this.success = success;
			this.encode = encode;
		}
		public String getsJson() {
			return sJson;
		}
		
		/**
		 * Until this runs sJson stays empty; afterwards it holds an object with a boolean success
		 * and a string encode, for example success true and encode abc.
		 */
		public void Gen2Json(){
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("success", this.success);
				jsonObj.put("encode", this.encode);
				sJson = jsonObj.toString();
			} catch (JSONException e) {
				e.printStackTrace();			
			}
		}
		
	}
	
	public int nType = TYPE_NULL;
	/**
	 * 检查要保存的数据是否有效
	 */
	public boolean isValid() {
		return isValid;
	}

	public boolean isValid = false;
	private Web2AppShare web2app_shareItem = null;
	private Web2AppLogin web2app_loginitem = null;
	
	private App2WebLoginCallback app2web_logincallback = null ;

	public StoreDataParse(int nType ,String sJson){
		this.nType = nType;
		if(nType == TYPE_WEB2APP_SHARE){
			web2app_shareItem = new Web2AppShare();
			isValid = web2app_shareItem.ParseJson(sJson);
		}else if (nType == TYPE_WEB2APP_LOGIN ||nType == TYPE_WEB2APP_LOGIN_CHECK){
			web2app_loginitem = new Web2AppLogin();
			Log.d(TAG,String.valueOf(sJson));
			isValid = web2app_loginitem.ParseJson(sJson , nType == TYPE_WEB2APP_LOGIN_CHECK);
		}
	}
	/**
	 * The callback object is always created, but its JSON is built and isValid set only for a
	 * non-empty encode; with null or empty encode GetJsonData returns an empty string.
	 */
	public StoreDataParse(boolean success , String encode){
		this.nType = TYPE_APP2WEB_LOGINBACK;
		app2web_logincallback = new App2WebLoginCallback(success, encode);
		if(null != encode && !encode.isEmpty()){
			app2web_logincallback.Gen2Json();
			isValid = true;
		}
	}
	/**
	 * Only the callback object supplies text, and only the (success, encode) constructor creates
	 * it, so objects from the parsing constructor return an empty string here even for the login
	 * types.
	 */
	public String GetJsonData(){
		String sJson = "";
		if(nType == TYPE_WEB2APP_LOGIN || nType == TYPE_WEB2APP_LOGIN_CHECK || nType == TYPE_APP2WEB_LOGINBACK ){
			if(null != app2web_logincallback){
				sJson = app2web_logincallback.getsJson();
			}
		}
		return sJson;
	}
	public Web2AppShare getWeb2app_shareItem() {
		return web2app_shareItem;
	}
	public Web2AppLogin getWeb2app_loginitem() {
		return web2app_loginitem;
	}
}
