/*
 * Tests of the main screen's Discover, Dynamic and Me tabs, started the way the app starts after
 * its first run. `start` stores the guide version and, for a non-zero user, a user id and key in
 * the preferences and in Backend.users. The welcome screen then leads straight to MainActivity
 * with that session. `started` turns the next requested intent into the screen's short class name
 * followed by its extras, so taps can be checked with regular expressions. `logIn` completes the
 * login screen a tap has opened. Login and chat state live in static Utils fields, which tests set
 * back by hand to act as a guest again.
 */
package cn.renrito.fingerplay.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.renrito.fingerplay.AppTestBase;
import cn.renrito.fingerplay.activity.LoginActivity;
import cn.renrito.fingerplay.activity.MainActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.activity.WelcomeActivity;
import cn.renrito.fingerplay.mycenter.json.UserLoginJson;
import cn.renrito.fingerplay.mycenter.util.SaveDataType;
import cn.renrito.fingerplay.mycenter.util.SharedPreferceUtil;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.util.Utils;
import standin.Backend;

/** The Discover, Dynamic and Me tabs of the main screen, for a guest and for a logged-in user. */
public class TabsTest extends AppTestBase {

	/** Starts the app as it starts after its first run; logged in as user (with the server's session) unless 0. */
	private static MainActivity start(int user) {
		Context app = RuntimeEnvironment.getApplication();
		// Storing guide version "4" makes the welcome screen skip the guide.
		SharedPreferceUtil.saveDataByType(app, "save_guide_version", "4", SaveDataType.INT);
		if (user != 0) {
			// The key "key" + user is registered before it is saved, e.g. start(7002) maps
			// "key7002" to 7002, so the app's requests with the saved key are accepted.
			Backend.users.put("key" + user, user);
			SharedPreferceUtil.saveDataByType(app, "save_user_id", user + "", SaveDataType.INT);
			SharedPreferceUtil.saveDataByType(app, "save_user_key", "key" + user, SaveDataType.STRING);
		}
		WelcomeActivity w = launch(WelcomeActivity.class, null);
		// The welcome screen must finish before `follow` can take the main screen it started.
		waitFor("the start cover to pass", w::isFinishing);
		return follow(w, MainActivity.class);
	}

