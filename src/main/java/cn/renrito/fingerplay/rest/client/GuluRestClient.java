/*
 * Holds one process-wide AsyncHttpClient and exposes GET, form POST and JSON POST helpers on it.
 * getInstance creates that client lazily under a lock and gives it channel, version and platform
 * headers. Each helper except postJsonWithOutResult re-adds the user-token header from
 * Utils.encryptUserId just before sending. Headers live on the shared client, so
 * postJsonWithOutResult sends whatever token an earlier helper set last. getInstance must be
 * called before any helper, since mClient is only assigned there.
 */
package cn.renrito.fingerplay.rest.client;

import android.content.Context;

import cn.renrito.fingerplay.update.ApkUpdate;
import cn.renrito.fingerplay.util.Utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class GuluRestClient {
    /**
     * Volatile so that the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile GuluRestClient instance;

    /**
     * Static, and assigned before instance inside the lock, so once getInstance has returned every
     * instance method finds it set.
     */
    private static AsyncHttpClient mClient;

    private GuluRestClient() {
    }

    public static GuluRestClient getInstance() {
        if (instance == null) {
            synchronized (GuluRestClient.class) {
                if (instance == null) {
                    // Each request gets its own context over the shared one: the shared context
                    // is not thread-safe, and concurrent requests took each other's connection and
                    // Host header from it.
                    mClient = new AsyncHttpClient() {
                        @Override
                        protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
                                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface handler,
                                Context context) {
                            // The new context takes the shared one as its parent. Lookups fall
                            // back to the shared context, while attributes set during this request
                            // stay in the per-request copy.
                            return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest,
                                    contentType, handler, context);
                        }
                    };
                    // These header values are read once, when the client is created, so the
                    // channel and version must already be set by then.
                    mClient.addHeader(HTTP_HEADER_KEY_CHANNEL, Utils.channelName);
                    mClient.addHeader(HTTP_HEADER_KEY_VERSION,
                            ApkUpdate.versionName);
                    mClient.addHeader(HTTP_HEADER_KEY_PLATFORM, "Android");
                    instance = new GuluRestClient();
                }
            }
        }
        return instance;
    }

    private static final String HTTP_HEADER_KEY_CHANNEL = "gulutv_appsource";
    private static final String HTTP_HEADER_KEY_VERSION = "gulutv_version";
    private static final String HTTP_HEADER_KEY_PLATFORM = "gulutv_platform";
    private static final String HTTP_HEADER_KEY_UID = "gulutv_utoken";

    public void get(String url, AsyncHttpResponseHandler responseHandler) {
        // The token is read at each call, so a token that changes after login is used from the
        // next request on.
        mClient.addHeader(HTTP_HEADER_KEY_UID, Utils.encryptUserId);
        mClient.get(url, responseHandler);
    }

    public void get(String url, Map<String, String> pMap,
                    AsyncHttpResponseHandler responseHandler) {
        mClient.addHeader(HTTP_HEADER_KEY_UID, Utils.encryptUserId);
        RequestParams params = new RequestParams(pMap);
        mClient.get(url, params, responseHandler);
    }

    public void post(String url, Map<String, String> pMap,
                     AsyncHttpResponseHandler responseHandler) {
        mClient.addHeader(HTTP_HEADER_KEY_UID, Utils.encryptUserId);
        RequestParams params = new RequestParams(pMap);
        // Form fields are encoded as UTF-8.
        params.setContentEncoding("utf-8");
        mClient.post(url, params, responseHandler);
    }

    public void postJson(Context context, String url, HttpEntity entity,
                         AsyncHttpResponseHandler responseHandler) {

        mClient.addHeader(HTTP_HEADER_KEY_UID, Utils.encryptUserId);
        mClient.post(context, url, entity, "application/json", responseHandler);
    }

    /**
     * The outcome is only printed to standard output, and callers get no result back.
     */
    public void postJsonWithOutResult(Context context, String url, HttpEntity entity) {
        mClient.post(context, url, entity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                System.out.println("成功");
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                System.out.println("失败-->" + arg0 + arg3.toString());
            }
        });
    }

    /**
     * Passing true lets requests that are already running be interrupted, not just queued ones.
     */
    public void clearAllrequest() {
        mClient.cancelAllRequests(true);
    }
}
