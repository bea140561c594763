/*
 * Tests OSMPVideoPlayExActivity, the player the app opens once the player-version config has set
 * Utils.isUserOSMPPlayer for the osmp_test channel. osmpChannel() switches to that channel on
 * Wi-Fi, sends the config request and waits for the flag. mediaPlayerAgain() destroys the opened
 * players, restores the channel and clears the flag. open() starts a video or an album from a
 * plain activity and waits for its title, player() builds the activity that was started, and
 * surface() fires the surface callbacks that start the SDK. The covered cases include the licence
 * failure, playing a downloaded file, downloads, comment replies and reports, outside videos, the
 * activity and gift buttons, and album switching.
 */
package cn.renrito.fingerplay.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import cn.renrito.fingerplay.AppTestBase;
import cn.renrito.fingerplay.activity.ContestActivity;
import cn.renrito.fingerplay.activity.DownloadActivity;
import cn.renrito.fingerplay.activity.OSMPVideoPlayExActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.download.DownloadManager;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.ui.OSMPVideoView;
import cn.renrito.fingerplay.update.ApkUpdate;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;
import standin.Backend;
import standin.GameRoutes;
import standin.VideoRoutes;

/** The VisualOn player, which the stand-in's player-version config turns on for the channel osmp_test. */
public class OsmpPlayTest extends AppTestBase {

	/**
	 * The channel name from before the test, put back by mediaPlayerAgain().
	 */
	private String channel;
	/** Screens opened by a test; they listen to the app's shared request results until destroyed. */
	private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void osmpChannel() {
		// VideoPlayTest.network(true) is set before the Utils flags below.
		VideoPlayTest.network(true);
		// what the main screen keeps from the network broadcasts, on Wi-Fi
		Utils.hasNetWork = true;
		Utils.isMobileNetWork = false;
		channel = Utils.getChannelName();
		Utils.setChannelName("osmp_test");
		ApkUpdate.getLocalPackageVersion(Robolectric.buildActivity(Activity.class).get());
		// the config request the players send on start (request 42); the choice holds for the next player opened
		DataSourceManager.GetInstance().RequstData(42, 4, "", null, null, null);
		waitFor("the player-version config", () -> Utils.isUserOSMPPlayer);
	}

	@After
	public void mediaPlayerAgain() {
		// Destroyed so they stop listening to shared results. The static list outlives each test
		// instance, so it is emptied here.
		for (ActivityController<?> c : opened) c.pause().stop().destroy();
		opened.clear();
		Utils.setChannelName(channel);
		// Cleared so that later tests open the other player.
		Utils.isUserOSMPPlayer = false;
	}

	/** Opens a video the way the app's screens do (an album for a negative id) and waits for its detail. */
	static OSMPVideoPlayExActivity open(int video, String title) {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// A positive id opens that video with type 2 and the path "pv" plus the id. A negative id
		// opens the album with the id's absolute value; for example, -501 opens album 501.
		if (video > 0) {
			StartActivityUtils.StartVideoPlayexActivity(from, 2, video, "pv" + video, "");
		} else {
			StartActivityUtils.StartVideoPlayexActivity(from, -video);
		}
		OSMPVideoPlayExActivity a = player(from);
		waitFor("the detail", () -> title.equals(VideoPlayTest.text(a, R.id.id_player_big_video_title)));
		return a;
	}

