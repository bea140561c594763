/*
 * Drives the login, nickname, user page, star page, follow list and daily task screens end to end.
 * Each test checks both what the screens show and what lands in Backend's JSON store. The helpers
 * set a known session, read a user's follow lists, turn the next started activity into a string
 * that regexes can match, and click dialog buttons by their text. ShareSDK's user id and outcome,
 * and Utils' session, are statics shared by all tests; the @After restores the ShareSDK defaults
 * that several tests change.
 */
package cn.renrito.fingerplay.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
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
import cn.renrito.fingerplay.http.ClientDataRequst;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.mycenter.util.SaveDataType;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.mycenter.util.SharedPreferceUtil;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.util.Utils;
import cn.sharesdk.framework.ShareSDK;
import standin.Backend;
import standin.VideoRoutes;

/** Login, the user and star pages, the daily tasks and my follows, against the stand-in backend and ShareSDK. */
public class UserTest extends AppTestBase {

	/** Puts back the stand-in account, and the network listener that the login screens registered (static). */
	@After
	public void standInAccount() {
		// Tests that sign up a new account or force an error overwrite these two values, so they
		// are set back after every test.
		ShareSDK.userId = "standin-openid-1";
		ShareSDK.outcome = ShareSDK.COMPLETE;
		ClientNetStatus.ClearAllListener();
	}

	/** Logs in as user with a session the backend knows, as the main screen does after a login. */
	private static void loggedIn(int user) {
		// The session key is derived from the id, so 7001 becomes "user-key-7001"; Backend maps
		// that key back to 7001.
		Backend.users.put("user-key-" + user, user);
		Utils.userId = user;
		Utils.encryptUserId = "user-key-" + user;
	}

	private static JSONObject follows(int user) {
		// fastjson's getJSONObject returns null for a missing key, so the user must already have
		// an entry under tabs/feed follows.
		return Backend.get().obj("tabs/feed").getJSONObject("follows").getJSONObject(String.valueOf(user));
	}

