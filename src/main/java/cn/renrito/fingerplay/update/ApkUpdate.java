/*
 * Keeps the app's update state in static fields and drives the update check.
 * getLocalPackageVersion reads the installed version from PackageManager, and GetRemoteApkVerion
 * starts an UpdateAsyncTask for the version file. parseQFPakVerXml feeds version XML to
 * ApkVerXmlParser, which writes the latest version, package URL, description and hint flags back
 * through the setters here. downLoadApk then fetches the package either by another UpdateAsyncTask
 * or through DownloadManager. The local version should be read before parsing, because
 * setVersionLatest and the hint checks compare against it.
 */
package cn.renrito.fingerplay.update;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import cn.renrito.fingerplay.domain.TaskItem;
import cn.renrito.fingerplay.download.DownloadManager;
import cn.renrito.fingerplay.util.FileUtils;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ApkUpdate {
	public static final String TAG = "apkUpdate";
	public static String DOWN_APK_URL="http://app.updates.example/Android/Version/";
	public static String DOWN_PAK_VERSION="cgagulutv_apk_ver.xml";
	public static String DOWN_PAK_VER_KEY="fileVer";
	/**
	 * This path is built once, at class load, from the storage root that FileUtils.getSDPATH
	 * returns.
	 */
	public static String DOWN_PAK_FILE_PATH=FileUtils.getSDPATH()+"yyData/update/";
	public static String DOWN_PAK_FILE_NAME="cgafingerplay.apk";
	public static String DOWN_PAK_FILE_KEY="cgafingerplay";
	
	 // 当前的版本号
    public static int versionCode = 0;
    // 当前的版本名
    public static String versionName  = "";  
    
    public  static int versionLatest=0;
    public static String versionNameLatest="";
    
    public static String LatestPakUrl="";
    
    
    private static boolean isHasNew = false;//判断是否有新版本
    /**
     * downLoadApk only starts its own package download while this is 0; a nonzero id set through
     * setlCurApkReqId makes it ignore the request.
     */
    private static long lCurApkReqId = 0;
    
    private static String sUpdateDes = "";
    
    private static boolean isNeedHint=false;//是否需要提示更新
    private static boolean isUseAppDownload=false;
    
    
	public static String getLatestPakUrl() {
		return LatestPakUrl;
	}
	
	
	public static boolean isUseAppDownload() {
		return isUseAppDownload;
	}


	public static void setUseAppDownload(boolean isUseAppDownload) {
		ApkUpdate.isUseAppDownload = isUseAppDownload;
	}


	public static String getsUpdateDes() {
		return sUpdateDes;
	}


	public static void setsUpdateDes(String sUpdateDes) {
		ApkUpdate.sUpdateDes = sUpdateDes;
	}


	public static boolean isNeedHint() {
		return isNeedHint;
	}


	public static void setNeedHint(boolean isNeedHint) {
		ApkUpdate.isNeedHint = isNeedHint;
	}


	public static void setLatestPakUrl(String latestPakUrl) {
		LatestPakUrl = latestPakUrl;
	}


	public static int getVersioncode() {
		return versionCode;
	}

	public static String getVersionname() {
		return versionName;
	}
	
	
	public static long getlCurApkReqId() {
		return lCurApkReqId;
	}


	public static void setlCurApkReqId(long lCurApkReqId) {
		ApkUpdate.lCurApkReqId = lCurApkReqId;
	}


	public static int getVersionLatest() {
		return versionLatest;
	}
	
	public static boolean isHasNew() {
		return isHasNew;
	}


	public static void setHasNew(boolean isHasNew) {
		ApkUpdate.isHasNew = isHasNew;
	}


	public static void setVersionLatest(int versionLatest) {
		ApkUpdate.versionLatest = versionLatest; 
		
		//判断是否是最新
		if(getVersioncode()<getVersionLatest()){
			setHasNew(true);
		}
		
		
	}

	public static String getVersionNameLatest() {
		return versionNameLatest;
	}

	public static void setVersionNameLatest(String versionNameLatest) {
		ApkUpdate.versionNameLatest = versionNameLatest;
	}
	
	public static void getLocalPackageVersion(Activity activity){
    	//获取包管理器  

        PackageManager pm = activity.getPackageManager();
        //获取包信息
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), 0);
             // If the lookup fails, the previous values stay: 0 and an empty name at first.
             versionCode = info.versionCode;
            versionName = info.versionName;
      } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(); 
      }
    }
	
	
	public static void GetRemoteApkVerion(){
		
		// The inner_test channel switches the base URL for the rest of the process, since the
		// static field is overwritten and never restored.
		if(!StringUtils.isNull(Utils.getChannelName()) && "inner_test".equals(Utils.getChannelName())){
			DOWN_APK_URL="http://static.updates.example/Dowanload/Android/testapk/";
		}
		
		// The fetch runs only while no latest version name is known. Once a parse stores a
		// non-empty ver value, later calls do nothing, while an empty ver element leaves it to be
		// fetched again.
		if((versionNameLatest==null || versionNameLatest.isEmpty())){
			
			 Log.d(TAG,"GetRemoteApkVerion*********");
			final TaskItem item = new TaskItem("down_apk_ver_result",1);
			new UpdateAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
		}
	 }
	
	
	public static void downLoadApk(boolean usuSys,String title,String des){
		
		// When usuSys is false, LatestPakUrl, the title and the description go to DownloadManager,
		// so the URL must already have been set by a parse.
		if(usuSys){
			if(ApkUpdate.getlCurApkReqId()==0){
				TaskItem item = new TaskItem("down_apk_file_result",2);
				new UpdateAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
			}else{
				Log.d(TAG,"当前已经有apk在下载中，此次请求直接忽略");
			}
		}else{
			DownloadManager.getInstance().AddTask(LatestPakUrl, title, des, 0, "cn.renrito.fingerplay.activity");
		}
	 }
	
	
	public static String getDownLoadPakFilePath(){
		return DOWN_PAK_FILE_PATH+DOWN_PAK_FILE_NAME;
	}
	
	
	public static void parseQFPakVerXml(String xmlStr){
		 SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
	        try {
	            XMLReader xmlReader = saxParserFactory.newSAXParser().getXMLReader();
	            // 禁止解析外部实体
	            try {
	                // External entities are turned off one feature at a time, each in its own try,
	                // so a reader lacking a feature still parses the document.
	                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	            } catch (Exception ignored) {
	            }
	            try {
	                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	            } catch (Exception ignored) {
	            }
	            ApkVerXmlParser mp3ListContentHandler = new ApkVerXmlParser();
	            xmlReader.setContentHandler(mp3ListContentHandler);
	            xmlReader.parse(new InputSource(new StringReader(
	                    xmlStr)));//将xmlData对应的xml文件解析出来

	        } catch (Exception e) {
	            // The error is only printed. The ApkUpdate fields are written in the handler's
	            // endDocument, so a parse that stops before then leaves them as they were.
	            e.printStackTrace();
	        }
	    }
}
