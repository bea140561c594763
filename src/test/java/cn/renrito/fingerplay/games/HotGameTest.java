/*
 * Drives HotGameActivity under Robolectric against the Backend and GameRoutes data and checks what
 * the screen shows and sends. The covered paths are a game's detail and gifts, its videos by tag
 * and sort, replies and reports through the comment page's JavaScript bridge, following a game
 * once login is done, and downloading the game with a progress ring. Every test opens the screen
 * through open(int), which returns only once the detail has filled the header. The base class
 * destroys the opened screens after each test. The static Utils network flags and
 * RestUrlHelpler.HOT_GAME_VIDEO_LIST are changed by tests and restored afterwards, because later
 * tests read the same static fields.
 */
package cn.renrito.fingerplay.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.renrito.fingerplay.activity.BatchDownloadActivity;
import cn.renrito.fingerplay.activity.CelebrityActivity;
import cn.renrito.fingerplay.activity.HotGameActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.activity.StrategyActivity;
import cn.renrito.fingerplay.activity.VideoPlayExActivity;
import cn.renrito.fingerplay.download.DownloadManager;
import cn.renrito.fingerplay.mycenter.entity.User;
import cn.renrito.fingerplay.mycenter.json.UserLoginJson;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.ui.RoundProgressBar;
import cn.renrito.fingerplay.util.Utils;
import standin.Backend;
import standin.GameRoutes;

public class HotGameTest extends GamesTestBase {

	/**
	 * Runs after every test, including failed ones, so that the next test starts with a network
	 * and on Wi-Fi even after theGameIsDownloadedWithProgress has switched the flags.
	 */
	@After
	public void network() {
		Utils.hasNetWork = true;
		Utils.isMobileNetWork = false;
	}

	/**
	 * Wraps the base class's open: the game id travels in the "game_id" extra, and the header's
	 * video count stays empty until the detail request has answered.
	 */
	HotGameActivity open(int game) {
		HotGameActivity a = open(HotGameActivity.class, new Intent().putExtra("game_id", game));
		// the header's video count is set when the game's detail has arrived
		waitFor("the game", () -> text(a, R.id.hot_game_video_num).length() > 0);
		return a;
	}

	/**
	 * Registers the token in Backend.users so the backend resolves it to the user id. It also sets
	 * the Utils fields the app reads as the signed-in user. For example, login(7003) yields the
	 * token "games-token-7003", user id 7003 and the name "Tester7003".
	 */
	static void login(int user) {
		Backend.users.put("games-token-" + user, user);
		Utils.userId = user;
		Utils.encryptUserId = "games-token-" + user;
		Utils.userName = "Tester" + user;
	}