	/** Starts the player that `from` asked for, as the system would. */
	static OSMPVideoPlayExActivity player(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// This is where the config's choice shows: the started activity must be the VisualOn
		// player.
		assertEquals(OSMPVideoPlayExActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<OSMPVideoPlayExActivity> c = Robolectric.buildActivity(OSMPVideoPlayExActivity.class, next).setup();
		opened.add(c);
		return c.get();
	}

	/** The system creates the video surface: the view hands the SDK its capability file and licence and opens. */
	static OSMPVideoView surface(Activity a) {
		OSMPVideoView v = (OSMPVideoView) a.findViewById(R.id.id_gamevideoex_player);
		// Robolectric creates no real surface, so each registered callback is told by hand that
		// the surface exists.
		for (SurfaceHolder.Callback c : shadowOf(v).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(v.getHolder());
		}
		// Both callers reach the play-error text, so surface() waits for it before returning.
		waitFor("the play-error screen", () -> a.getString(R.string.video_player_play_error).equals(midText(a)));
		return v;
	}

	static String midText(Activity a) {
		return VideoPlayTest.text(a, R.id.id_playerex_cur_video_title);
	}

	@Test
	public void theConfigOpensThisPlayerWhoseLicenceCheckRefusesToPlay() {
		OSMPVideoPlayExActivity a = open(5001, "星际远征 新手开局教学");
		// Before the surface exists the error text is not shown, so the error comes from opening
		// the SDK.
		assertNotEquals(a.getString(R.string.video_player_play_error), midText(a));
		OSMPVideoView v = surface(a);
		assertTrue(ShadowLog.getLogsForTag("OSMPVideoView").stream().anyMatch(l -> l.msg.contains("VO_OSMP_CB_LICENSE_FAIL")));
		// After the refusal nothing is loaded, so the duration is 0.
		assertEquals(0, v.getDuration());
	}

	@Test
	public void aDownloadedVideoIsHandedToTheSdkFromItsFile() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pv5002.data");
		// A single byte is enough: only the path handed to the SDK is checked.
		Files.write(file.toPath(), new byte[] { 0 });
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// as the download manager screen plays a finished video
		StartActivityUtils.StartVideoPlayexActivity(from, 2, 5002, file.getPath(), "星际远征 舰队搭配", true);
		surface(player(from));
		// The SDK logs the source it opens, followed by a colon, so this shows the local file path
		// was passed instead of a URL.
		assertTrue(ShadowLog.getLogsForTag("VOCommonPlayerImpl").stream().anyMatch(l -> l.msg.contains("for " + file.getPath() + ":")));
	}

	@Test
	public void theDownloadButtonAddsTheVideoToTheDownloads() {
		OSMPVideoPlayExActivity a = open(5003, "星际远征 高手对局复盘");
		a.findViewById(R.id.layout_download).performClick();
		// The click registers a download task for type 2 and the video's id, and shows the
		// progress ring at once.
		assertNotNull(DownloadManager.getInstance().getDownloadTask(2, 5003));
		assertEquals(View.VISIBLE, a.findViewById(R.id.video_paly_download_roundProgressBar).getVisibility());
		waitFor("the finished download", () -> a.findViewById(R.id.icon_download).getVisibility() == View.VISIBLE);
		// Once the download is finished the status reads 3, and a further click leads to the
		// downloads screen instead.
		assertEquals(3, DownloadManager.getInstance().getStatus(2, 5003));
		a.findViewById(R.id.layout_download).performClick();
		assertEquals(DownloadActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aReplyPostedThroughTheCommentPageIsPrependedToIt() throws Exception {
		VideoPlayTest.login(8301);
		OSMPVideoPlayExActivity a = open(5004, "山海奇谈 主线第一章");
		WebView page = ((PullToRefreshWebView) a.findViewById(R.id.hot_game_comment_webview)).getRefreshableView();
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("videoindex.html?v=5004"));
		assertOnlyItsOwnSiteLoadsInPlace(page);
		// the page's script calls the bridge
		Object js = shadowOf(page).getJavascriptInterface("gulutv_js");
		Method reply = js.getClass().getMethod("reply", String.class, String.class);
		reply.setAccessible(true);
		// The script's reply call names comment 1 and the name shown in the hint; the reply box
		// must become visible.
		reply.invoke(js, "1", "小鹿玩家");
		EditText text = (EditText) a.findViewById(R.id.id_danmu_small_edittext_write);
		waitFor("the reply box", () -> text.isShown());
		text.setText("第二章什么时候出");
		a.findViewById(R.id.id_danmu_small_textview_send).performClick();
		waitFor("the reply on the page", () -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:prependFirst("));
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("第二章什么时候出"));
		// The prepended JSON carries replyid 1 from the bridge call.
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"replyid\":1"));
		Method report = js.getClass().getMethod("report", String.class);
		report.setAccessible(true);
		report.invoke(js, "1");
		// The report reaches GameRoutes.reports with the comment id and the signed-in user 8301.
		waitFor("the report", () -> GameRoutes.reports.stream().anyMatch(r -> r.getIntValue("commentid") == 1 && r.getIntValue("userid") == 8301));
	}

