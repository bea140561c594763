/*
 * Sends usage statistics to remote servers in two ways. Device, video-playback and clarity-change
 * reports are sent as UTF-8 form posts to strUrl through OnStartHttpPost, each on a fresh
 * background thread. The response body of those posts is handed back through a static Handler that
 * only logs it. These reports read applicationContext, so init must run first. Click, download and
 * activity reports are built as a JSON object with a table name and a columns object. They are
 * posted asynchronously through the shared GuluRestClient, and their results are only printed.
 */
package cn.renrito.fingerplay.statistical;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.renrito.fingerplay.domain.VideoDelayItem;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.update.ApkUpdate;
import cn.renrito.fingerplay.util.Utils;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ClientStatistical {
    /**
     * Endpoint for the three form-post reports only; the JSON reports use RestUrlHelpler URLs
     * instead.
     */
    private static String strUrl = "http://stat.example:10620";
    /**
     * Set by init and read on worker threads to look up the device id and phone info; it stays
     * null until init is called.
     */
    private static Context applicationContext;
    private static final String TAG = "ClientStatistical";
    /**
     * Message codes for handler. statisticalVideoQuality also uses HTTP_POST_VIDEO, so both video
     * reports are logged the same way.
     */
    private static final int HTTP_POST_DEVICES = 0;
    private static final int HTTP_POST_VIDEO = 1;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of whichever
     * thread first loads this class. That thread must have a Looper, such as the main thread does.
     * Both message codes just log the posted result.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HTTP_POST_DEVICES:
                    Log.d(TAG, (String) msg.obj);
                    break;
                case HTTP_POST_VIDEO:
                    Log.d(TAG, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Must run before the form-post reports, which pass this context to FPUtils.
     */
    public static void init(Context context) {
        applicationContext = context;
    }

    // Posts device information to the statistics server on a background thread.
    public static void statisticalDecives(final String sChannel) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The keys and values here form the device record. Values that are not strings are
                // turned into text with + "".
                Map<String, String> params = new HashMap<String, String>();
                params.put("MType", FPUtils.HTTP_DEVICES_MTYPE.toString());
                params.put("ID", Utils.userId + "");
                params.put("DeviceID", FPUtils.getInstance().getIMEI(applicationContext));
                params.put("PhoneNum", FPUtils.getInstance().getTEL(applicationContext));
                params.put("OSVersion", FPUtils.getInstance().getVersionRelease());
                params.put("DeviceType", FPUtils.getInstance().getClientType(applicationContext));
                params.put("DeviceName", FPUtils.getInstance().getInfo());
                params.put("ClientType", "Android");
                params.put("AppVersion", ApkUpdate.versionName);
                params.put("Channel", sChannel);
                params.put("PushID", Utils.bd_user_id);
                params.put("DeviceToken", Utils.bd_device_id);
                // Blocks this worker thread until the server replies or the call fails. An empty
                // string comes back on any non-200 status or exception.
                String result = OnStartHttpPost(strUrl, params);
                // The result is posted to handler, so the logging happens on the handler's thread
                // rather than on this worker.
                Message message = new Message();
                message.what = HTTP_POST_DEVICES;
                message.obj = result;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Requires a non-null videoId, since isEmpty is called on it directly.
     */
    public static void statisticalVideo(final String videoId, final int watchTime,
                                        final int watchLength, final int videoLength, final int videoquality,
                                        final int CDNType, final String playerVersion, final int Album) {
        Log.d(TAG, "static>>>>>>>id: " + videoId + " watchTime:" + watchTime
                + " watchLength:" + watchLength + " videoLength:" + videoLength

        );
        // Sends only when watchTime and watchLength are positive, videoId is non-empty and
        // videoLength is non-zero. For example, watchTime 0 or videoId "" logs an error and starts
        // no thread. A negative videoLength still passes.
        if (watchTime > 0 && !videoId.isEmpty() && watchLength > 0
                && videoLength != 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("MType", FPUtils.HTTP_VEDIO_MTYPE.toString());
                    params.put("ID", Utils.userId + "");
                    params.put("DeviceID",
                            FPUtils.getInstance().getIMEI(applicationContext));
                    params.put("VID", videoId);
                    params.put("ClientType", "Android");
                    params.put("WatchTime", watchTime + "");
                    params.put("WatchLength", watchLength + "");
                    params.put("VideoLength", videoLength + "");
                    // The VideoDelayItem figures are read when the worker thread runs, not at call
                    // time, so they reflect the shared item's state at that moment.
                    params.put("AvgLoadTime",
                            VideoDelayItem.getInstance().getAverageLoadingTime()
                                    + "");// 平均加载时间
                    params.put("BlockCount",
                            VideoDelayItem.getInstance().getnLoadingTimes() + "");// 缓冲次数
                    params.put("MaxBlockTime",
                            VideoDelayItem.getInstance().getnMaxLoadingTime() + "");// 最大缓冲时间
                    params.put("LocalNetType",
                            VideoDelayItem.getInstance().getnNetType() + "");// 网络类型
                    params.put("Clarity", videoquality + "");// 清晰度
                    params.put("AppVersion", ApkUpdate.getVersionname());// 版本号
                    params.put("Cdn", CDNType + "");// 视频来源
                    params.put("PlayerVersion", playerVersion);// 播放器版本
                    params.put("Album", Album + "");// 专辑ID

                    String result = OnStartHttpPost(strUrl, params);
                    Message message = new Message();
                    message.what = HTTP_POST_VIDEO;
                    message.obj = result;
                    handler.sendMessage(message);

                }
            }).start();
        } else {
            Log.e(TAG, "statisticalVideo, but param has error");
        }
    }

    public static void statisticalVideoQuality(final String videoId,
                                               final int watchTime, final int BeginTime, final int EndTime,
                                               final int PreClarity, final int CurClarity) {
        Log.d(TAG, "static>>>>>>>id: " + videoId + " watchTime:" + watchTime
                + " BeginTime:" + BeginTime + " EndTime:" + EndTime
                + " PreClarity:" + PreClarity + " CurClarity:" + CurClarity

        );
        // BeginTime is not checked, so 0 or negative values are sent. Only watchTime and EndTime
        // must be positive, and videoId must be non-empty.
        if (watchTime > 0 && !videoId.isEmpty() && EndTime > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("MType", FPUtils.HTTP_VIDEO_QUALITY + "");
                    params.put("ID", Utils.userId + "");
                    params.put("DeviceID",
                            FPUtils.getInstance().getIMEI(applicationContext));
                    params.put("VID", videoId);
                    params.put("WatchTime", watchTime + "");
                    params.put("BeginTime", BeginTime + "");
                    params.put("EndTime", EndTime + "");
                    params.put("PreClarity", PreClarity + "");// 清晰度
                    params.put("CurClarity", CurClarity + "");// 清晰度

                    String result = OnStartHttpPost(strUrl, params);
                    Message message = new Message();
                    // Reuses the video message code, so handler logs this result like a playback
                    // report.
                    message.what = HTTP_POST_VIDEO;
                    message.obj = result;
                    handler.sendMessage(message);

                }
            }).start();
        } else {
            Log.e(TAG, "statisticalVideoQuality, but param has error");
        }
    }

    /**
     * Builds a one-off DefaultHttpClient for each call and never reuses it; the fields become a
     * UTF-8 url-encoded form body. The body is read only on status 200, so a 404 or 500 returns ""
     * just like a network exception.
     */
    private static String OnStartHttpPost(String strUrl,
                                          Map<String, String> params) {
        String strResult = "";
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(strUrl);
            List<NameValuePair> paramlist = new ArrayList<NameValuePair>();
            // Field order follows HashMap iteration, not insertion order, so the server must not
            // rely on it.
            for (String key : params.keySet()) {
                BasicNameValuePair param1 = new BasicNameValuePair(key,
                        params.get(key));
                paramlist.add(param1);
            }

            UrlEncodedFormEntity httpentitu = new UrlEncodedFormEntity(
                    paramlist, "UTF-8");
            httppost.setEntity(httpentitu);
            HttpResponse httpresponse = httpclient.execute(httppost);

            // The status code is logged before the check, so failed posts still show their code.
            Log.d(TAG, "code:" + httpresponse.getStatusLine().getStatusCode());

            if (httpresponse.getStatusLine().getStatusCode() == 200) {
                strResult = EntityUtils.toString(httpresponse.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the one-off client's connections are released
            // every time.
            httpclient.getConnectionManager().shutdown();
        }
        Log.d(TAG, "HTTP POST RESULT:  " + strResult);

        return strResult;
    }

    /**
     * Builds {"tblName":..., "columns":{...}} and hands it to GuluRestClient, which sends it
     * asynchronously, so the caller does not wait for the network.
     */
    public static void statisticalDynamicVideo(int videoId, String VideoCode, Context context) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tblName", "VideoClickLog");
        JSONObject columJsonObject = new JSONObject();
        columJsonObject.put("VideoId", videoId);
        // A null VideoCode is sent as an empty string, so the VID key is always present.
        if (VideoCode == null) {
            columJsonObject.put("VID", "");
        } else {
            columJsonObject.put("VID", VideoCode);
        }

        columJsonObject.put("Source", 2);
        columJsonObject.put("UserId", Utils.userId);
        columJsonObject.put("IP", Utils.IP);
        columJsonObject.put("Platform", "Android");
        columJsonObject.put("Version", ApkUpdate.versionName);
        columJsonObject.put("Channel", Utils.channelName);
        jsonObject.put("columns", columJsonObject);
        try {
            // Every Java platform supports UTF-8. The catch below exists only because getBytes
            // declares the checked exception.
            ByteArrayEntity entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
            entity.setContentType("text/plain; charset=UTF-8");
            // The entity declares text/plain, while postJsonWithOutResult passes application/json
            // as the request content type.
            GuluRestClient.getInstance().postJsonWithOutResult(context, RestUrlHelpler.STATISTICS_URL, entity);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same JSON shape as statisticalDynamicVideo, for the GameDownloadLog table, posted with the
     * caller's context.
     */
    public static void statisticalGameDownload(int type, int gameId, String downloadUrl,
                                               Context context) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tblName", "GameDownloadLog");
        JSONObject columJsonObject = new JSONObject();
        columJsonObject.put("Type", type);
        columJsonObject.put("GameId", gameId);
        columJsonObject.put("DownloadType", "Android");
        // A null download URL becomes "", so the DownloadUrl key is always present.
        if (downloadUrl != null) {
            columJsonObject.put("DownloadUrl", downloadUrl);
        } else {
            columJsonObject.put("DownloadUrl", "");
        }
        columJsonObject.put("UserId", Utils.userId);
        columJsonObject.put("IP", Utils.IP);
        columJsonObject.put("Platform", "Android");
        columJsonObject.put("Version", ApkUpdate.versionName);
        columJsonObject.put("Channel", Utils.channelName);
        jsonObject.put("columns", columJsonObject);
        try {
            ByteArrayEntity entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
            entity.setContentType("text/plain; charset=UTF-8");
            GuluRestClient.getInstance().postJsonWithOutResult(context, RestUrlHelpler.STATISTICS_URL, entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no context; the post uses Utils.applicationContext instead.
     */
    public static void statisticalVideoDownload(int type, int videoId, String downloadUrl) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tblName", "VideoDownloadLog");
        JSONObject columJsonObject = new JSONObject();
        columJsonObject.put("Type", type);
        columJsonObject.put("VideoId", videoId);
        columJsonObject.put("DownloadType", "Android");
        if (downloadUrl != null) {
            columJsonObject.put("DownloadUrl", downloadUrl);
        } else {
            columJsonObject.put("DownloadUrl", "");
        }
        columJsonObject.put("UserId", Utils.userId);
        columJsonObject.put("IP", Utils.IP);
        columJsonObject.put("Platform", "Android");
        columJsonObject.put("Version", ApkUpdate.versionName);
        columJsonObject.put("Channel", Utils.channelName);
        jsonObject.put("columns", columJsonObject);
        try {
            ByteArrayEntity entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
            entity.setContentType("text/plain; charset=UTF-8");
            GuluRestClient.getInstance().postJsonWithOutResult(Utils.applicationContext, RestUrlHelpler.STATISTICS_URL, entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity report goes to STATISTICS_URL2, while the other JSON reports use
     * STATISTICS_URL.
     */
    @SuppressLint("SimpleDateFormat")
    public static void statisticalUserActivity(Context context) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tblName", "Active_Accounts");
        JSONObject columJsonObject = new JSONObject();
        columJsonObject.put("userId", Utils.userId);
        columJsonObject.put("DeviceName", FPUtils.getInstance().getInfo());
        columJsonObject.put("IMEI",
                FPUtils.getInstance().getIMEI(Utils.applicationContext));
        columJsonObject.put("IP", Utils.IP);
        columJsonObject.put("Platform", "Android");
        columJsonObject.put("PlatformVersion",
                FPUtils.getInstance().getVersionRelease());
        columJsonObject.put("GuluVersion", ApkUpdate.versionName);
        columJsonObject.put("Channel", Utils.channelName);
        // The network type is the one value taken from the caller's context; the post itself uses
        // Utils.applicationContext.
        columJsonObject.put("NetworkType", Utils.getNetWork(context));
        jsonObject.put("columns", columJsonObject);
        try {
            ByteArrayEntity entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
            entity.setContentType("text/plain; charset=UTF-8");
            GuluRestClient.getInstance().postJsonWithOutResult(Utils.applicationContext, RestUrlHelpler.STATISTICS_URL2, entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}