	/**
	 * The view under the id must be a TextView, or the cast throws.
	 */
	static String text(HotGameActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheGameAndItsItemsOpenTheirPages() {
		HotGameActivity a = open(101);
		// The gifts arrive in a separate reply after the detail, so the test waits for them before
		// reading the whole screen.
		waitFor("the gifts", () -> allText(a).contains("Starter Pack"));
		assertEquals("Game One", text(a, R.id.id_top_bar_text_mid));
		assertEquals("5部视频", text(a, R.id.hot_game_video_num));
		String shown = allText(a);
		for (String s : new String[] { "team battle game", "Winter Cup", "New Year Draw", "Star Ann", "Player Bo", "Gold Pack" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}

		// The first entry of the horizontal list opens that person's page, which carries user id
		// 5001 from the detail.
		clickItem((AdapterView<?>) a.findViewById(R.id.hot_game_up_horizontallistview), 0);
		assertEquals(5001, started(a, CelebrityActivity.class).getIntExtra("celebrity_user_id", 0));
		assertEquals(View.VISIBLE, a.findViewById(R.id.id_top_bar_text_right).getVisibility());
		// The top bar's right text is visible for this game and opens the strategy page for the
		// same game id.
		a.findViewById(R.id.id_top_bar_text_right).performClick();
		assertEquals(101, started(a, StrategyActivity.class).getIntExtra("game_id", 0));

		// the game's new videos, to download at once
		View tip = a.findViewById(R.id.game_new_video_tip);
		// The tip appears only after its own fetch has answered, so the test waits for it instead
		// of checking at once.
		waitFor("the new-video tip", () -> tip.getVisibility() == View.VISIBLE);
		tip.performClick();
		started(a, BatchDownloadActivity.class);
	}

	@Test
	public void aGameWithoutGiftsTakesAGiftWish() {
		// The name must be set before the click, because the wish sent to the backend carries it
		// under "username".
		Utils.userName = "Wisher";
		HotGameActivity a = open(102);
		waitFor("the no-gift row", () -> a.findViewById(R.id.hot_game_no_gift_layout).getVisibility() == View.VISIBLE);
		assertEquals(a.getString(R.string.no_download_tip), text(a, R.id.game_download_tip_text));
		a.findViewById(R.id.hot_game_want_gift).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The wish reaches GameRoutes on the click that shows the dialog, so the test can wait for
		// it while the dialog is still open; the OK button only closes the dialog.
		waitFor("the wish", () -> GameRoutes.giftWishes.stream().anyMatch(w -> "102".equals(w.get("gameId")) && "Wisher".equals(w.get("username"))));
		((Button) d.findViewById(R.id.want_gift_ok)).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void videosByTagAndSortOpenThePlayer() {
		HotGameActivity a = open(101);
		GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.hot_game_listview)).getRefreshableView();
		// The first page holds 10 videos, which is why a later one such as "Video K" is not listed
		// yet.
		waitFor("the videos", () -> grid.getAdapter().getCount() == 10);
		assertTrue(grid(grid), grid(grid).contains("Game One Video A") && !grid(grid).contains("Video K"));

		a.findViewById(R.id.id_hot_game_tag).performClick();
		// The tag menu is a popup window, so the test finds it through the application shadow
		// instead of the activity's views.
		ListView tags = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.id_inter_game_tag_listview);
		// The menu lists "全部" before the game's own tags; the base class's grid helper ends each
		// entry with "/ ".
		assertEquals("全部 / Guides / Funny / ", grid(tags));
		// Position 2 is "Funny": 0 is "全部" and 1 is "Guides". The list then reloads with 6 videos.
		clickItem(tags, 2);
		waitFor("the Funny videos", () -> grid.getAdapter().getCount() == 6);
		assertEquals("Funny", text(a, R.id.id_hot_game_tag_menu_text));

		a.findViewById(R.id.hot_game_tag_hot_layout).performClick();
		// The grid helper separates items with " / ", so the split gives each item's texts. The
		// hot order puts Video F first and Video L second.
		waitFor("the hot order", () -> grid(grid).split(" / ")[0].endsWith("Video F") && grid(grid).split(" / ")[1].endsWith("Video L"));
		View first = grid.getAdapter().getView(0, null, grid);
		first.findViewById(R.id.id_normal_grid_bigimage).performClick();
		Intent play = started(a, VideoPlayExActivity.class);
		// The player receives type 2 and the id of the first item in the hot order.
		assertEquals(2, play.getIntExtra("type", 0));
		assertEquals(9006, play.getIntExtra("video_id", 0));

		// a list that can't be fetched takes its loading view down and says so
		String list = RestUrlHelpler.HOT_GAME_VIDEO_LIST;
		// The suffix makes the list request fail; the finally block restores the static field,
		// which every later request reads.
		RestUrlHelpler.HOT_GAME_VIDEO_LIST = list + "-gone";
		try {
			// The loading view lives beside the grid in the grid's parent, so the test searches
			// from there.
			View failed = (View) open(102).findViewById(R.id.hot_game_listview).getParent();
			waitFor("the loading view down", () -> failed.findViewById(R.id.id_loading_view).getVisibility() == View.GONE);
			assertEquals("获取数据失败, 请稍后再试", ShadowToast.getTextOfLatestToast());
		} finally {
			RestUrlHelpler.HOT_GAME_VIDEO_LIST = list;
		}
	}

