/*
 * Shows a game's comment page in a pull-to-refresh WebView, with a native reply box underneath for
 * posting comments and replies. Script on the page calls back through a JavaScript bridge to pick
 * a comment to reply to or report, or to open a profile or chat. Picking a reply target posts a
 * CloseHeader event, which this fragment's onEventMainThread uses to focus the input. Posting and
 * reporting go through the shared REST client. A logged-out user is sent to login first, and
 * TaskNotify later resumes the action when Utils.fromActivity is 9 (reply) or 8 (report). The
 * replyId field carries the chosen comment between the bridge, the input box and the requests,
 * while hasready stops callbacks from touching views once the view is destroyed.
 */
package cn.renrito.fingerplay.viewpaggerheader.fragment;

import cn.renrito.fingerplay.domain.TaskItem;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.eventbus.type.CloseHeader;
import cn.renrito.fingerplay.fsatjson.model.Response;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.interfaces.MaxLengthWatcherListener;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.mycenter.json.UserLoginJson;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.util.MaxLengthWatcher;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;
import cn.renrito.fingerplay.viewpaggerheader.delegate.WebViewDelegate;

import com.alibaba.fastjson.JSON;
import com.calnerix.socket.manager.DBManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

@SuppressLint({"SetJavaScriptEnabled", "ShowToast"})
public class WebViewFragment extends BaseViewPagerFragment implements MaxLengthWatcherListener, ILOLDataNotify {

    private PullToRefreshWebView mPullToRefreshWebView;
    private WebView mWebView;
    // Answers isViewBeingDragged for the pager header, based on the WebView's scroll state.
    private WebViewDelegate mWebViewDelegate = new WebViewDelegate();
    private RelativeLayout mLoadingLayout;
    private EditText mReplyText;
    private ImageView mSendImageView;
    private TextView mSendTextView;
    private InputMethodManager imm;
    // A value of 0 means a new top-level comment; the bridge sets it from numeric ids, and it
    // returns to 0 when the box loses focus or a post succeeds.
    private int replyId = 0;
    // Holds -2 only until onCreateView reads the argument, which defaults to 1 if the key is
    // absent.
    private int mGameId = -2;
    // 是否准备完成
    private boolean hasready = false;
    // 是否活动状态
    private boolean mIsResume = false;

    // The index and game id go into the arguments bundle so they survive fragment re-creation;
    // onCreateView reads only the game id back.
    public static WebViewFragment newInstance(final int pIndexId, final int pGameId) {
        final WebViewFragment webviewFragment = new WebViewFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", pIndexId);
        bundle.putInt("BaseFragment.BUNDLE_GAME_INDEX", pGameId);
        webviewFragment.setArguments(bundle);
        return webviewFragment;
    }

