/*
 * Shows a comment box for a video and posts the typed text to the server, taking the video id from
 * the "video_id" intent extra. Tapping the outer view closes with result 0. Tapping send calls
 * sendComment and, if the trimmed text is not empty, closes with result 1. The post runs on a new
 * background thread, so finish does not wait for it. While open, the activity listens for network
 * changes and shows a no-network toast when the status becomes 0.
 */
package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.renrito.fingerplay.http.ClientDataRequst;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName SendCommentAcivity
 * @Description 发送评论的Activity
 * 
 */
@SuppressLint("HandlerLeak")
public class SendCommentAcivity extends BaseActivity implements ClientNetStatus.OnClientNetStatusChangedListener, View.OnClickListener {

    private View view;
    private TextView sendTextView;
    private EditText commentEditText;
    protected static final int HTTP_SUBMIT_COMMENT = 0;
    private int videoId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_comment);
        // Registered here and unregistered in onDestroy, so the listener lives as long as the
        // activity.
        ClientNetStatus.RegisiterListener(this);// 监听网络改变
        initView();
        // Defaults to 1 when the extra is absent.
        videoId = getIntent().getIntExtra("video_id", 1);
    }

    @Override
    protected void onDestroy() {
        ClientNetStatus.UnRegisiterListener(this);
        super.onDestroy();
    }

    /**
     * 
     * @Description 初始化控件
     * 
     */
    private void initView() {
        view = findViewById(R.id.id_send_comment_view);
        view.setOnClickListener(this);
        commentEditText = (EditText) findViewById(R.id.id_edittext_write);
        sendTextView = (TextView) findViewById(R.id.id_textview_send);
        sendTextView.setOnClickListener(this);

    }

    @Override
    public void OnClientNetStatusChanged(int nClientNetStatus) {
        if (nClientNetStatus == 0) {
            Utils.ShowToast(getApplicationContext(), R.string.no_net_tip);
            return;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_send_comment_view:
                setResult(0);
                finish();
                break;
            case R.id.id_textview_send:
                sendComment();
                // sendComment has already shown a toast for empty text. The same trimmed check
                // here keeps the screen open in that case, so result 1 means a post was started.
                if (commentEditText.getText().toString().trim().length() == 0) {
                    break;
                }
                setResult(1);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 
     * @Description 发送评论
     * 
     */
    private void sendComment() {
        final String comment = commentEditText.getText().toString().trim();

        if (comment == null || comment.equalsIgnoreCase("")) {
            Utils.ShowToast(R.string.video_comment_tip);
        } else {
            // The post runs off the main thread. Its parameters are the video id as a string, the
            // trimmed text and Utils.userName.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", new StringBuilder(String.valueOf(videoId)).toString());
                    params.put("content", comment);
                    params.put("username", Utils.userName);
                    ClientDataRequst.SendHttpPost(RestUrlHelpler.SUBMIT_COMMENT_URL, 17, params);
                }
            }).start();

        }

    }

}