	@Test
	public void aGuestsReplyGoesToLogin() {
		HotGameActivity guest = open(101);
		((EditText) guest.findViewById(R.id.id_edittext_write)).setText("Hello");
		// No login was done, so sending sends the guest to the login screen and records where they
		// came from in Utils.fromActivity.
		guest.findViewById(R.id.id_textview_send).performClick();
		assertEquals("cn.renrito.fingerplay.activity.LoginActivity", shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
		assertEquals(9, Utils.fromActivity);
	}

	@Test
	public void aReplyIsPostedAndPrepended() throws Exception {
		login(7003);
		HotGameActivity a = open(101);
		GridView videos = ((PullToRefreshGridView) a.findViewById(R.id.hot_game_listview)).getRefreshableView();
		waitFor("the pages", () -> videos.getAdapter().getCount() == 10 && allText(a).contains("Starter Pack"));
		WebView web = ((PullToRefreshWebView) a.findViewById(R.id.hot_game_comment_webview)).getRefreshableView();
		// The comment board is a web page from the comments site, opened with the game id in the g
		// parameter.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://api.appvendor.example/comments/wap/index.html?g=101"));
		assertOnlyItsOwnSiteLoadsInPlace(web);
		// the board page asks to answer comment 5
		Object js = shadowOf(web).getJavascriptInterface("gulutv_js");
		// getDeclaredMethod looks only at the bridge's own class; setAccessible lets invoke reach
		// the method whatever its access.
		Method reply = js.getClass().getDeclaredMethod("reply", String.class, String.class);
		reply.setAccessible(true);
		reply.invoke(js, "5", "回复 Bob");
		EditText edit2 = (EditText) a.findViewById(R.id.id_edittext_write);
		// getHint returns a CharSequence, hence contentEquals rather than equals.
		waitFor("the reply hint", () -> "回复 Bob".contentEquals(edit2.getHint()));

		edit2.setText("Nice game");
		a.findViewById(R.id.id_textview_send).performClick();
		// The new reply is added to the loaded page by a javascript: URL, not by reloading the
		// board.
		waitFor("the prepended reply", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:prependFirst("));
		// The backend keeps the newest comment first. The replyid comes from the bridge call's
		// first argument ("5"), and the userid comes from login(7003).
		List<JSONObject> kept = GameRoutes.comments.get(101);
		assertEquals("Nice game", kept.get(0).getString("content"));
		assertEquals(5, kept.get(0).getIntValue("replyid"));
		assertEquals(7003, kept.get(0).getIntValue("userid"));
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("Nice game"));
		// The input box is emptied once the reply is sent.
		assertEquals("", edit2.getText().toString());

		Method report = js.getClass().getDeclaredMethod("report", String.class);
		report.setAccessible(true);
		// The report names the comment by the id the backend gave it, and the request carries the
		// signed-in user.
		report.invoke(js, String.valueOf(kept.get(0).getIntValue("id")));
		waitFor("the report", () -> GameRoutes.reports.stream().anyMatch(r -> r.getIntValue("userid") == 7003));
	}

	@Test
	public void followIsToggledAndResumedAfterLogin() {
		HotGameActivity a = open(101);
		a.findViewById(R.id.game_attention_bg_layout).performClick();
		// A guest's follow click opens the login screen instead of sending a follow.
		assertEquals("cn.renrito.fingerplay.activity.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(7, Utils.fromActivity);

		// the login screen reports the user
		Backend.users.put("games-token-7004", 7004);
		User user = new User();
		user.setCode(0);
		user.setUserId(7004);
		user.setCiphertextUserID("games-token-7004");
		UserLoginJson login = new UserLoginJson();
		login.setUser(user);
		// Delivers a login result to the screen the way the login screen's task does. The screen
		// then stores the user and carries out the follow without a second click.
		a.TaskNotify(3, 31, login, false);
		waitFor("followed", () -> text(a, R.id.hot_game_attention_tip_text).equals(a.getString(R.string.has_attention)));
		assertEquals(7004, Utils.userId);
		assertTrue(followed(7004, 101));

		// A second click on the same button takes the follow back.
		a.findViewById(R.id.game_attention_bg_layout).performClick();
		waitFor("unfollowed", () -> text(a, R.id.hot_game_attention_tip_text).equals(a.getString(R.string.attention)));
		assertFalse(followed(7004, 101));
	}

	/**
	 * Reads tabs/feed, then follows, then the user's id as a key, then the games array. A user
	 * without an entry counts as not following.
	 */
	private static boolean followed(int user, int game) {
		JSONObject f = Backend.get().obj("tabs/feed").getJSONObject("follows").getJSONObject(String.valueOf(user));
		return f != null && f.getJSONArray("games").contains(game);
	}

	@Test
	public void theGameIsDownloadedWithProgress() throws Exception {
		HotGameActivity a = open(101);
		View button = a.findViewById(R.id.game_download_bg_layout);
		// Without a network the click only shows a toast; the download status stays 0.
		Utils.hasNetWork = false;
		button.performClick();
		assertEquals(a.getString(R.string.no_net_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(0, DownloadManager.getInstance().getStatus(1, 101));

		Utils.hasNetWork = true;
		// On a mobile network the click first asks for confirmation, and no download starts before
		// the confirm button is pressed.
		Utils.isMobileNetWork = true;
		button.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		assertEquals(0, DownloadManager.getInstance().getStatus(1, 101));
		confirmButton(confirm).performClick();

		// The tip switches to the install text once the file is complete.
		waitFor("the downloaded game", () -> text(a, R.id.game_download_tip_text).equals(a.getString(R.string.install_game)));
		File apk = new File(DownloadManager.getInstance().getFileUrl(1, 101));
		// The saved file must be as long as the file the backend serves.
		assertEquals(new File(Backend.DATA, "files/game_101.apk").length(), apk.length());
		RoundProgressBar ring = (RoundProgressBar) a.findViewById(R.id.hot_game_roundProgressBar);
		// The ring counts bytes: its maximum and its progress both end at the file's length.
		assertEquals(apk.length(), field(ring, "mMax"));
		assertEquals(apk.length(), field(ring, "mProgress"));
	}

	/**
	 * Collects every view in the dialog whose text is "确定" and takes the last one found. With none
	 * found, get throws IndexOutOfBoundsException.
	 */
	private static Button confirmButton(Dialog d) {
		ArrayList<View> found = new ArrayList<View>();
		d.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
		return (Button) found.get(found.size() - 1);
	}

	/**
	 * getDeclaredField searches only the object's own class, not its superclasses. getLong also
	 * reads an int field, widened to long.
	 */
	private static long field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.getLong(o);
	}
}
