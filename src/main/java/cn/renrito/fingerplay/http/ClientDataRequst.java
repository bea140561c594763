/*
 * Sends HTTP GET and form POST requests, each carrying four headers: the encrypted user token, the
 * channel, the app version and the platform "Android". SendHttpReq and SendHttpPost put a URL, a
 * caller-chosen request type and parameters in a TaskItem, then run it on AsyncTask's shared pool
 * through HttpClientAsyncTask or HttpPostAsyncTask. Those tasks call back into OnStartHttpRequest
 * or the map form of OnStartHttpPost. Each blocking method builds its own DefaultHttpClient and
 * returns the body only on status 200; on any other status or on failure it returns "", which
 * callers treat as failure. Header values are read from the statics in Utils and ApkUpdate at the
 * moment each request is built.
 */
package cn.renrito.fingerplay.http;

import android.os.AsyncTask;
import android.util.Log;

import cn.renrito.fingerplay.domain.TaskItem;
import cn.renrito.fingerplay.update.ApkUpdate;
import cn.renrito.fingerplay.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ClientDataRequst {

	/** ClientDataRequst类的引用 */
	private static ClientDataRequst obj = null;

	private static final String TAG = "ClientDataRequst";

	/**
	 * Names of the four headers added to every GET and POST built below.
	 */
	private final static String HTTP_HEADER_KEY_UID = "gulutv_utoken";
	private final static String HTTP_HEADER_KEY_CHANNEL = "gulutv_appsource";
	private final static String HTTP_HEADER_KEY_VERSION = "gulutv_version";
	private final static String HTTP_HEADER_KEY_PLATFORM = "gulutv_platform";

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static ClientDataRequst GetInstance() {
		if (obj == null)
			obj = new ClientDataRequst();
		return obj;
	}

	public static void SendHttpReq(String sUrl, int nHttpReqTaskType, int nDataReqType) {

		// 3: 结果通过广播返回的http任务
		TaskItem asyncTaskHttp = new TaskItem("http_req_data", 3);
		// The data request type is later passed as the last argument of
		// DataSourceManager.ParseJsonObj when the GET result is parsed.
		asyncTaskHttp.setnDataReqType(nDataReqType);
		asyncTaskHttp.setsUrl(sUrl);
		asyncTaskHttp.setnHttpReqTaskType(nHttpReqTaskType);

		// A new task is needed for each call, because an AsyncTask instance can execute only once.
		// THREAD_POOL_EXECUTOR lets several requests run in parallel instead of queuing on the
		// serial default executor.
		HttpClientAsyncTask asyncTask = new HttpClientAsyncTask();
		asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				asyncTaskHttp);

	}
	
	/**
	 * nHttpReqTaskType : Custome Define
	 */
	public static void SendHttpPost(String sUrl, int nHttpReqTaskType, Map<String, String> paramsMap) {

		// 3: 结果通过广播返回的http任务
		TaskItem asyncTaskHttp = new TaskItem("http_req_data", 3);
		// No data request type is set here, because the POST task never reads one.
		asyncTaskHttp.setsUrl(sUrl);
		asyncTaskHttp.setParams(paramsMap);
		asyncTaskHttp.setnHttpReqTaskType(nHttpReqTaskType);

		HttpPostAsyncTask asyncTask = new HttpPostAsyncTask();
		asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				asyncTaskHttp);

	}

	/**
	 * Blocks on the network, so it is meant to run inside doInBackground and not on the main
	 * thread.
	 */
	public static String OnStartHttpRequest(String strUrl) {
		String strResult = "";
		// HttpGet连接对象
		HttpGet httpRequest = new HttpGet(strUrl);
		
		httpRequest.addHeader(HTTP_HEADER_KEY_UID, Utils.encryptUserId);
		httpRequest.addHeader(HTTP_HEADER_KEY_CHANNEL, Utils.channelName);
		httpRequest.addHeader(HTTP_HEADER_KEY_VERSION, ApkUpdate.versionName);
		httpRequest.addHeader(HTTP_HEADER_KEY_PLATFORM, "Android");

		// 取得HttpClient对象
		HttpClient httpClient = new DefaultHttpClient();
		// A protocol or I/O failure is printed and leaves strResult as "", the same result as a
		// non-200 status.
		try {
			// 请求HttpClient，取得HttpResponse
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			// 请求成功
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The body is decoded with the charset the response declares, or UTF-8 when
				// it declares none.
				strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		} finally {
			// Shuts down this per-call client's connection manager on success and on failure
			// alike, so its connections are released.
			httpClient.getConnectionManager().shutdown();
		}
		return strResult;
	}
	
	/**
	 * 单个参数的HTTP POST方法
	 * @param strUrl
	 * @param sKey
	 * @param sValue
	 * @return
	 */
	public static String OnStartHttpPost(String strUrl,String sKey,String sValue) {
		String strResult = "";
        //创建DefaultHttpClient对象  
        HttpClient httpClient = new DefaultHttpClient();
        // Any exception is caught here and dropped without a log, leaving the result empty.
        try {  
            //HttpPost方式  
            HttpPost post = new HttpPost(strUrl);  
              
            post.addHeader(HTTP_HEADER_KEY_UID, Utils.encryptUserId);
    		post.addHeader(HTTP_HEADER_KEY_CHANNEL, Utils.channelName);
    		post.addHeader(HTTP_HEADER_KEY_VERSION, ApkUpdate.versionName);
    		post.addHeader(HTTP_HEADER_KEY_PLATFORM, "Android");
    		
            //添加参数
            List<NameValuePair> list=new ArrayList<NameValuePair>();
            NameValuePair param1=new BasicNameValuePair(sKey,sValue);
            list.add(param1);
            // The pair is form-encoded as UTF-8; for example, key q with value "a b" is sent as
            // q=a+b.
            post.setEntity(new UrlEncodedFormEntity(list,"UTF-8"));
            
            HttpResponse httpResponse = httpClient.execute(post);
            
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
    			strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

    		}
          
        } catch (Exception e) {
         
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        // Logs the body, or an empty string after a failure.
        Log.d(TAG,"HTTP POST RESULT:  "+strResult);
        return strResult;
    }
	
	/**
	 * Map参数参数
	 * @param strUrl
	 * @param params
	 * @return
	 */
	public static String OnStartHttpPost(String strUrl,Map<String ,String> params) {
		String strResult = "";
        HttpClient httpClient = new DefaultHttpClient();
        try {  
            //HttpPost方式  
            HttpPost post = new HttpPost(strUrl);  
            
            post.addHeader(HTTP_HEADER_KEY_UID, Utils.encryptUserId);
    		post.addHeader(HTTP_HEADER_KEY_CHANNEL, Utils.channelName);
    		post.addHeader(HTTP_HEADER_KEY_VERSION, ApkUpdate.versionName);
    		post.addHeader(HTTP_HEADER_KEY_PLATFORM, "Android");
    		
            //添加参数
            List<NameValuePair> list=new ArrayList<NameValuePair>();
            //string：参数名
            Set<String> keys = params.keySet();
            // One form pair is added per map entry, in the map's iteration order. A null map
            // throws inside the try, so the method returns "".
            for (String key:keys) {
            	NameValuePair param=new BasicNameValuePair(key,params.get(key));
                list.add(param);
			}
            post.setEntity(new UrlEncodedFormEntity(list,"UTF-8"));
          
            HttpResponse httpResponse = httpClient.execute(post);
            
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            	strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
    		}
        } catch (Exception e) {
        	// This overload prints its failures, while the one-pair and two-pair forms drop them
        	// silently.
        	e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        Log.d(TAG,"HTTP POST RESULT:  "+strResult);
        return strResult;
    }
	
	/**
	 * 两个参数的HTTP POST方法
	 * @param strUrl
	 * @param sKey1
	 * @param sValue1
	 * @param sKey2
	 * @param sValue2
	 * @return
	 */
	public static String OnStartHttpPost(String strUrl,String sKey1,String sValue1,String sKey2,String sValue2) {
        String strResult = "";
        HttpClient httpClient = new DefaultHttpClient();
        try {  
            //HttpPost方式  
            HttpPost post = new HttpPost(strUrl);  
              
            post.addHeader(HTTP_HEADER_KEY_UID, Utils.encryptUserId);
    		post.addHeader(HTTP_HEADER_KEY_CHANNEL, Utils.channelName);
    		post.addHeader(HTTP_HEADER_KEY_VERSION, ApkUpdate.versionName);
    		post.addHeader(HTTP_HEADER_KEY_PLATFORM, "Android");
    		
            //添加参数
            List<NameValuePair> list=new ArrayList<NameValuePair>();
            // Exactly two pairs are sent, sKey1 first and then sKey2. Failures are handled the
            // same way as in the one-pair form.
            NameValuePair param1=new BasicNameValuePair(sKey1,sValue1);
            NameValuePair param2=new BasicNameValuePair(sKey2,sValue2);
            list.add(param1);
            list.add(param2);
            post.setEntity(new UrlEncodedFormEntity(list,"UTF-8"));
          
            HttpResponse httpResponse = httpClient.execute(post);
            
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
    			strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

    		}
          
        } catch (Exception e) {
         
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        Log.d(TAG,"HTTP POST RESULT:  "+strResult);
        return strResult;
    }

	
	
}