	@Test
	public void anOutsideVideoPlaysInTheWebPlayer() throws Exception {
		// The backend's live object, read before opening so the test can count plays.
		JSONObject v = VideoRoutes.video(Backend.get(), 5006);
		int plays = v.getIntValue("play");
		OSMPVideoPlayExActivity a = open(5006, "山海奇谈 外站实况");
		WebView web = (WebView) a.findViewById(R.id.id_external_player);
		waitFor("the outside page", () -> "http://files.mediaportal.example/video_clip.mp4".equals(shadowOf(web).getLastLoadedUrl()));
		waitFor("the play counted", () -> v.getIntValue("play") > plays);
		// Waits half a second longer, so a second count sent shortly after the first would show up
		// in the check below.
		Thread.sleep(500);
		assertEquals("counted once", plays + 1, v.getIntValue("play"));
		assertEquals(View.VISIBLE, web.getVisibility());
		// An outside video plays in the web view, and the native player view is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.id_gamevideoex_player).getVisibility());
		assertEquals("视频来源：videohub", VideoPlayTest.text(a, R.id.textview_external_from));
	}

	@Test
	public void theActivityButtonOpensTheVideosActivityPage() {
		OSMPVideoPlayExActivity a = open(5006, "山海奇谈 外站实况");
		View button = a.findViewById(R.id.video_play_activity_layout);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(ContestActivity.class.getName(), page.getComponent().getClassName());
		// The button opens the activity page whose URL the video's data gives.
		assertEquals("http://act.mediaportal.example/contest/8", page.getStringExtra("webview_url"));
	}

	@Test
	public void aGameWithGiftsShowsTheGiftButtonWhichOpensItsShopPage() {
		OSMPVideoPlayExActivity a = open(9001, "Game One Video A");
		View gift = a.findViewById(R.id.video_play_gift_layout);
		// The gift button appears only once the game's gifts have arrived, so the test waits for
		// it.
		waitFor("the gift button", () -> gift.getVisibility() == View.VISIBLE);
		gift.performClick();
		Intent shop = shadowOf(a).getNextStartedActivity();
		assertEquals(ContestActivity.class.getName(), shop.getComponent().getClassName());
		// The shop page for game 101, the game this video belongs to.
		assertEquals("http://m.shop.mediaportal.example/gifts?game=101", shop.getStringExtra("webview_url"));
	}

	@Test
	public void anAlbumGridItemSwitchesTheVideoWithoutTheErrorScreen() {
		// on a mobile network the player shows its notice and waits for the user
		VideoPlayTest.network(false);
		OSMPVideoPlayExActivity a = open(-501, "星际远征 新手开局教学");
		waitFor("the album grid", () -> a.findViewById(R.id.id_video_play_album_gridview) != null);
		String notice = midText(a);
		GridView grid = (GridView) a.findViewById(R.id.id_video_play_album_gridview);
		// Clicks position 1, the album's second video, with no item view, because the handler is
		// given only the position.
		grid.performItemClick(null, 1, 1);
		// Right after the switch the middle text still shows the notice and not the play-error
		// screen.
		assertEquals(notice, midText(a));
		waitFor("the second video's detail", () -> "星际远征 舰队搭配".equals(VideoPlayTest.text(a, R.id.id_player_big_video_title)));
	}
}
