/*
 * Screen where the user submits a new nickname. onCreate registers the screen for task results and
 * reads the user id, token, type and tip text from the launching intent. Tapping the finish text
 * trims the input and, if it is not empty, shows the loading overlay and sends a user-login
 * request through DataSourceManager. The outcome comes back through TaskNotify, which closes the
 * screen, shows the server message in the tip line, or only toasts it. onDestroy removes the
 * registration made in onCreate.
 */
package cn.renrito.fingerplay.activity;

import cn.renrito.fingerplay.domain.TaskItem;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.mycenter.json.UserLoginJson;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlterNickNameActivity extends BaseActivity implements View.OnClickListener, ILOLDataNotify {
	private TextView finshTextView;
	private EditText alterName;
	private LinearLayout back;
	private String userId;
	private String type;
	private String token;
	private TextView tipTextView;
	private RelativeLayout loadingLayout;
	private TextView loadingText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_nickname_layout);
		ClientNetStatus.InitCurSysNetType();
		initView();
		// Without this registration TaskNotify never receives the reply to the request sent from
		// register().
		TaskBroadcastReceiver.RegisiterListener(AlterNickNameActivity.this);
		Intent intent = getIntent();
		userId = intent.getStringExtra("user_id");
		type = intent.getStringExtra("type");
		token = intent.getStringExtra("token");
		// This caller-supplied tip is replaced by the server message when the reply code is -100.
		tipTextView.setText(intent.getStringExtra("alter_name_tip"));
		
	}
	private void initView(){
		finshTextView = (TextView) findViewById(R.id.id_alter_nickname_text);
		finshTextView.setOnClickListener(this);
		alterName = (EditText) findViewById(R.id.id_alter_nickname_edit);
		back = (LinearLayout) findViewById(R.id.id_alter_nickname_back);
		back.setOnClickListener(this);
		tipTextView = (TextView) findViewById(R.id.id_alter_nickname_tip); 
		loadingLayout = (RelativeLayout) findViewById(R.id.id_loading_view);
		loadingLayout.setBackgroundResource(R.drawable.pop_bg);
		loadingText = (TextView) findViewById(R.id.id_loading_text);
		// The shared loading overlay is given the pop_bg background and the login tip text.
		loadingText.setText(R.string.login_tip);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_alter_nickname_back:
			finish();
			break;
		case R.id.id_alter_nickname_text:
			register();
			break;
		default:
			break;
		}
		
	}
	private void isShowLoading(boolean isShow){
		// GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
		loadingLayout.setVisibility(isShow?View.VISIBLE:View.GONE);
	}
	private void register(){
		String nameString = alterName.getText().toString().trim();
		// The name is trimmed first, so input made only of spaces counts as empty and gets the
		// toast with no request sent.
		if (nameString.equals("")||nameString==null) {
			Utils.ShowToast(R.string.alter_nickname_null);
		}else {
			isShowLoading(true);
			try {
				// The nickname is URL-encoded as UTF-8 and passed after the user id, token and
				// type; for example "a b" is sent as "a+b".
				DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_USER_LOGIN, 4, userId, token, type,URLEncoder.encode(nameString, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		// Only user-login items are delivered to TaskNotify.
		return (nDataTaskItemType == TaskItem.HTTP_ITEM_USER_LOGIN);
	}
	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj,
			boolean isclearall) {
		// Only command 3 for the user-login item is handled; all other notifications are ignored.
		if (nTaskCmd == 3 && nSubType == TaskItem.HTTP_ITEM_USER_LOGIN) {
			UserLoginJson json = (UserLoginJson) obj;
			if(json != null && json.getUser() != null) {
				if(json.getUser().getCode() == 0) {
					isShowLoading(false);
					finish();
				} else if(json.getUser().getCode() == -100) {
					isShowLoading(false);
					Utils.ShowToast(json.getUser().getMessage());
					tipTextView.setText(json.getUser().getMessage());
					alterName.setText(null);
				}else {
					isShowLoading(false);
					Utils.ShowToast(json.getUser().getMessage());
				}
			}
		}		
	}
	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops results from reaching a destroyed screen.
		TaskBroadcastReceiver.UnRegisiterListener(this);
		super.onDestroy();
	}
}
