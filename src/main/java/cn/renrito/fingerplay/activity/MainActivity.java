/*
 * Hosts the four main tabs as fragments in one container, showing one page and hiding the rest,
 * and routes bottom-bar taps, the search bar and the logout bar. onCreate builds or recovers the
 * fragments, registers for task and network notifications, and opens the page named by the
 * jump_to_index extra; onNewIntent uses the same selection. When a login reply arrives, TaskNotify
 * stores the account, starts the private-message connection through connectTalk and resumes the
 * action held in Utils.fromActivity. selectPage reads curPage, so it must not run before onCreate
 * has set it.
 */
package cn.renrito.fingerplay.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.renrito.fingerplay.domain.TaskItem;
import cn.renrito.fingerplay.fragment.DynamicPageFragment;
import cn.renrito.fingerplay.fragment.FindPageFragment;
import cn.renrito.fingerplay.fragment.MainPageFragment;
import cn.renrito.fingerplay.fragment.MePageFragment;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.mycenter.entity.User;
import cn.renrito.fingerplay.mycenter.json.UserLoginJson;
import cn.renrito.fingerplay.mycenter.util.SaveDataType;
import cn.renrito.fingerplay.mycenter.util.SharedPreferceUtil;
import cn.renrito.fingerplay.net.ClientNetBroadCastReciver;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.statistical.ClientStatistical;
import cn.renrito.fingerplay.statistical.EventDefine;
import cn.renrito.fingerplay.statistical.EventWrapper;
import cn.renrito.fingerplay.ui.CustomDialog;
import cn.renrito.fingerplay.update.ApkUpdate;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;

import com.calnerix.socket.manager.DBManager;
import com.calnerix.socket.manager.SocketManager;
import com.calnerix.socket.manager.callBack.AuthCallBack;
import com.umeng.fb.FeedbackAgent;

import cn.renrito.fingerplay.dbcache.DatabaseManager;
import cn.renrito.fingerplay.dbcache.SqliteHelper;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import protocol.common.ProtocolCommonDefine;

