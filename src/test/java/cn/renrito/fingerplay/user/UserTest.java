package cn.renrito.fingerplay.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.renrito.fingerplay.AppTestBase;
import cn.renrito.fingerplay.activity.AlterNickNameActivity;
import cn.renrito.fingerplay.activity.CelebrityActivity;
import cn.renrito.fingerplay.activity.LoginActivity;
import cn.renrito.fingerplay.activity.MainActivity;
import cn.renrito.fingerplay.activity.MeActivity;
import cn.renrito.fingerplay.activity.MyAttentionActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.activity.TaskActivity;
import cn.renrito.fingerplay.mycenter.util.SaveDataType;
import cn.renrito.fingerplay.mycenter.util.SharedPreferceUtil;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;
import cn.sharesdk.framework.ShareSDK;
import standin.Backend;

/** Login, the user and star pages, the daily tasks and my follows, against the stand-in backend and ShareSDK. */
public class UserTest extends AppTestBase {

	@After
	public void standInAccount() {
		ShareSDK.userId = "standin-openid-1";
		ShareSDK.outcome = ShareSDK.COMPLETE;
	}

	/** Logs in as user with a session the backend knows, as the main screen does after a login. */
	private static void loggedIn(int user) {
		Backend.users.put("user-key-" + user, user);
		Utils.userId = user;
		Utils.encryptUserId = "user-key-" + user;
	}

	/** Starts the screen the app's StartActivityUtils call asked for. */
	private static <T extends Activity> T open(Class<T> cls) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return launch(cls, next);
	}

	private static JSONObject follows(int user) {
		return Backend.get().obj("tabs/feed").getJSONObject("follows").getJSONObject(String.valueOf(user));
	}

	@Test
	public void loginWithAKnownAccountSetsAndSavesTheSession() {
		MainActivity main = launch(MainActivity.class, null);
		Utils.jumpToLoginActivity(main, 0);
		LoginActivity login = follow(main, LoginActivity.class);
		login.findViewById(R.id.id_login_qq).performClick();
		waitFor("the login", login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(7001, Utils.userId);
		assertEquals(7001, Backend.users.get(Utils.encryptUserId).intValue());
		assertEquals("7001", SharedPreferceUtil.getDataByType(main, "save_user_id", SaveDataType.INT));
	}

	@Test
	public void aNewAccountChoosesAFreeNickname() {
		MainActivity main = launch(MainActivity.class, null);
		ShareSDK.userId = "user-test-new-openid";
		Utils.jumpToLoginActivity(main, 0);
		LoginActivity login = follow(main, LoginActivity.class);
		login.findViewById(R.id.id_login_wechat).performClick();
		waitFor("the nickname screen", () -> shadowOf(login).peekNextStartedActivity() != null);
		AlterNickNameActivity nick = follow(login, AlterNickNameActivity.class);
		TextView tip = (TextView) nick.findViewById(R.id.id_alter_nickname_tip);
		assertEquals("请设置您的昵称", tip.getText().toString());

		nick.findViewById(R.id.id_alter_nickname_text).performClick();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) nick.findViewById(R.id.id_alter_nickname_edit)).setText("Star Ann");
		nick.findViewById(R.id.id_alter_nickname_text).performClick();
		waitFor("the name refused", () -> tip.getText().toString().contains("已被使用"));

		((EditText) nick.findViewById(R.id.id_alter_nickname_edit)).setText("新玩家");
		nick.findViewById(R.id.id_alter_nickname_text).performClick();
		waitFor("the login", () -> nick.isFinishing() && login.isFinishing());
		assertTrue(Utils.userId > 8000);
		assertEquals("新玩家", Backend.get().obj("tabs/me").getJSONObject("users").getJSONObject(String.valueOf(Utils.userId)).getString("username"));
	}

	@Test
	public void aCancelledOrMissingWechatSignInShowsWhy() {
		LoginActivity login = launch(LoginActivity.class, null);
		ShareSDK.outcome = ShareSDK.ERROR;
		login.findViewById(R.id.id_login_wechat).performClick();
		waitFor("the toast", () -> "您还没有安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
		ShareSDK.outcome = ShareSDK.CANCEL;
		login.findViewById(R.id.id_login_qq).performClick();
		waitFor("the buttons back", () -> login.findViewById(R.id.id_login_qq).isEnabled());
		assertEquals(0, Utils.userId);
	}

	@Test
	public void theUserPageShowsTheVideosAndSavesASignature() {
		loggedIn(7001);
		StartActivityUtils.startMeActivity(RuntimeEnvironment.getApplication(), 7001);
		MeActivity me = open(MeActivity.class);
		waitFor("the videos", () -> allText(me).contains("Boss fight"));
		String shown = allText(me);
		assertTrue(shown, shown.contains("Player Seven") && shown.contains("您前面还有999+个视频") && shown.contains("转码失败"));

		me.findViewById(R.id.me_activity_change_sign).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edit_sign_text_content)).setText("你好 & <b>再见</b>");
		d.findViewById(R.id.ok_text).performClick();
		waitFor("the signature saved", () -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("你好 & 再见", Backend.get().obj("user/users").getJSONObject("profiles").getJSONObject("7001").getString("description"));
		assertTrue(allText(me).contains("你好 & 再见"));
	}

	@Test
	public void followingAStarRaisesTheCount() {
		loggedIn(7801);
		StartActivityUtils.StartCelebrityActivity(RuntimeEnvironment.getApplication(), 5002);
		CelebrityActivity star = open(CelebrityActivity.class);
		waitFor("the star", () -> allText(star).contains("193"));
		star.findViewById(R.id.id_celebrity_like_btn).performClick();
		waitFor("the count", () -> allText(star).contains("194"));
		assertTrue(follows(7801).getJSONArray("ups").contains(5002));
	}

	@Test
	public void myFollowsListThePeopleAndGamesFollowed() {
		loggedIn(7802);
		Backend.get().obj("tabs/feed").getJSONObject("follows").put("7802", JSONObject.parseObject("{\"ups\": [5001], \"games\": [102]}"));
		MyAttentionActivity my = launch(MyAttentionActivity.class, null);
		waitFor("the people", () -> allText(my).contains("Star Ann"));
		my.findViewById(R.id.my_attention_attention_game).performClick();
		waitFor("the games", () -> allText(my).contains("Game Two"));
		my.findViewById(R.id.my_attention_attention_person).performClick();
		my.findViewById(R.id.my_attention_person_layout).performClick();
		assertEquals(5001, shadowOf(my).getNextStartedActivity().getIntExtra("celebrity_user_id", 0));
	}
}
