/*
 * Tests the contest web screen by talking to its JavaScript bridge the way page script would. Each
 * test opens ContestActivity through StartActivityUtils.StartContestActivity and takes the bridge
 * object that the page's WebView registered. It then calls bridge methods directly and checks the
 * result through Robolectric shadows: the next started intent and its extras, whether activities
 * are finishing, the clipboard, toasts, and the URLs loaded into the WebView. Shared static state
 * (ShareSDK.outcome and lastShare, Utils login fields, WebRoutes.installKeys) is set or read
 * across the calls, so the tests assign it before acting.
 */
package cn.renrito.fingerplay.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.renrito.fingerplay.AppTestBase;
import cn.renrito.fingerplay.activity.BaseWebActicity;
import cn.renrito.fingerplay.activity.CelebrityActivity;
import cn.renrito.fingerplay.activity.ContestActivity;
import cn.renrito.fingerplay.activity.HotGameActivity;
import cn.renrito.fingerplay.activity.IsInstallActivity;
import cn.renrito.fingerplay.activity.LoginActivity;
import cn.renrito.fingerplay.activity.MainActivity;
import cn.renrito.fingerplay.activity.MainAlbumActivity;
import cn.renrito.fingerplay.activity.MainGameActivity;
import cn.renrito.fingerplay.activity.MainUpActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.activity.StoreActivity;
import cn.renrito.fingerplay.activity.VideoPlayExActivity;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.update.ApkUpdate;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;
import cn.sharesdk.framework.ShareSDK;
import standin.WebRoutes;

public class WebPageTest extends AppTestBase {

	/**
	 * The "?s=1" query matters: the share test shows that the same address without it leaves the
	 * share button gone, and this page is the one where the button is clicked.
	 */
	private static final String PAGE = "http://act.mediaportal.example/contest/7?s=1";

	/** The contest page, opened as the app opens it (StartActivityUtils.StartContestActivity). */
	private static ContestActivity contest(String url) {
		// The bare Activity exists only so StartContestActivity has an Activity to start from; the
		// contest screen is then taken from what that start recorded.
		Activity from = launch(Activity.class, null);
		StartActivityUtils.StartContestActivity(from, url, "Spring Contest", "http://files.mediaportal.example/cover_blue.png");
		return follow(from, ContestActivity.class);
	}

	private static WebView web(Activity a, int id) {
		return (WebView) a.findViewById(id);
	}

	private static BaseWebActicity.InJavaScriptLocalObj bridge(ContestActivity c) {
		// The name "javascriptinterface" must match the one in the share button's javascript: URL
		// (window.javascriptinterface...), so renaming it on the activity side breaks this lookup
		// and sharing together.
		return (BaseWebActicity.InJavaScriptLocalObj) shadowOf(web(c, R.id.id_contest_webview)).getJavascriptInterface("javascriptinterface");
	}