	private static String started(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// The regex drops everything up to the last dot of the short class name, so
		// ".activity.HotGameActivity" becomes "HotGameActivity", and the extras' string form is
		// appended; null means no screen was requested since the last read.
		return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "") + i.getExtras();
	}

	/** Signs in on the login screen that the last tap opened (the ShareSDK stand-in is user 7001). */
	private static void logIn(MainActivity main) {
		// The login screen is the one the previous tap asked for; the test only goes on once it
		// finishes after the QQ button.
		LoginActivity login = follow(main, LoginActivity.class);
		login.findViewById(R.id.id_login_qq).performClick();
		waitFor("the login", login::isFinishing);
	}

	@Test
	public void discoverTabShowsTheGridAndTipsAndOpensWhatAnItemNames() {
		MainActivity main = start(0);
		main.findViewById(R.id.find_page_layout).performClick();
		waitFor("the Discover grid", () -> allText(main).contains("Find Game One"));
		waitFor("the tips", () -> allText(main).contains("Activity tip: two events running"));
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.id_main_find_gridview);
		// Grid item 0 opens HotGameActivity with game_id=101 and item 4 opens CelebrityActivity
		// with celebrity_user_id=5001.
		grid.performItemClick(null, 0, 0);
		assertTrue(started(main).matches("HotGameActivity.*game_id=101.*"));
		grid.performItemClick(null, 4, 4);
		assertTrue(started(main).matches("CelebrityActivity.*celebrity_user_id=5001.*"));
		main.findViewById(R.id.album_layout).performClick();
		assertTrue(started(main).startsWith("MainAlbumActivity"));
	}

	@Test
	public void dynamicTabForAGuestShowsTheLoginTip() {
		MainActivity main = start(0);
		main.findViewById(R.id.dynamic_page_layout).performClick();
		waitFor("the recommended feed", () -> allText(main).contains("Bob speed run"));
		assertTrue(allText(main).contains("关注的主播和游戏"));
		// A guest tapping the follow tip is sent to LoginActivity, and Utils.fromActivity must
		// then be 6.
		main.findViewById(R.id.dynamic_attention_tip_layout).performClick();
		assertTrue(started(main).startsWith("LoginActivity"));
		assertEquals(6, Utils.fromActivity);
	}

	@Test
	public void dynamicTabForAUserWhoFollowsNothingShowsTheTip() {
		MainActivity main = start(7002);
		main.findViewById(R.id.dynamic_page_layout).performClick();
		waitFor("the tip and the recommended feed", () -> allText(main).contains("您还没有关注任何主播和游戏") && allText(main).contains("Bob speed run"));
	}

	@Test
	public void dynamicTabForAUserShowsTheFeedCountsAndMessages() {
		MainActivity main = start(7001);
		// The new-count badge must appear before the Dynamic tab is opened, so it comes from the
		// start-up requests.
		waitFor("the new counts", () -> main.findViewById(R.id.dynamic_new_message).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.dynamic_page_layout).performClick();
		waitFor("the follow feed", () -> allText(main).contains("Alice plays Game One"));
		String shown = allText(main);
		assertTrue(shown, shown.contains("关注(2)") && shown.contains("消息(3)") && shown.contains("Game One boss guide"));
		// A user with follows sees the follow feed in place of the recommended one.
		assertFalse(shown.contains("Bob speed run"));
		waitFor("the new-video tip", () -> allText(main).contains("关注的内容更新了2部视频"));
		main.findViewById(R.id.dynamic_new_video_tip).performClick();
		assertTrue(started(main).startsWith("BatchDownloadActivity"));
		ListView list = (ListView) main.findViewById(R.id.dynamic_list);
		// Rows are built through the adapter at the first index after the header rows, h for the
		// video row and h + 1 for the game row.
		int h = list.getHeaderViewsCount();
		list.getAdapter().getView(h, null, list).findViewById(R.id.main_attention_up_video_photo).performClick();
		assertTrue(started(main).matches(".*video_id=2101.*"));
		list.getAdapter().getView(h + 1, null, list).findViewById(R.id.dynamic_attention_game_layout).performClick();
		assertTrue(started(main).matches("HotGameActivity.*game_id=101.*"));

		main.findViewById(R.id.dynamic_message_text).performClick();
		waitFor("the messages", () -> allText(main).contains("Great run, thanks!"));
		shown = allText(main);
		assertTrue(shown, shown.contains("The summer event has started") && shown.contains("欢迎来到"));
		assertFalse(Utils.serverTime.isEmpty());
		list.getAdapter().getView(h, null, list).findViewById(R.id.dynamic_reply_layout).performClick();
		// Extras have no fixed order in the string, so video_id and is_to_comment are accepted in
		// either order.
		assertTrue(started(main).matches(".*video_id=2101.*is_to_comment=true.*|.*is_to_comment=true.*video_id=2101.*"));
		list.getAdapter().getView(h + 1, null, list).findViewById(R.id.main_message_sys_layout).performClick();
		assertTrue(started(main).matches("ContestActivity.*summer.*"));
	}

	@Test
	public void meTabShowsTheProfileAndASignInChangesTheStageOnce() {
		MainActivity main = start(7002);
		main.findViewById(R.id.me_page_layout).performClick();
		waitFor("the profile", () -> allText(main).contains("Player Eight"));
		waitFor("the task hint", () -> allText(main).contains("您有2个任务未完成~快去做任务吧~"));
		View first = main.findViewById(R.id.id_personal_center_sign1);
		waitFor("the sign-in stage", first::isEnabled);
		// Before signing in the user has 0 pinecones; the first stage's sign-in adds 10 and shows
		// the success toast.
		assertTrue(allText(main).contains("松果: 0"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.id_award_more_tip).getVisibility());
		main.findViewById(R.id.id_personal_center_my_video_layout).performClick();
		assertTrue(started(main).matches("MeActivity.*user_id=7002.*"));

		first.performClick();
		waitFor("the stage done", () -> allText(main).contains("已连续签到1天"));
		waitFor("the reward", () -> allText(main).contains("松果: 10"));
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		// A second tap on the same day is refused by a toast and the count stays at 10.
		first.performClick();
		waitFor("the refusal", () -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(allText(main).contains("松果: 10"));

		// another account that has not signed in today gets its stage after a logout
		main.findViewById(R.id.main_logout_layout).performClick();
		main.findViewById(R.id.id_personal_center_login_button).performClick();
		logIn(main);
		waitFor("the next account's sign-in stage", first::isEnabled);
	}

	@Test
	public void aLoginIsKeptForTheNextStart() {
		MainActivity main = start(0);
		main.findViewById(R.id.me_page_layout).performClick();
		assertTrue(allText(main).contains("点击登录"));
		main.findViewById(R.id.id_personal_center_login_button).performClick();
		assertTrue(started(main).startsWith("LoginActivity"));
		UserLoginJson login = new UserLoginJson();
		// A successful login reply for user 7001 is parsed and handed straight to TaskNotify(3,
		// 31, ...), and the key is registered so the profile request is accepted.
		login.parseJson("{\"errcode\":0,\"message\":\"ok\",\"uid\":7001,\"avatar\":\"\",\"una\":\"Player Seven\",\"ukey\":\"key7001\"}");
		Backend.users.put("key7001", 7001);
		main.TaskNotify(3, 31, login, false);
		waitFor("the profile", () -> allText(main).contains("Player Seven"));

		// The in-memory login is cleared before the restart, so userId can only be 7001 again if
		// it was restored from what the login stored.
		Utils.userId = 0;
		Utils.encryptUserId = "";
		MainActivity next = start(0);
		assertEquals(7001, Utils.userId);
		next.findViewById(R.id.me_page_layout).performClick();
		waitFor("the profile after the restart", () -> allText(next).contains("Player Seven"));
	}

	@Test
	public void theLogoutEntryMakesAGuestNowAndAtTheNextStartAndALoginConnectsTheChatAgain() {
		MainActivity main = start(0);
		main.findViewById(R.id.me_page_layout).performClick();
		main.findViewById(R.id.id_personal_center_login_button).performClick();
		logIn(main);
		View logout = main.findViewById(R.id.main_logout_layout);
		// The logout entry is only tapped once the chat is connected and the entry is visible, so
		// both changes can be checked after it.
		waitFor("the chat and the logout entry", () -> Utils.isHasConnect && logout.isShown());
		logout.performClick();
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		assertTrue(allText(main).contains("点击登录"));
		assertFalse(logout.isShown() || Utils.isHasConnect);

		MainActivity next = start(0);
		// The restart after the logout must stay a guest.
		assertEquals(0, Utils.userId);
		next.findViewById(R.id.me_page_layout).performClick();
		assertTrue(allText(next).contains("点击登录"));
		next.findViewById(R.id.id_personal_center_login_button).performClick();
		logIn(next);
		waitFor("the chat server to accept again", () -> Utils.isHasConnect);
	}

	@Test
	public void theSearchBarOpensSearchAndAReturnFromTheContestPageRefreshesTheMeTab() {
		MainActivity main = start(7001);
		main.findViewById(R.id.main_top_search_layout).performClick();
		assertTrue(started(main).startsWith("SearchActivity"));
		JSONObject user = Backend.get().obj("tabs/me").getJSONObject("users").getJSONObject("7001");
		TextView pinecones = main.findViewById(R.id.id_personal_center_haslogin_pinecone_num);
		waitFor("the profile loaded at the start", () -> pinecones.getText().toString().contains("120"));
		// The profile has shown 120 from the start, so the tab's own request must now show 121
		// before the contest page is opened.
		user.put("currency", 121); // read by the tab's own request, whose reply is then in before the contest page is left, as a user's is
		main.findViewById(R.id.me_page_layout).performClick();
		waitFor("the profile and banner", () -> allText(main).contains("松果: 121") && main.findViewById(R.id.id_award_more_tip).isShown());
		main.findViewById(R.id.id_award_more_tip).performClick();
		// The contest page is opened for a result; delivering RESULT_OK after setting the currency
		// to 125 must make the Me tab reload and show 125.
		Intent contest = shadowOf(main).getNextStartedActivityForResult().intent;
		user.put("currency", 125); // earned on the contest page
		shadowOf(main).receiveResult(contest, Activity.RESULT_OK, null);
		waitFor("the profile refreshed", () -> allText(main).contains("松果: 125"));
		// The currency is set back to the 120 this test found at its start.
		user.put("currency", 120);
	}

	@Test
	public void anEntryThatAskedForALoginGoesOnAfterIt() {
		MainActivity main = start(0);
		main.findViewById(R.id.dynamic_page_layout).performClick();
		waitFor("the recommended feed", () -> allText(main).contains("Bob speed run"));
		main.findViewById(R.id.dynamic_attention_tip_layout).performClick();
		logIn(main);
		waitFor("the follow feed", () -> allText(main).contains("Alice plays Game One") && !allText(main).contains("Bob speed run"));
		// The follow feed replaced the recommended one after the login; userId is then cleared so
		// the Me tab asks for a login again.
		Utils.userId = 0;
		main.findViewById(R.id.me_page_layout).performClick();
		main.findViewById(R.id.id_personal_center_login_button).performClick();
		logIn(main);
		waitFor("the profile", () -> allText(main).contains("Player Seven"));
		int[] entries = { R.id.my_like_layout, R.id.id_personal_center_my_attention_layout, R.id.id_personal_center_my_video_layout,
				R.id.daily_task_layout, R.id.my_fans_layout, R.id.my_letter_layout };
		String[] opens = { "FavoriteActivity.*", "MyAttentionActivity.*", "MeActivity.*user_id=7001.*", "TaskActivity.*",
				"UpCommentActivity.*upId=7001.*", "PrivateMessageActivity.*" };
		// Each pass becomes a guest with no chat, taps one Me entry, logs in, and expects the
		// screen at the same index of `opens`; String.valueOf turns a missing intent into "null",
		// which never matches.
		for (int i = 0; i < entries.length; i++) {
			Utils.userId = 0; // a guest again, not joined to the chat
			Utils.isHasConnect = false;
			main.findViewById(entries[i]).performClick();
			logIn(main);
			String expected = opens[i];
			waitFor(expected, () -> String.valueOf(started(main)).matches(expected));
		}
		// After the repeated logins the test ends by calling ClientNetStatus.ClearAllListener.
		ClientNetStatus.ClearAllListener();
	}
}