	private static String started(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so each call sees the next one.
		// The greedy regex keeps only the text after the last dot, so ".activity.TalkActivity"
		// becomes "TalkActivity". The extras' string form is appended so that callers can match
		// key=value pairs such as target_id=7002.
		return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "") + i.getExtras();
	}

	/** Taps the last view of the latest dialog that shows text (its button). */
	private static void tapInDialog(String text) {
		ArrayList<View> found = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// The text must appear somewhere in the dialog, since an empty list leaves no last view to
		// click.
		found.get(found.size() - 1).performClick();
	}

	@Test
	public void loginWithAKnownAccountSetsAndSavesTheSession() {
		MainActivity main = launch(MainActivity.class, null);
		// The login screen is reached the same way the app opens it, from the main screen.
		Utils.jumpToLoginActivity(main, 0);
		LoginActivity login = follow(main, LoginActivity.class);
		// With the default open id and a COMPLETE outcome, the test expects this sign-in to become
		// user 7001.
		login.findViewById(R.id.id_login_qq).performClick();
		waitFor("the login", login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(7001, Utils.userId);
		// The session key kept in Utils must be one that Backend knows and maps back to the same
		// user.
		assertEquals(7001, Backend.users.get(Utils.encryptUserId).intValue());
		// The saved id is read back with type INT but comes back as the string "7001".
		assertEquals("7001", SharedPreferceUtil.getDataByType(main, "save_user_id", SaveDataType.INT));
	}

	@Test
	public void aNewAccountChoosesAFreeNickname() {
		// This open id has no account yet, so a nickname must be chosen before the login
		// completes.
		ShareSDK.userId = "user-test-new-openid";
		LoginActivity login = launch(LoginActivity.class, null);
		login.findViewById(R.id.id_login_wechat).performClick();
		// Peeking leaves the intent in the queue, so follow can still take it afterwards.
		waitFor("the nickname screen", () -> shadowOf(login).peekNextStartedActivity() != null);
		AlterNickNameActivity nick = follow(login, AlterNickNameActivity.class);
		TextView tip = (TextView) nick.findViewById(R.id.id_alter_nickname_tip);
		assertEquals("请设置您的昵称", tip.getText().toString());

		// Saving with an empty field is refused by a toast before any request is made.
		nick.findViewById(R.id.id_alter_nickname_text).performClick();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) nick.findViewById(R.id.id_alter_nickname_edit)).setText("Star Ann");
		nick.findViewById(R.id.id_alter_nickname_text).performClick();
		// A name already in use is refused in the tip text rather than by a toast.
		waitFor("the name refused", () -> tip.getText().toString().contains("已被使用"));

		((EditText) nick.findViewById(R.id.id_alter_nickname_edit)).setText("新玩家");
		nick.findViewById(R.id.id_alter_nickname_text).performClick();
		waitFor("the login", () -> nick.isFinishing() && login.isFinishing());
		// Looks up the new account's id by its open id, then reads the name stored in that
		// account's profile.
		Integer id = Backend.get().obj("user/users").getJSONObject("accounts").getInteger("user-test-new-openid");
		assertEquals("新玩家", Backend.get().obj("tabs/me").getJSONObject("users").getJSONObject(String.valueOf(id)).getString("username"));
	}

	@Test
	public void aCancelledOrMissingWechatSignInShowsWhy() {
		LoginActivity login = launch(LoginActivity.class, null);
		ShareSDK.outcome = ShareSDK.ERROR;
		login.findViewById(R.id.id_login_wechat).performClick();
		waitFor("the toast", () -> "您还没有安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
		// A cancelled sign-in gives the login buttons back and leaves the session unset, so userId
		// stays 0.
		ShareSDK.outcome = ShareSDK.CANCEL;
		login.findViewById(R.id.id_login_qq).performClick();
		waitFor("the buttons back", () -> login.findViewById(R.id.id_login_qq).isEnabled());
		assertEquals(0, Utils.userId);

		// a sign-in that brings no user id says so and gives the buttons back
		ShareSDK.outcome = ShareSDK.COMPLETE;
		ShareSDK.userId = null;
		login.findViewById(R.id.id_login_wechat).performClick();
		waitFor("the error", () -> "获取数据失败, 请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		// Runs any work still posted to the main thread, so the button state checked next is
		// final.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(login.findViewById(R.id.id_login_qq).isEnabled());
	}

	@Test
	public void theUserPageShowsTheVideosAndSavesASignature() {
		loggedIn(7001);
		MeActivity me = launch(MeActivity.class, new Intent().putExtra("user_id", 7001));
		waitFor("the videos", () -> allText(me).contains("Boss fight"));
		String shown = allText(me);
		assertTrue(shown, shown.contains("Player Seven") && shown.contains("您前面还有999+个视频") && shown.contains("Broken upload"));

		me.findViewById(R.id.me_activity_change_sign).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edit_sign_text_content)).setText("你好 & <b>再见</b>");
		d.findViewById(R.id.ok_text).performClick();
		waitFor("the signature saved", () -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("你好 & 再见", Backend.get().obj("user/users").getJSONObject("profiles").getJSONObject("7001").getString("description"));
		assertTrue(allText(me).contains("你好 & 再见"));
	}

	@Test
	public void theOwnPageSortsAppliesForStarAndDeletesAFailedVideo() {
		loggedIn(7001);
		// Adds a video with transcode_status 3 and an error message. The newest-first check below
		// expects it at the head of the list.
		Backend.get().obj("user/users").getJSONArray("videos").add(JSONObject.parseObject("{\"video_id\": 3199, \"user_id\": 7001,"
				+ " \"title\": \"Bad copy\", \"time\": \"2026-12-17 09:00\", \"transcode_status\": 3, \"message\": \"转码失败\"}"));
		MeActivity me = launch(MeActivity.class, new Intent().putExtra("user_id", 7001));
		// (?s) lets . also match line breaks in the gathered page text.
		waitFor("the newest first", () -> allText(me).matches("(?s).*Bad copy.*Still converting.*Boss fight.*My first run.*"));
		me.findViewById(R.id.me_activity_tag_hot).performClick();
		waitFor("the most played first", () -> allText(me).matches("(?s).*Boss fight.*My first run.*Still converting.*"));
		me.findViewById(R.id.me_activity_tag_wait).performClick();
		// The wait tab must list Bad copy and Boss fight, and must drop My first run.
		waitFor("those not yet shared", () -> allText(me).matches("(?s).*Bad copy.*Boss fight.*") && !allText(me).contains("My first run"));

		// The apply button must be visible before the click and hidden after it, while the
		// under-review view appears in its place.
		assertTrue(me.findViewById(R.id.me_activity_apply_up).isShown());
		me.findViewById(R.id.me_activity_apply_up).performClick();
		waitFor("the application under review", () -> me.findViewById(R.id.me_activity_wait_review).isShown());
		assertFalse(me.findViewById(R.id.me_activity_apply_up).isShown());

		// getRefreshableView gives the plain GridView inside the pull-to-refresh wrapper. Position
		// 0 on the wait tab is Bad copy, so its delete button is the one used here.
		ListAdapter grid = ((PullToRefreshGridView) me.findViewById(R.id.id_stickylayout_ablistview)).getRefreshableView().getAdapter();
		grid.getView(0, null, null).findViewById(R.id.me_activity_delete_video).performClick();
		tapInDialog("确定");
		waitFor("the video removed", () -> !allText(me).contains("Bad copy"));
		assertFalse(Backend.get().obj("user/users").getJSONArray("videos").toJSONString().contains("Bad copy"));
	}

	@Test
	public void anotherUsersPageFollowsMessagesAndOpensTheComments() {
		loggedIn(7804);
		MeActivity page = launch(MeActivity.class, new Intent().putExtra("user_id", 7002));
		waitFor("the user's videos", () -> allText(page).contains("Eight's replay"));
		// The same button toggles the follow. Each state is checked in the follower's ups list in
		// Backend, and not only in the toast.
		page.findViewById(R.id.me_activity_attention).performClick();
		waitFor("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(follows(7804).getJSONArray("ups").contains(7002));
		page.findViewById(R.id.me_activity_attention).performClick();
		waitFor("the unfollow", () -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(follows(7804).getJSONArray("ups").contains(7002));
		page.findViewById(R.id.me_activity_message).performClick();
		// started consumes each intent, so the next check sees only the activity started by the
		// next click.
		assertTrue(started(page).matches("TalkActivity.*target_id=7002.*"));
		page.findViewById(R.id.id_top_bar_text_right).performClick();
		assertTrue(started(page).matches("UpCommentActivity.*upId=7002.*"));
	}

	@Test
	public void theStarPageSortsItsVideosAndOpensTheLetterTheFansAndTheNewVideos() {
		loggedIn(7805);
		CelebrityActivity star = launch(CelebrityActivity.class, new Intent().putExtra("celebrity_user_id", 5001));
		waitFor("the newest first", () -> allText(star).matches(".*Alice plays Game One.*Speed run.*Night raid.*"));
		star.findViewById(R.id.id_celebrity_tag_hot).performClick();
		waitFor("the most played first", () -> allText(star).matches(".*Speed run.*Alice plays Game One.*Night raid.*"));
		waitFor("the new-video tip", () -> allText(star).contains("更新了1部视频"));
		star.findViewById(R.id.id_top_bar_text_right).performClick();
		assertTrue(started(star).matches("TalkActivity.*target_id=5001.*"));
		star.findViewById(R.id.up_fandom_btn).performClick();
		assertTrue(started(star).matches("UpCommentActivity.*upId=5001.*"));
		star.findViewById(R.id.up_new_video_tip).performClick();
		// The new-video tip must both open BatchDownloadActivity and finish the star page.
		assertTrue(started(star).startsWith("BatchDownloadActivity") && star.isFinishing());
	}

	@Test
	public void followingAStarRaisesTheCount() {
		loggedIn(7801);
		CelebrityActivity star = launch(CelebrityActivity.class, new Intent().putExtra("celebrity_user_id", 5002));
		// The shown follower count goes from 193 to 194 after the follow.
		waitFor("the star", () -> allText(star).contains("193"));
		star.findViewById(R.id.id_celebrity_like_btn).performClick();
		waitFor("the count", () -> allText(star).contains("194"));
		assertTrue(follows(7801).getJSONArray("ups").contains(5002));
	}

	@Test
	public void myFollowsListThePeopleAndGamesFollowedPagedAndOpenTheirPages() {
		loggedIn(7802);
		Backend.get().obj("tabs/feed").getJSONObject("follows").put("7802", JSONObject.parseObject(
				"{\"ups\": [5001, 5003, 5004, 5005, 5006, 5007, 5008, 5009, 5010, 5011, 7002], \"games\": [102]}"));
		MyAttentionActivity my = launch(MyAttentionActivity.class, null);
		waitFor("the first page of people", () -> allText(my).contains("Star Kim"));
		ListView people = (ListView) my.findViewById(R.id.my_attention_person_list);
		assertFalse(allText(my).contains("Player Eight"));
		// The adapter's last position is the load-more footer, not a person.
		people.getAdapter().getView(people.getAdapter().getCount() - 1, null, people).performClick(); // the footer
		waitFor("the next page", () -> allText(my).contains("Player Eight"));
		// Positions are offset by one: index 1 is the first up, 5001, which opens the star page.
		// Index 11 is the eleventh, 7002, an ordinary user, which opens MeActivity instead.
		people.getAdapter().getView(1, null, people).findViewById(R.id.my_attention_person_layout).performClick();
		assertEquals(5001, shadowOf(my).getNextStartedActivity().getIntExtra("celebrity_user_id", 0));
		people.getAdapter().getView(11, null, people).findViewById(R.id.my_attention_person_layout).performClick();
		assertTrue(started(my).matches("MeActivity.*user_id=7002.*"));

		my.findViewById(R.id.my_attention_attention_game).performClick();
		waitFor("the games", () -> allText(my).contains("Game Two"));
		((PullToRefreshGridView) my.findViewById(R.id.my_attention_game_gridview)).getRefreshableView().performItemClick(null, 0, 0);
		assertTrue(started(my).matches("HotGameActivity.*game_id=102.*"));
	}

	@Test
	public void theShareAndInstallRewardsAreClaimedOnce() {
		loggedIn(7806);
		// The test keeps this object after putting it into Backend. Changes the backend makes to
		// currency therefore show up through `user`.
		JSONObject user = JSONObject.parseObject("{\"username\": \"Sharer\", \"currency\": 0, \"tasks\": {"
				+ "\"daily_watch\": {\"watch_count\": 0, \"complete_count\": 3, \"is_rewarded\": false},"
				+ "\"daily_share\": {\"share_count\": 0, \"complete_count\": 3, \"rewarded_count\": 0}, \"install_app\": {\"is_rewarded\": false}}}");
		Backend.get().obj("tabs/me").getJSONObject("users").put("7806", user);
		// what the player sends for each share of a video, here twice
		ClientDataRequst.OnStartHttpPost(RestUrlHelpler.COUNT_URL + "share", "id", "2101");
		// The same video is shared twice.
		ClientDataRequst.OnStartHttpPost(RestUrlHelpler.COUNT_URL + "share", "id", "2101");
		TaskActivity task = launch(TaskActivity.class, null);
		View share = task.findViewById(R.id.id_personal_center_daily_share_video_get_award);
		View install = task.findViewById(R.id.id_personal_center_daily_app_get_award);
		waitFor("both tasks claimable", () -> share.isEnabled() && install.isEnabled());
		share.performClick();
		// Currency goes from 0 to 40 with the share reward, and the button is no longer enabled
		// afterwards.
		waitFor("the share reward", () -> user.getIntValue("currency") == 40 && !share.isEnabled());
		install.performClick();
		waitFor("the install reward", () -> task.findViewById(R.id.id_personal_center_daily_app_complete).isShown());
		// From 40 to 90, so the install reward adds 50.
		assertEquals(90, user.getIntValue("currency"));
	}

	@Test
	public void aTaskRewardIsClaimedOnce() {
		loggedIn(7803);
		JSONObject user = JSONObject.parseObject("{\"username\": \"Tasker\", \"proficiency_levelcurrent\": 0, \"tasks\": {"
				+ "\"daily_watch\": {\"watch_count\": 0, \"complete_count\": 2, \"is_rewarded\": false},"
				+ "\"daily_share\": {\"share_count\": 0, \"complete_count\": 3, \"rewarded_count\": 0}, \"install_app\": {\"is_rewarded\": true}}}");
		Backend.get().obj("tabs/me").getJSONObject("users").put("7803", user);
		// what the player sends for each video watched
		DataSourceManager.GetInstance().RequstData(26, 4, "2101", null, null, null);
		DataSourceManager.GetInstance().RequstData(26, 4, "3501", null, null, null);
		// getOrDefault keeps the wait from failing before the first play is recorded.
		waitFor("the plays", () -> VideoRoutes.history.getOrDefault(7803, java.util.Collections.emptySet()).size() == 2);

		TaskActivity task = launch(TaskActivity.class, null);
		View claim = task.findViewById(R.id.id_personal_center_daily_icon_video_get_award);
		waitFor("the watch task done", claim::isEnabled);
		claim.performClick();
		waitFor("the reward", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor("the task shown complete", () -> task.findViewById(R.id.id_personal_center_icon_video_complete).isShown());
		// The claim raises the level from 0 to 100.
		assertEquals(100, user.getIntValue("proficiency_levelcurrent"));
		// Asks again through DataSourceManager instead of the screen. A refusal toast is expected
		// and the level stays at 100, so the reward is only granted once.
		DataSourceManager.GetInstance().RequstData(24, 4, null, null, null, null);
		waitFor("the refusal", () -> "今天的奖励已经领过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(100, user.getIntValue("proficiency_levelcurrent"));
	}
}