	/**
	 * Each call removes one recorded start from the shadow's queue. Every jump must therefore be
	 * matched by exactly one call here, or later checks read the wrong intent. When nothing was
	 * started, getNextStartedActivity gives null and getComponent throws, which fails the test.
	 */
	private static Intent next(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void bridgeJumpsOpenTheScreensTheyName() throws Exception {
		ContestActivity c = contest(PAGE);
		BaseWebActicity.InJavaScriptLocalObj js = bridge(c);
		assertEquals(PAGE, shadowOf(web(c, R.id.id_contest_webview)).getLastLoadedUrl());
		assertOnlyItsOwnSiteLoadsInPlace(web(c, R.id.id_contest_webview));
		assertEquals("Spring Contest", ((TextView) c.findViewById(R.id.id_contest_back_text)).getText().toString());

		js.guluWeb2App_jumpToAlbum();
		next(c, MainAlbumActivity.class);
		js.guluWeb2App_jumpToGame();
		next(c, MainGameActivity.class);
		js.guluWeb2App_jumpToUp();
		next(c, MainUpActivity.class);
		// Ids arrive as strings and are expected as int extras: "101" becomes game_id 101. The
		// first argument is not checked here.
		js.guluWeb2App_jumpToSingleGame("1", "101");
		assertEquals(101, next(c, HotGameActivity.class).getIntExtra("game_id", 0));
		js.guluWeb2App_jumpToSingleUp("5001");
		assertEquals(5001, next(c, CelebrityActivity.class).getIntExtra("celebrity_user_id", 0));
		js.guluWeb2App_jumpToVideoPlay("2001");
		Intent video = next(c, VideoPlayExActivity.class);
		// Single videos and album videos both open VideoPlayExActivity, told apart by the type
		// extra (2 with video_id, 3 with album_id).
		assertEquals(2, video.getIntExtra("type", 0));
		assertEquals(2001, video.getIntExtra("video_id", 0));
		js.guluWeb2App_jumpToAlbumVideoPlay("301");
		Intent album = next(c, VideoPlayExActivity.class);
		assertEquals(3, album.getIntExtra("type", 0));
		assertEquals(301, album.getIntExtra("album_id", 0));
		// A non-numeric id such as "x" must start nothing, so the queue stays empty rather than
		// receiving an intent with a default id.
		js.guluWeb2App_jumpToSingleUp("x");
		assertEquals(null, shadowOf(c).getNextStartedActivity());

		// The "NoFinish" jump leaves the contest page open behind the store, as asserted below.
		// The store itself is built from the recorded intent so its own refresh and back buttons
		// can be exercised.
		js.guluWeb2App_jumpToStoreNoFinish();
		StoreActivity store = launch(StoreActivity.class, next(c, StoreActivity.class));
		assertEquals(RestUrlHelpler.STORE_URL, shadowOf(web(store, R.id.id_store_webview)).getLastLoadedUrl());
		store.findViewById(R.id.id_store_refresh).performClick();
		assertEquals(1, shadowOf(web(store, R.id.id_store_webview)).getReloadInvocations());
		store.findViewById(R.id.id_store_back).performClick();
		assertTrue(store.isFinishing());
		assertFalse(c.isFinishing());

		// the page's script calls the bridge on a thread of its own
		Thread bridgeThread = new Thread(() -> js.guluWeb2App_changeTitle("Final Round"));
		// Joining before idling guarantees the bridge call has returned. Idling the main looper
		// then runs whatever the call handed to the UI thread, and only after that is the title
		// read.
		bridgeThread.start();
		bridgeThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Final Round", ((TextView) c.findViewById(R.id.id_contest_back_text)).getText().toString());
		js.guluWeb2App_copy("CODE-42");
		assertEquals("CODE-42", ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

		// Each tab jump finishes the page, so every round opens a fresh one. The expected
		// jump_to_index values are 1 for MyCenter, 2 for Home, 3 for Dynamic and 4 for Find.
		int[] tabs = { 1, 2, 3, 4 };
		for (int tab : tabs) {
			ContestActivity page = contest(PAGE);
			BaseWebActicity.InJavaScriptLocalObj b = bridge(page);
			if (tab == 1) b.guluWeb2App_jumpToMyCenter();
			if (tab == 2) b.guluWeb2App_jumpToHome();
			if (tab == 3) b.guluWeb2App_jumpToDynamic();
			if (tab == 4) b.guluWeb2App_jumpToFind();
			assertEquals(tab, next(page, MainActivity.class).getIntExtra("jump_to_index", 0));
			assertTrue(page.isFinishing());
		}
		ContestActivity page = contest(PAGE);
		// Unlike jumpToStoreNoFinish, this variant also finishes the contest page.
		bridge(page).guluWeb2App_jumpToStoreAndFinish();
		next(page, StoreActivity.class);
		assertTrue(page.isFinishing());
	}

	@Test
	public void thePageReadsChannelVersionAndImeiShowsAToastAndCloses() {
		ContestActivity c = contest(PAGE);
		// This runs before the bridge is asked for the app version, in the same order the app runs
		// them.
		ApkUpdate.getLocalPackageVersion(c); // as the welcome screen does on start
		BaseWebActicity.InJavaScriptLocalObj js = bridge(c);
		assertEquals("inner_test", js.guluWeb2App_getChannel());
		assertEquals("2.0.0", js.guluWeb2App_getAppVer());
		assertEquals("860000000000001", js.guluWeb2App_getImei());
		js.guluWeb2App_showToast("See you at the final");
		assertEquals("See you at the final", ShadowToast.getTextOfLatestToast());
		js.guluWeb2App_close();
		assertTrue(c.isFinishing());
	}

	@Test
	public void backStepsThroughThePagesHistoryThenClosesTheContestPage() {
		ContestActivity c = contest(PAGE);
		WebView web = web(c, R.id.id_contest_webview);
		// the pages the user followed from the contest page
		for (String page : new String[] { PAGE, PAGE + "&tab=rules", PAGE + "&tab=prizes" }) shadowOf(web).pushEntryToHistory(page);
		// With three history entries, the back key and the first back-button tap each go back one
		// step, giving 2 goBack calls while the page stays open. The next tap, at the first entry,
		// closes the page.
		c.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		c.findViewById(R.id.id_contest_back).performClick();
		assertEquals(2, shadowOf(web).getGoBackInvocations());
		assertFalse(c.isFinishing());
		c.findViewById(R.id.id_contest_back).performClick();
		assertTrue(c.isFinishing());
	}

	@Test
	public void loginFromThePageAnswersThePage() {
		// Set before the page opens so the QQ login tapped below completes.
		ShareSDK.outcome = ShareSDK.COMPLETE;
		ContestActivity c = contest(PAGE);
		BaseWebActicity.InJavaScriptLocalObj js = bridge(c);
		// When need_login is false the check answers "" and starts nothing.
		assertEquals("", js.guluWeb2App_LoginCheck("{\"need_login\":false,\"need_callback\":true}"));
		assertEquals(null, shadowOf(c).getNextStartedActivity());
		// When need_login is true and no one is logged in, the answer is still "" but
		// LoginActivity is started. That start is consumed by next() before login() starts it
		// again.
		assertEquals("", js.guluWeb2App_LoginCheck("{\"need_login\":true,\"need_callback\":true}"));
		next(c, LoginActivity.class);
		js.guluWeb2App_login("{\"need_callback\":true}");
		LoginActivity login = follow(c, LoginActivity.class);
		assertEquals(3, Utils.fromActivity);
		login.findViewById(R.id.id_login_qq).performClick();
		WebView web = web(c, R.id.id_contest_webview);
		// The login result comes back asynchronously. The page learns of it through a javascript:
		// URL calling guluApp2Web_LoginRetrun with the encrypted user id.
		waitFor("the answer to the page", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:guluApp2Web_LoginRetrun"));
		assertEquals("javascript:guluApp2Web_LoginRetrun('" + Utils.encryptUserId + "')", shadowOf(web).getLastLoadedUrl());
		assertEquals(7001, Utils.userId);
		String key = Utils.encryptUserId;
		// Once logged in, the same check answers with success and the encoded id instead of
		// opening a login screen.
		assertEquals("{\"success\":true,\"encode\":\"" + key + "\"}", js.guluWeb2App_LoginCheck("{\"need_login\":true,\"need_callback\":true}"));
		assertEquals(null, shadowOf(c).getNextStartedActivity());
	}

	@Test
	public void shareFromTheContestPageReachesTheShareService() {
		ShareSDK.outcome = ShareSDK.COMPLETE;
		// Same address without the "?s=1" query; here the share button must be GONE.
		ContestActivity plain = contest("http://act.mediaportal.example/contest/7");
		assertEquals(View.GONE, plain.findViewById(R.id.id_contest_share).getVisibility());

		ContestActivity c = contest(PAGE);
		// Clicking share only makes the WebView run script that passes getsharedata() to the
		// bridge. Robolectric does not run page script, so the test next calls the bridge with
		// that data itself.
		c.findViewById(R.id.id_contest_share).performClick();
		assertEquals("javascript:window.javascriptinterface.guluWeb2App_share(getsharedata())",
				shadowOf(web(c, R.id.id_contest_webview)).getLastLoadedUrl());
		// Cleared so the wait below can only be satisfied by this share.
		ShareSDK.lastShare = null;
		// what the page's getsharedata() hands to the bridge
		assertEquals("ok", bridge(c).guluWeb2App_share("{\"img_url\":\"http://files.mediaportal.example/cover_blue.png\","
				+ "\"share_content\":\"Join the contest! \",\"share_title\":\"Spring Contest\","
				+ "\"share_link\":\"http://act.mediaportal.example/contest/7\"}"));
		waitFor("the share", () -> ShareSDK.lastShare != null);
		Map<String, Object> sent = ShareSDK.lastShare.toMap();
		assertEquals("Spring Contest", sent.get("title"));
		// The shared text is share_content followed directly by share_link, so the trailing space
		// in the content separates them.
		assertEquals("Join the contest! http://act.mediaportal.example/contest/7", sent.get("text"));
		assertEquals("http://files.mediaportal.example/cover_blue.png", sent.get("imageUrl"));
		assertEquals("http://act.mediaportal.example/contest/7", sent.get("url"));
	}

	@Test
	public void installPingReachesTheServerWithItsKeyAndCloses() {
		// The query value decodes from %20 to a space and %2B to a plus, so the server must
		// receive "ref code+1".
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fingerplay://install?k=ref%20code%2B1"));
		assertEquals(IsInstallActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(link, 0).activityInfo.name);
		IsInstallActivity a = launch(IsInstallActivity.class, link);
		// WebRoutes.installKeys collects the keys the server received; the activity closes only
		// after the ping.
		waitFor("the install ping", () -> WebRoutes.installKeys.contains("ref code+1"));
		waitFor("the close", a::isFinishing);
	}
}