/**
 * 主界面: 底部四个标签 (我的, 首页, 动态, 发现) 与顶部搜索栏
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, ILOLDataNotify,
		ClientNetStatus.OnClientNetStatusChangedListener {

	// jump_to_index 的取值
	public static final int INDEX_ME = 1;
	public static final int INDEX_HOT = 2;
	public static final int INDEX_DYNAMIC = 3;
	public static final int INDEX_FIND = 4;

	private MainPageFragment mainPage;
	private FindPageFragment findPage;
	private DynamicPageFragment dynamicPage;
	private MePageFragment mePage;
	private Fragment curPage;
	// 未登录时点了私信 (19): 登录后私信服务器认证通过再打开
	private boolean openLetters;
	/**
	 * Order must follow the INDEX_ constants, because the tab at array position i opens page i +
	 * 1; for example dynamic_page_layout at position 2 opens INDEX_DYNAMIC (3).
	 */
	private final int[] tabIds = { R.id.me_page_layout, R.id.hot_page_layout, R.id.dynamic_page_layout,
			R.id.find_page_layout };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		FeedbackAgent agent = new FeedbackAgent(this);
		// When the activity is recreated, the fragment manager already holds the tagged pages, so
		// they are reused; the add calls below would otherwise put a second copy of each page into
		// the container.
		boolean restored = savedInstanceState != null
				&& getSupportFragmentManager().findFragmentByTag("main_page") != null;
		if (restored) {
			mainPage = (MainPageFragment) getSupportFragmentManager().findFragmentByTag("main_page");
			findPage = (FindPageFragment) getSupportFragmentManager().findFragmentByTag("find_page");
			dynamicPage = (DynamicPageFragment) getSupportFragmentManager().findFragmentByTag("dynamic_page");
			mePage = (MePageFragment) getSupportFragmentManager().findFragmentByTag("me_page");
		} else {
			mainPage = new MainPageFragment();
			findPage = new FindPageFragment();
			dynamicPage = new DynamicPageFragment();
			mePage = new MePageFragment();
		}
		// This wiring runs on both paths, since recovered pages are new instances without these
		// references.
		mainPage.setAgent(agent);
		findPage.setAgent(agent);
		mePage.setAgent(agent);
		dynamicPage.setmDynamicPoint((ImageView) findViewById(R.id.dynamic_new_message));
		mePage.setMePoint((ImageView) findViewById(R.id.me_new_message));
		mePage.setLogout((LinearLayout) findViewById(R.id.main_logout_layout));

		FragmentTransaction initFt = getSupportFragmentManager().beginTransaction();
		if (!restored) {
			initFt.add(R.id.main_content_layout, mePage, "me_page")
					.add(R.id.main_content_layout, mainPage, "main_page").add(R.id.main_content_layout, dynamicPage, "dynamic_page")
					.add(R.id.main_content_layout, findPage, "find_page");
		}
		// Visibility is reset to the home page even on recovery, and selectPage below then
		// switches to the requested page.
		initFt.show(mainPage).hide(mePage).hide(dynamicPage).hide(findPage)
				.commit();
		// Runs the transaction now, so the pages are attached before selectPage hides and shows
		// them.
		getSupportFragmentManager().executePendingTransactions();
		curPage = mainPage;
		for (int id : tabIds) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.main_top_search_layout).setOnClickListener(this);
		findViewById(R.id.main_logout_layout).setOnClickListener(this);

		TaskBroadcastReceiver.RegisiterListener(this);
		ClientNetStatus.RegisiterListener(this);
		// Called once by hand so the network flags and the me page match the current state before
		// any change is broadcast.
		OnClientNetStatusChanged(ClientNetStatus.InitCurSysNetType());
		// 搜索界面从缓存读取搜索词典
		DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_SEARCH_DIC, 3, null, null, null, null);

		// If the extra is missing, the home page (INDEX_HOT) opens.
		selectPage(getIntent().getIntExtra("jump_to_index", INDEX_HOT));
		connectTalk();

		ClientStatistical.statisticalDecives(Utils.getChannelName());
		ClientStatistical.statisticalUserActivity(this);
		ApkUpdate.GetRemoteApkVerion();
	}

	/**
	 * 已登录时连接私信服务器: 打开聊天表, 登录认证服务器再连网关, 网关认证通过后可以私信
	 */
	private void connectTalk() {
		// userId 0 means no one is logged in, and isHasConnect stops a second connection once one
		// is authenticated.
		if (Utils.userId == 0 || Utils.isHasConnect) {
			return;
		}
		// initializeInstance must come before getInstance, which returns null until then; the open
		// database is handed to DBManager.
		DatabaseManager.initializeInstance(SqliteHelper.getInstance(this));
		DBManager.init(DatabaseManager.getInstance().openDatabase());
		SocketManager socket = SocketManager.getInstance();
		socket.tm = (android.telephony.TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
		// The callback is set before init and connectAUTH so the authentication result has
		// somewhere to go.
		socket.authLogin = new AuthCallBack() {
			@Override
			public void onSuccess(ProtocolCommonDefine.UserInfo userInfo) {
				Utils.userImg = userInfo.getUserAvatar();
				Utils.isHasConnect = true;
				// A pending private-message request is used once and then cleared, so a later
				// reconnect does not open the page again.
				if (openLetters) {
					openLetters = false;
					startActivity(new Intent(MainActivity.this, PrivateMessageActivity.class));
				}
			}

			@Override
			public void onFailure() {
				Utils.isHasConnect = false;
			}
		};
		socket.init();
		socket.connectAUTH(RestUrlHelpler.TALK_URL, RestUrlHelpler.TALK_URL_PORT, String.valueOf(Utils.userId));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current, and only an intent that carries jump_to_index changes
		// the page.
		setIntent(intent);
		if (intent.hasExtra("jump_to_index")) {
			selectPage(intent.getIntExtra("jump_to_index", INDEX_HOT));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_top_search_layout) {
			StartActivityUtils.startSearchActivity(this);
			return;
		}
		if (v.getId() == R.id.main_logout_layout) {
			logout();
			return;
		}
		// Maps the tapped tab to its index by its position in tabIds; a click on any other view
		// does nothing.
		for (int i = 0; i < tabIds.length; i++) {
			if (tabIds[i] == v.getId()) {
				selectPage(i + 1);
			}
		}
	}

	/**
	 * 退出登录: 清除登录状态与保存的账号, 断开私信服务器 (再次登录时重连), 个人中心回到未登录
	 */
	private void logout() {
		EventWrapper.getInstance().onEvent(this, EventDefine.COUNT_CLICK_LOGOUT);
		// Clears the account in memory and in preferences, so the next start also begins logged
		// out; disconnecting and resetting isHasConnect lets connectTalk connect again after the
		// next login.
		Utils.userId = 0;
		Utils.encryptUserId = "";
		Utils.userName = "";
		SharedPreferceUtil.saveDataByType(this, "save_user_id", "0", SaveDataType.INT);
		SharedPreferceUtil.saveDataByType(this, "save_user_key", "", SaveDataType.STRING);
		SocketManager.getInstance().disconnect();
		Utils.isHasConnect = false;
		mePage.requestMyCenterInfo();
		Utils.ShowToast(R.string.logout_success);
	}

	/**
	 * 显示 index 对应的标签页, 各页在可见时加载
	 */
	private void selectPage(int index) {
		// Any index other than 1, 3 or 4 shows the home page; for example 7 shows mainPage.
		Fragment page = index == INDEX_ME ? mePage : index == INDEX_DYNAMIC ? dynamicPage
				: index == INDEX_FIND ? findPage : mainPage;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.hide(curPage).show(page).commit();
		getSupportFragmentManager().executePendingTransactions();
		// The dynamic page is told when it is left and when it is entered; choosing it again while
		// it is shown calls selectedPage again but not noSelectedPage.
		if (curPage == dynamicPage && page != dynamicPage) {
			dynamicPage.noSelectedPage();
		}
		// The old page loses its visible hint before the new one gains it, so each page loads only
		// while it is shown.
		curPage.setUserVisibleHint(false);
		curPage = page;
		page.setUserVisibleHint(true);
		if (page == dynamicPage) {
			dynamicPage.selectedPage();
		}
		for (int i = 0; i < tabIds.length; i++) {
			// Highlights the tab at position index - 1; for an index out of range, such as 0 or 7,
			// the home tab at position 1 is highlighted to match the page shown.
			findViewById(tabIds[i]).setSelected(i + 1 == index || (index < 1 || index > 4) && i == 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 活动页与商城可以在网页中登录, 回来后刷新个人中心
		if (requestCode == 0) {
			mePage.requestMyCenterInfo();
		}
	}

	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		// Only login and package-version tasks are delivered here.
		return nDataTaskItemType == TaskItem.HTTP_ITEM_USER_LOGIN || nDataTaskItemType == TaskItem.HTTP_ITEM_PAK_VERSION_REQ;
	}

	/**
	 * 登录成功: 保存登录状态, 并继续登录前在各标签页中要做的事 (Utils.fromActivity)
	 */
	@Override
	public void TaskNotify(int nTaskIdentity, int nDataTaskItemType, Object data, boolean daraisLast) {
		// A version reply goes to the update prompt and returns before the login handling.
		if (nTaskIdentity == TaskItem.TASK_ITEM_CMD_APK_VERSION && nDataTaskItemType == TaskItem.HTTP_ITEM_PAK_VERSION_REQ) {
			promptUpdate();
			return;
		}
		UserLoginJson json = (UserLoginJson) data;
		// Stops for a reply without a user or with a non-zero user code; only code 0 goes on to
		// store the account.
		if (nDataTaskItemType != 31 || json == null || json.getUser() == null || json.getUser().getCode() != 0) {
			return;
		}
		User user = json.getUser();
		Utils.userId = user.getUserId();
		Utils.encryptUserId = user.getCiphertextUserID();
		Utils.userName = user.getUserName();
		// These are the same keys that logout resets, so the stored account survives a restart.
		SharedPreferceUtil.saveDataByType(this, "save_user_id", Utils.userId + "", SaveDataType.INT);
		SharedPreferceUtil.saveDataByType(this, "save_user_key", Utils.encryptUserId, SaveDataType.STRING);
		mePage.requestMyCenterInfo();
		connectTalk();
		// Each listed fromActivity value resumes one action after login; any other value does
		// nothing more.
		switch (Utils.fromActivity) {
		case 1:
			startActivity(new Intent(this, FavoriteActivity.class));
			break;
		case 6:
			dynamicPage.requestDynamicAttention();
			break;
		case 10:
			startActivity(new Intent(this, MyAttentionActivity.class));
			break;
		case 11:
			StartActivityUtils.startMeActivity(this, Utils.userId);
			break;
		case 15:
			startActivity(new Intent(this, TaskActivity.class));
			break;
		case 16:
			StartActivityUtils.startUpCommentAxctivity(this, Utils.userId, Utils.userName);
			break;
		case 19:
			// If the socket was already authenticated, connectTalk returned at once and the page
			// opens now; otherwise the auth callback opens it on success.
			if (Utils.isHasConnect) {
				startActivity(new Intent(this, PrivateMessageActivity.class));
			} else {
				openLetters = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 有新版本且要提示时, 询问是否下载
	 */
	private void promptUpdate() {
		// Nothing is shown unless a newer version exists and a hint is wanted.
		if (!ApkUpdate.isHasNew() || !ApkUpdate.isNeedHint()) {
			return;
		}
		EventWrapper.getInstance().onEvent(this, "update_tip");
		final String title = getString(R.string.update_title) + ApkUpdate.getVersionNameLatest();
		new CustomDialog.Builder(this).setTitle(title).setMessage(ApkUpdate.getsUpdateDes())
				.setPositiveButton(getString(R.string.update_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						EventWrapper.getInstance().onEvent(MainActivity.this, "update_ok");
						// The first argument is the inverse of isUseAppDownload; the dialog title
						// and update text are passed on with it.
						ApkUpdate.downLoadApk(!ApkUpdate.isUseAppDownload(), title, ApkUpdate.getsUpdateDes());
						dialog.dismiss();
					}
				}).setNegativeButton(getString(R.string.update_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						EventWrapper.getInstance().onEvent(MainActivity.this, "update_cancel");
						dialog.dismiss();
					}
				}).create().show();
	}

	@Override
	public void OnClientNetStatusChanged(int status) {
		// Any status other than no network counts as connected, and only the mobile status sets
		// isMobileNetWork.
		Utils.hasNetWork = status != ClientNetBroadCastReciver.NET_NONET_ENABLE;
		Utils.isMobileNetWork = status == ClientNetBroadCastReciver.NET_MOBILE_ENABLE;
		mePage.setHasNetWork(Utils.hasNetWork);
	}

	@Override
	protected void onDestroy() {
		// Removes the two listeners registered in onCreate so the broadcasters keep no reference
		// to a destroyed activity.
		TaskBroadcastReceiver.UnRegisiterListener(this);
		ClientNetStatus.UnRegisiterListener(this);
		super.onDestroy();
	}
}