    @SuppressLint({"SetJavaScriptEnabled", "InflateParams", "ClickableViewAccessibility"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mGameId = getArguments().getInt("BaseFragment.BUNDLE_GAME_INDEX", 1);
        // Both registrations are undone in onDestroyView, so events and login results stop
        // reaching a fragment without a view.
        EventBus.getDefault().register(this);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        TaskBroadcastReceiver.RegisiterListener(this);
        View viewfragment = inflater.inflate(R.layout.hot_game_comment_layout, null, false);
        mPullToRefreshWebView = (PullToRefreshWebView) viewfragment.findViewById(R.id.hot_game_comment_webview);
        mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                // The pull indicator is cleared later by the chrome client, once progress reaches
                // 100.
                mWebView.reload();
            }
        });
        mWebView = mPullToRefreshWebView.getRefreshableView();
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the page clears focus from the reply box, which fires the focus
                // listener's reset; returning false still lets the WebView scroll and handle
                // clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mReplyText.hasFocus()) {
                        mReplyText.clearFocus();
                    }
                }
                return false;
            }
        });
        mReplyText = (EditText) viewfragment.findViewById(R.id.id_edittext_write);
        // Caps input at 255 characters; going past it calls overMaxLength on this fragment.
        MaxLengthWatcher danmuSmallMaxLengthWatcher = new MaxLengthWatcher(255,
                mReplyText);
        danmuSmallMaxLengthWatcher.setMaxLengthWatcherListener(this);
        mReplyText.addTextChangedListener(danmuSmallMaxLengthWatcher);
        mReplyText.setFocusableInTouchMode(true);
        mReplyText.setFocusable(true);
        mReplyText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Skips the reset while paused, so focus lost when leaving the screen keeps
                    // the draft and reply target.
                    if (mIsResume) {
                        replyId = 0;
                        // Tells the page through its textfocus() script that the reply box has
                        // been reset.
                        mWebView.loadUrl("javascript:textfocus()");
                        mReplyText.setText(null);
                        mReplyText.setHint("写评论...");
                        imm.hideSoftInputFromWindow(mReplyText.getWindowToken(), 0);
                    }
                }
            }
        });
        mSendTextView = (TextView) viewfragment.findViewById(R.id.id_textview_send);
        mSendTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Whitespace-only text counts as empty. A userId of 0 means logged out, so login
                // is opened with code 9 and the reply is sent after a successful login.
                if (mReplyText.getText() != null && !mReplyText.getText().toString().trim().equals("")) {
                    if (Utils.userId == 0) {
                        Utils.jumpToLoginActivity(getActivity(), 9);
                    } else {
                        reply();
                    }
                } else {
                    Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mLoadingLayout = (RelativeLayout) viewfragment.findViewById(R.id.id_loading_view);
        // Set before loading so that CloseHeader events and HTTP callbacks can touch the views
        // from here on.
        hasready = true;
        webViewSet();
        // The game id is passed as the g parameter, e.g. game 7 loads "...index.html?g=7&sx=1".
        mWebView.loadUrl("http://api.appvendor.example/comments/wap/index.html?g=" + mGameId + "&sx=1");
        // The overlay stays until load progress reaches 50 in the chrome client below.
        mLoadingLayout.setVisibility(View.VISIBLE);
        mSendImageView = (ImageView) viewfragment.findViewById(R.id.id_send_comment_image);
        mSendImageView.setVisibility(View.GONE);
        return viewfragment;
    }

    @SuppressLint("JavascriptInterface")
    private void webViewSet() {
        final WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setSavePassword(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUserAgentString(settings.getUserAgentString() + " appvendor.example Android");
        // The page reaches the JSObject methods under the name gulutv_js, e.g. gulutv_js.reply(id,
        // name).
        mWebView.addJavascriptInterface(new JSObject(), "gulutv_js");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The overlay hides at half progress, while the pull indicator waits for a full
                // load, so both can fire on the same update at 100.
                if (newProgress >= 50) {
                    mLoadingLayout.setVisibility(View.GONE);
                }
                if (newProgress == 100) {
                    mPullToRefreshWebView.onRefreshComplete();
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Utils.openLink(view, url); // 同站的网页在当前WebView加载,别的站打开系统浏览器
                // Returning true stops the WebView from loading the URL itself; Utils.openLink
                // alone decides where it opens.
                return true;
            }
        });
    }

    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        return mWebViewDelegate.isViewBeingDragged(event, mWebView);
    }

    @Override
    public void overMaxLength(int maxLength) {
        // The tip wraps the limit between two string resources, e.g. start + "255" + end.
        String tip = getString(R.string.danmu_max_length_tip_start) + maxLength + getString(R.string.danmu_max_length_tip_end);
        Toast.makeText(getActivity(), tip, Toast.LENGTH_LONG).show();
    }

    // The EventBus method name makes this run on the main thread, even when the event was posted
    // from the bridge's thread.
    public void onEventMainThread(CloseHeader closeHeader) {
        if (hasready) {
            mReplyText.setHint(closeHeader.getName());
            mReplyText.setFocusableInTouchMode(true);
            mReplyText.setFocusable(true);
            // Focuses the box with the target's name as its hint, so the user sees whom they are
            // answering before the keyboard is toggled open.
            mReplyText.requestFocus();
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    // 点击举报
    private void report() {
        if (Utils.userId == 0) {
            // Code 8 makes TaskNotify call report() again after a successful login.
            Utils.jumpToLoginActivity(getActivity(), 8);
        } else {
            Map<String, String> pMap = new HashMap<String, String>();
            // The comment id is whatever replyId holds, so a non-numeric id from the page reports
            // the previously chosen comment.
            pMap.put("commentid", replyId + "");
            pMap.put(RestUrlHelpler.REPLY_USER_NAME, Utils.userName);
            GuluRestClient client = GuluRestClient.getInstance();
            client.post(RestUrlHelpler.HOT_GAME_REPORT, pMap, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int arg0, Header[] arg1, String arg2) {
                    if (hasready) {
                        Toast.makeText(getActivity(), "举报成功", Toast.LENGTH_LONG).show();
                    }
                }

                @SuppressLint("ShowToast")
                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                    if (hasready) {
                        // The failure toast appends the status code and exception text.
                        Toast.makeText(getActivity(), "举报失败" + "arg0=" + arg0 + arg3.toString(), Toast.LENGTH_LONG)
                                .show();
                    }
                }
            });
        }
    }

    // 评论
    private void reply() {
        Map<String, String> pMap = new HashMap<String, String>();
        // A replyId of 0 posts a top-level comment; otherwise the post answers that comment.
        pMap.put(RestUrlHelpler.REPLY_ID, replyId + "");
        pMap.put(RestUrlHelpler.REPLY_USER_NAME, Utils.userName);
        pMap.put(RestUrlHelpler.REPLAY_CONTENT_KEY, mReplyText.getText().toString().trim());
        pMap.put(RestUrlHelpler.REPLAY_GAME_ID_KEY, mGameId + "");
        // Disabled to block duplicate posts while the request runs; both callbacks re-enable it,
        // but only while hasready is true.
        mSendTextView.setEnabled(false);
        GuluRestClient client = GuluRestClient.getInstance();
        client.post(RestUrlHelpler.HOT_GAME_REPLY, pMap, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                if (hasready) {
                    mSendTextView.setEnabled(true);
                    // A body that is not JSON is treated as a failure even on HTTP success.
                    if (!StringUtils.isJson(arg2)) {
                        Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_LONG).show();
                    } else {
                        Response response = JSON.parseObject(arg2, Response.class);
                        // Code 0 means the server accepted the comment; any other code shows the
                        // server's message.
                        if (response.getCode() == 0) {
                            replyId = 0;
                            mReplyText.setText(null);
                            mReplyText.setHint("写评论...");
                            // 转义后放入单引号的 JS 字符串
                            String escaped = arg2.replace("\\", "\\\\").replace("'", "\\'");
                            // The whole JSON response is handed to the page's prependFirst script,
                            // which receives it as a single string.
                            String url = String.format("javascript:prependFirst('%s')", escaped);
                            mWebView.loadUrl(url);
                            // The box is cleared and the keyboard closed only on success, so a
                            // failed post keeps the text for a retry.
                            imm.hideSoftInputFromWindow(mReplyText.getWindowToken(), 0);
                            Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                if (hasready) {
                    mSendTextView.setEnabled(true);
                    Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // A non-static inner class, so bridge calls from the page write straight into this fragment's
    // replyId.
    private class JSObject {

        @JavascriptInterface
        public void reply(String pReplyId, String replyName) {
            // A non-numeric id leaves the previous replyId in place.
            if (Utils.isNumeric(pReplyId)) {
                replyId = Integer.parseInt(pReplyId);
            }
            // Views are not touched here; the event carries the name to onEventMainThread, which
            // updates the reply box.
            EventBus.getDefault().post(new CloseHeader(replyName));
        }

        @JavascriptInterface
        public void report(String pReplyId) {
            if (Utils.isNumeric(pReplyId)) {
                replyId = Integer.parseInt(pReplyId);
            }
            WebViewFragment.this.report();
        }

        // 跳转到个人主页、明星主页
        @JavascriptInterface
        public void jumpToUserCenter(String userId, String type) {
            // Nothing happens unless both values are present and numeric. A nonzero type opens the
            // celebrity page, or the own page when the id is the current user; type 0 always opens
            // the personal page.
            if (!StringUtils.isNull(userId) && !StringUtils.isNull(type) && Utils.isNumeric(userId)
                    && Utils.isNumeric(type)) {
                int pType = Integer.parseInt(type);
                int pUserId = Integer.parseInt(userId);
                if (pType != 0) {
                    //跳转到明星中心
                    if (Utils.userId != pUserId) {
                        StartActivityUtils.StartCelebrityActivity(getActivity(), pUserId);
                    } else {
                        StartActivityUtils.startMeActivity(getActivity(), pUserId);
                    }
                } else {
                    // 跳转到个人中心
                    StartActivityUtils.startMeActivity(getActivity(), pUserId);
                }
            }
        }

        @JavascriptInterface
        public void jumpToMessage(String pUserId, String pUserName, String pUserImg) {
            // When logged out, login opens with code 20, which TaskNotify does not resume, so the
            // chat must be opened again.
            if (Utils.userId != 0) {
                int userId = 0;
                // A non-numeric id falls back to 0.
                if (Utils.isNumeric(pUserId)) {
                    userId = Integer.parseInt(pUserId);
                }
                if (userId == Utils.userId) {
                    Utils.ShowToast("不能和自己聊天");
                    return;
                }
                // The chat target is stored in DBManager's static field before the chat screen
                // starts.
                DBManager.targetID = String.valueOf(userId);
                StartActivityUtils.startTalkActivity(getActivity(), userId, pUserName, pUserImg);
            } else {
                Utils.ShowToast("请登录后，重试！");
                Utils.jumpToLoginActivity(getActivity(), 20);
            }
        }

    }

    @Override
    public boolean IsInterested(int nDataTaskItemType) {
        // Only user-login results are delivered to TaskNotify.
        return nDataTaskItemType == TaskItem.HTTP_ITEM_USER_LOGIN;
    }

    @Override
    public void TaskNotify(int nTaskCmd, int nSubType, Object obj, boolean IsNetTask) {
        UserLoginJson UserJsonData = (UserLoginJson) obj;
        // A null result or missing user is ignored, so a failed login leaves the pending action
        // unsent.
        if (UserJsonData != null && UserJsonData.getUser() != null) {
            Utils.userId = UserJsonData.getUser().getUserId();
            Utils.encryptUserId = UserJsonData.getUser().getCiphertextUserID();
            // Example: a logged-out user taps send, login opens with code 9, and the login returns
            // code 0, so reply() posts the text still in the box.
            if (UserJsonData.getUser().getCode() == 0 && Utils.fromActivity == 9) {
                reply();
            } else if (UserJsonData.getUser().getCode() == 0 && Utils.fromActivity == 8) {
                report();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared first so that HTTP callbacks arriving after this point skip all view and toast
        // work.
        hasready = false;
        EventBus.getDefault().unregister(this);
        TaskBroadcastReceiver.UnRegisiterListener(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Lets the focus listener reset the reply box only while the fragment is in the
        // foreground.
        mIsResume = true;
        super.onResume();
        // Page statistics start here and end in onPause under the same page name.
        MobclickAgent.onPageStart("MainScreen"); //统计页面
    }

    @Override
    public void onPause() {
        mIsResume = false;
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

}
