/*
 * Signs the user in through QQ, Sina Weibo or WeChat with ShareSDK, then sends the platform's user
 * id and token to the app's server as a user-login request. A click stores the type string and
 * calls login, which asks the platform for the user's profile; ShareSDK then calls back
 * onComplete, onCancel or onError. These post message codes through UIHandler with this activity
 * as the callback, so handleMessage makes the loading-view changes. The server reply reaches
 * TaskNotify through the listener registered in onCreate and removed in onDestroy. token, type and
 * userId are filled during one attempt and reused when the nickname screen is opened.
 */
package cn.renrito.fingerplay.activity;

import cn.renrito.fingerplay.domain.TaskItem;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.mycenter.json.UserLoginJson;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.util.Utils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		PlatformActionListener, Handler.Callback, ILOLDataNotify {

	private TextView weChatLogin, weiBoLogin, qqLogin;
	private LinearLayout returnBack;
	private RelativeLayout loadingLayout;
	private TextView loadingText;

	/**
	 * Message codes for handleMessage; each only sets the loading view, and the first also shows a
	 * toast.
	 */
	private static final int NO_INSTALL_WECHAT = 0;
	private static final int LOGIN_CANCEL = 1;
	private static final int LOGIN_SUCCESS = 2;

	/**
	 * Taken from the platform database in onComplete, then sent with the login request and passed
	 * on to the nickname screen.
	 */
	private String token;
	private String type;
	// 用户唯一的id
	private String userId;
	private boolean hasJumptoAlterName = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_layout);
		ClientNetStatus.InitCurSysNetType();
		// Registered before any request is sent, so the login reply can reach TaskNotify.
		TaskBroadcastReceiver.RegisiterListener(this);
		initView();
		ShareSDK.initSDK(this);
	}

	private void initView() {
		returnBack = (LinearLayout) findViewById(R.id.id_login_back);
		returnBack.setOnClickListener(this);
		weChatLogin = (TextView) findViewById(R.id.id_login_wechat);
		weChatLogin.setOnClickListener(this);
		weiBoLogin = (TextView) findViewById(R.id.id_login_weibo);
		weiBoLogin.setOnClickListener(this);
		qqLogin = (TextView) findViewById(R.id.id_login_qq);
		qqLogin.setOnClickListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.id_loading_view);
		loadingLayout.setBackgroundResource(R.drawable.pop_bg);
		loadingText = (TextView) findViewById(R.id.id_loading_text);
		loadingText.setText(R.string.login_tip);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.id_login_back:
			finish();
			break;
		// QQ登录
		case R.id.id_login_qq:
			type = "qq";
			Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
			login(qq);
			break;
		// 新浪微博
		case R.id.id_login_weibo:
			type = "sina";
			Platform weiBo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			login(weiBo);
			break;
		// 微信登录
		case R.id.id_login_wechat:
			type = "weixin";
			Platform weiChat = ShareSDK.getPlatform(this, Wechat.NAME);
			login(weiChat);
			break;
		default:
			break;
		}
	}

	/**
	 * Disables the three platform buttons while loading, so a second login cannot start during one
	 * in progress; the back button stays usable.
	 */
	private void isShowLoading(boolean isShow) {
		loadingLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
		weChatLogin.setEnabled(!isShow);
		weiBoLogin.setEnabled(!isShow);
		qqLogin.setEnabled(!isShow);
	}

	private void login(Platform plat) {
		if (plat != null) {
			// A new attempt clears the flag so a -100 reply may open the nickname screen again.
			hasJumptoAlterName = false;
			// Clears the platform's stored account before asking again, and sets this activity as
			// the listener for the result.
			plat.removeAccount(true);
			plat.setPlatformActionListener(this);
			// Weibo gets SSOSetting(true), QQ and WeChat get false.
			if (plat.getName().equals(SinaWeibo.NAME)) {
				plat.SSOSetting(true);
			} else {
				plat.SSOSetting(false);
			}
			// Requests the current user's profile; the outcome arrives in onComplete, onCancel or
			// onError.
			plat.showUser(null);

		}

	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		UIHandler.sendEmptyMessage(LOGIN_CANCEL, this);
	}

	@Override
	public void onComplete(Platform plat, int arg1, HashMap<String, Object> arg2) {
		if (plat != null && plat.getDb() != null && plat.getName() != null) {
			// The loading view goes up before the user id is checked. It comes down in TaskNotify,
			// or below when no id is available.
			UIHandler.sendEmptyMessage(LOGIN_SUCCESS, this);
			token = plat.getDb().getToken();
			// 平台未返回用户id时直接提示获取失败
			boolean hasUserId = true;
			// Where the id comes from depends on the platform: WeChat's "unionid" and Weibo's "id"
			// come from the result map, while QQ's comes from the platform database.
			if (plat.getName().equals(Wechat.NAME) && arg2 != null) {
				if (arg2.get("unionid") != null) {
					userId = arg2.get("unionid").toString();
				} else {
					hasUserId = false;
				}
			} else if (plat.getName().equals(SinaWeibo.NAME) && arg2 != null) {
				if (arg2.get("id") != null) {
					userId = arg2.get("id").toString();
				} else {
					hasUserId = false;
				}
			} else if (plat.getName().equals(QQ.NAME)) {
				if (plat.getDb() != null) {
					userId = plat.getDb().getUserId();
				} else {
					hasUserId = false;
				}
			}
			// Only a non-empty id sends the login request; the return skips the cancel path below,
			// so the loading view stays up until TaskNotify answers.
			if (hasUserId && userId != null && userId.length() > 0) {
				DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_USER_LOGIN, 4,
						userId, token, type, null);
				return;
			}
		}
		// Hides the loading view and shows an error toast; an exception thrown while showing the
		// toast is ignored so the callback returns normally.
		UIHandler.sendEmptyMessage(LOGIN_CANCEL, this);
		try {
			Utils.ShowToast(R.string.get_data_error);
		} catch (Exception e) {
		}
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		// The error is matched by the simple class name alone; any other error posts no message.
		String thowable = arg2.getClass().getSimpleName();
		if (thowable.equals("WechatClientNotExistException")) {
			UIHandler.sendEmptyMessage(NO_INSTALL_WECHAT, this);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case NO_INSTALL_WECHAT:
			isShowLoading(false);
			Toast.makeText(this, getString(R.string.wechat_no_install),
					Toast.LENGTH_LONG).show();
			break;
		case LOGIN_CANCEL:
			isShowLoading(false);
			break;
		case LOGIN_SUCCESS:
			isShowLoading(true);
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		// Limits the notifications this activity receives to user-login items.
		if (nDataTaskItemType == TaskItem.HTTP_ITEM_USER_LOGIN) {
			return true;
		}
		return false;
	}

	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj,
			boolean isclearall) {
		// Reacts only to command 3 for the login sub type; obj is cast to UserLoginJson on that
		// basis.
		if (nTaskCmd == 3
				&& nSubType == TaskItem.HTTP_ITEM_USER_LOGIN) {
			UserLoginJson json = (UserLoginJson) obj;
			if (json != null && json.getUser() != null) {
				// Code 0 finishes the login. Code -100 opens the nickname screen and passes it the
				// id, token and type to continue with. The flag is cleared only when a new login
				// starts, so until then later replies neither reopen that screen nor show a toast.
				if (json.getUser().getCode() == 0) {
					isShowLoading(false);
					Utils.ShowToast(R.string.login_sucees);
					this.finish();
				} else if (json.getUser().getCode() == -100
						&& !hasJumptoAlterName) {
					hasJumptoAlterName = true;
					Intent intent = new Intent(this,
							AlterNickNameActivity.class);
					intent.putExtra("alter_name_tip", json.getUser()
							.getMessage());
					intent.putExtra("user_id", userId);
					intent.putExtra("token", token);
					intent.putExtra("type", type);
					isShowLoading(false);
					startActivity(intent);
				} else if (!hasJumptoAlterName) {
					isShowLoading(false);
					Utils.ShowToast(json.getUser().getMessage());
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered before the activity is torn down, so no login reply is delivered to it
		// afterwards.
		TaskBroadcastReceiver.UnRegisiterListener(this);
		super.onDestroy();
	}
}
