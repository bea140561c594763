/*
 * Robolectric tests that drive the video player screen end to end: each test opens it through
 * StartActivityUtils as the app's screens do, then checks playback, counters and lists against the
 * Backend and VideoRoutes tables. The @Before hook turns wifi on and installs a MediaPlayer info
 * provider that records each data source opened into `played`. The `plays` helper then looks up a
 * source by the URL built from a code and a quality. Screens opened through `start` are kept in
 * `opened` so that `close` destroys them after each test, or during one before the same video is
 * opened again. Private listener lists and the player's parser are read by reflection.
 */
package cn.renrito.fingerplay.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import cn.renrito.fingerplay.AppTestBase;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.adapter.RelatedVideoListViewAdapter;
import cn.renrito.fingerplay.activity.LoginActivity;
import cn.renrito.fingerplay.activity.SendCommentAcivity;
import cn.renrito.fingerplay.activity.VideoDescriptionActivity;
import cn.renrito.fingerplay.activity.VideoPlayExActivity;
import cn.renrito.fingerplay.danmuku.parser.GuLuParser;
import cn.renrito.fingerplay.domain.BaseViewItem;
import cn.renrito.fingerplay.favoritevideo.HistoryVideoesImpl;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.ui.VideoViewEx;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;
import cn.sharesdk.framework.ShareSDK;
import standin.Backend;
import standin.VideoRoutes;

public class VideoPlayTest extends AppTestBase {

	/**
	 * Data sources the shadow MediaPlayer was asked to open, in order; cleared at the start of
	 * each test and by tests that only want to see what is opened after a given step.
	 */
	private static final List<DataSource> played = new CopyOnWriteArrayList<DataSource>();
	/** Screens opened by a test; they listen to the app's shared request results until destroyed. */
	static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void wifiAndMedia() {
		// Utils holds static state that outlives a test, so this flag is reset before every test.
		Utils.isUserOSMPPlayer = false;
		network(true);
		played.clear();
		// every clip lasts a minute under Robolectric's MediaPlayer
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			// The source is recorded before the info is returned, so `played` stays a full log
			// even when a test swaps in a provider whose sources fail.
			played.add(ds);
			return new ShadowMediaPlayer.MediaInfo(60000, 0);
		});
	}

	@After
	public void close() {
		// Each controller goes through pause, stop and destroy in that order, as the lifecycle
		// requires; clearing the list keeps the next test, or a reopened screen, from tearing
		// these down twice.
		for (ActivityController<?> c : opened) c.pause().stop().destroy();
		opened.clear();
	}

	/**
	 * setup() takes the activity through create, start and resume; keeping the controller is what
	 * lets close and closeLast destroy it later.
	 */
	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		opened.add(c);
		return c.get();
	}

	/** Closes the screen opened last, as the system does once it has finished. */
	static void closeLast() {
		// Removes the newest controller; with nothing opened, remove(-1) throws
		// IndexOutOfBoundsException.
		opened.remove(opened.size() - 1).pause().stop().destroy();
	}

	/** Whether o still hears of the network's changes or of the data tasks. */
	static boolean listens(Object o) throws Exception {
		// Both classes must declare a static List named arrNetStatusListenr, since get(null) reads
		// a static field; o counts as listening if either list holds it.
		for (Class<?> c : new Class<?>[] { ClientNetStatus.class, TaskBroadcastReceiver.class }) {
			Field listeners = c.getDeclaredField("arrNetStatusListenr");
			listeners.setAccessible(true);
			if (((List<?>) listeners.get(null)).contains(o)) return true;
		}
		return false;
	}

	/** Starts the screen that `from` asked for last, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Takes a recorded start intent off the shadow; if `from` started nothing this is null and
		// the next line throws, and the assertEquals fails if a different screen was asked for.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(cls, next);
	}

	static void network(boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the TYPE_WIFI entry is changed: false marks it DISCONNECTED and unavailable states
		// aside, so the app's own network check sees no wifi.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	static void login(int user) {
		// The token is registered in Backend.users before the Utils fields are set, so requests
		// carrying it resolve to the user; login(8103) stores "player-token-8103" → 8103 and the
		// name "Viewer8103".
		Backend.users.put("player-token-" + user, user);
		Utils.userId = user;
		Utils.encryptUserId = "player-token-" + user;
		Utils.userName = "Viewer" + user;
	}

	/** Opens the player the way the app's screens do and waits until the clip plays. */
	static VideoPlayExActivity open(int video, String code, String title) {
		// A bare Activity only serves as the caller whose started intent `next` then takes.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		if (video > 0) {
			StartActivityUtils.StartVideoPlayexActivity(from, 2, video, code, title);
		} else {
			// A non-positive `video` is negated and passed through the two-argument overload, so
			// open(-501, null, null) passes 501 and ignores code and title.
			StartActivityUtils.StartVideoPlayexActivity(from, -video);
		}
		VideoPlayExActivity a = next(from, VideoPlayExActivity.class);
		// Returning only once the VideoViewEx plays means every test begins with a prepared,
		// running clip.
		waitFor("playback", () -> video(a).isPlaying());
		return a;
	}

	static VideoViewEx video(Activity a) {
		return (VideoViewEx) a.findViewById(R.id.id_gamevideoex_player);
	}

	/**
	 * The expected URL is FILES_URL + "video_clip.mp4?v=" + code + "&q=" + quality, e.g.
	 * plays("pv5001", 2) looks for "...video_clip.mp4?v=pv5001&q=2"; it matches only if the app
	 * requested exactly that string.
	 */
	static boolean plays(String code, int quality) {
		return played.contains(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse(Backend.FILES_URL + "video_clip.mp4?v=" + code + "&q=" + quality)));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void later(long ms) {
		// Advances the main looper's clock by ms and runs the tasks due in that span, which is
		// also how the shadow player's position moves forward.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The list's items whose bound values include the text. */
	static boolean lists(ListView list, String text) {
		// Header rows are counted by the adapter too, but only BaseViewItem rows are checked, by
		// the values of their bound map.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof BaseViewItem && ((BaseViewItem) item).getmMap().containsValue(text)) return true;
		}
		return false;
	}

	@Test
	public void playsTheDetailsClipAndCountsThePlayAndTheHistory() {
		login(8103);
		// The count is read before opening so the expected shown count is before + 1, e.g. 120
		// before means the text must start with "121".
		int before = VideoRoutes.video(Backend.get(), 5001).getIntValue("play");
		VideoPlayExActivity a = open(5001, "pv5001", "开局");
		assertTrue(plays("pv5001", 1));
		assertTrue(text(a, R.id.id_video_name_textview).contains("星际远征 新手开局教学"));
		waitFor("the play count", () -> text(a, R.id.textView_playnumber).startsWith(String.valueOf(before + 1)));
		assertTrue(VideoRoutes.video(Backend.get(), 5001).getIntValue("play") > before);
		// The local history is checked right after playback starts, while the server-side history
		// for user 8103 arrives asynchronously and is polled.
		assertTrue(new HistoryVideoesImpl(a).hasCollect(5001));
		waitFor("the server history", () -> VideoRoutes.history.getOrDefault(8103, Collections.<Integer>emptySet()).contains(5001));
		// Two seconds of looper time must move the position at least 2000 ms, showing playback
		// follows the clock.
		later(2000);
		assertTrue(video(a).getCurrentPosition() >= 2000);
	}

	@Test
	public void switchingQualityReplaysFromTheSamePosition() {
		VideoPlayExActivity a = open(5001, "pv5001", "开局");
		// Three seconds are played first so the later position check can tell a resume from a
		// restart at 0.
		later(3000);
		a.findViewById(R.id.id_view_video_quality).performClick();
		// The quality choices live in a popup window, so the option is found in the latest popup's
		// content view rather than in the activity.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.id_item_quality_better).performClick();
		waitFor("the better clip", () -> plays("pv5001", 2) && video(a).isPlaying());
		assertTrue(video(a).getCurrentPosition() >= 3000);
		assertEquals("高清", text(a, R.id.id_text_cur_quality));
	}

	@Test
	public void aSentDanmakuComesBackOnTheNextFetch() throws Exception {
		VideoPlayExActivity a = open(5002, "pv5002", "舰队");
		// Sending is only tried once the parser field is set and the danmaku surface is prepared.
		waitFor("the danmaku", () -> parser(a) != null && ((master.flame.danmaku.ui.widget.DanmakuSurfaceView)
				a.findViewById(R.id.id_video_play_danmaku_view)).isPrepared());
		a.findViewById(R.id.id_video_player_danmu_send).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.id_send_danmu_small).getVisibility());
		((EditText) a.findViewById(R.id.id_danmu_small_edittext_write)).setText("舰队好强");
		a.findViewById(R.id.id_danmu_small_textview_send).performClick();
		// Exactly one stored entry under pv5002 confirms the send reached the Backend once.
		waitFor("the danmaku kept", () -> Backend.get().obj("player/videos").getJSONObject("danmaku")
				.getJSONArray("pv5002") != null && Backend.get().obj("player/videos").getJSONObject("danmaku")
				.getJSONArray("pv5002").size() == 1);
		// Destroying the first screen makes the second open fetch the danmaku anew instead of
		// reusing the first screen's parser.
		close();
		VideoPlayExActivity again = open(5002, "pv5002", "舰队");
		waitFor("the fetched danmaku", () -> {
			GuLuParser p = parser(again);
			if (p == null) return false;
			for (BaseDanmaku d : p.getBaseDanmakus()) if ("舰队好强".equals(d.text)) return true;
			return false;
		});
	}

	static GuLuParser parser(VideoPlayExActivity a) {
		try {
			// Reads the private `parser` field; checked reflection exceptions become an
			// AssertionError so the helper can be called from waitFor lambdas.
			Field f = VideoPlayExActivity.class.getDeclaredField("parser");
			f.setAccessible(true);
			return (GuLuParser) f.get(a);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void likeTogglesAndCountsAShareCountsAndAGuestLogsInFirst() {
		VideoPlayExActivity guest = open(5003, "pv5003", "复盘");
		// As a guest the like click opens LoginActivity; ShareSDK.outcome is set to COMPLETE
		// before the QQ button is tapped so that this login succeeds.
		guest.findViewById(R.id.layout_like).performClick();
		ShareSDK.outcome = ShareSDK.COMPLETE;
		next(guest, LoginActivity.class).findViewById(R.id.id_login_qq).performClick();
		// the like goes on after the login
		waitFor("the like after the login", () -> VideoRoutes.likes.getOrDefault(Utils.userId, Collections.<Integer>emptySet()).contains(5003));
		// The guest's like is removed again so the Backend like set for that user does not carry
		// the like into later steps.
		VideoRoutes.likes.get(Utils.userId).remove(5003);
		close();

		login(8101);
		VideoPlayExActivity a = open(5003, "pv5003", "复盘");
		// The shown count starts at (210), goes to (211) on a like and back to (210) on the second
		// click, each step also checked in VideoRoutes.likes.
		waitFor("the like count", () -> text(a, R.id.textview_like_number).equals("(210)"));
		a.findViewById(R.id.layout_like).performClick();
		waitFor("the like", () -> text(a, R.id.textview_like_number).equals("(211)"));
		assertTrue(VideoRoutes.likes.get(8101).contains(5003));
		a.findViewById(R.id.layout_like).performClick();
		waitFor("the unlike", () -> text(a, R.id.textview_like_number).equals("(210)"));
		assertFalse(VideoRoutes.likes.get(8101).contains(5003));
		// The share count is read before the click, so any increase proves the share was recorded.
		int shares = VideoRoutes.video(Backend.get(), 5003).getIntValue("share");
		a.findViewById(R.id.layout_share).performClick();
		waitFor("the share counted", () -> VideoRoutes.video(Backend.get(), 5003).getIntValue("share") > shares);
	}

	@Test
	public void aPostedCommentAppearsInTheList() throws Exception {
		login(8102);
		VideoPlayExActivity a = open(5004, "pv5004", "第一章");
		a.findViewById(R.id.id_textview_pinglun).performClick();
		a.findViewById(R.id.id_send_comment_image).performClick();
		SendCommentAcivity send = next(a, SendCommentAcivity.class);
		// an empty comment is refused and the screen stays for the text
		send.findViewById(R.id.id_textview_send).performClick();
		assertFalse(send.isFinishing());
		((EditText) send.findViewById(R.id.id_edittext_write)).setText("第一章的 Boss 怎么打？");
		send.findViewById(R.id.id_textview_send).performClick();
		assertTrue(send.isFinishing());
		// The finished comment screen is destroyed explicitly, and it must then no longer be in
		// either listener list.
		closeLast();
		assertFalse(listens(send));
		ListView comments = (ListView) a.findViewById(R.id.id_listView_pinglun);
		waitFor("the comment in the list", () -> lists(comments, "第一章的 Boss 怎么打？"));
	}

	@Test
	public void aRelatedItemSwitchesTheVideo() {
		VideoPlayExActivity a = open(5001, "pv5001", "开局");
		ListView related = (ListView) a.findViewById(R.id.id_listView_xiangguan);
		// Clicking is only done once the related list holds the expected title, so the row clicked
		// is a loaded video.
		waitFor("the related videos", () -> lists(related, "星际远征 舰队搭配"));
		// row 0 is the list's header and row 1 the adapter's, so the first video is row 2
		related.performItemClick(null, 2, 2);
		waitFor("the related clip", () -> plays("pv5002", 1) && video(a).isPlaying());
		assertTrue(text(a, R.id.id_video_name_textview).contains("星际远征 舰队搭配"));
		a.findViewById(R.id.video_play_now_playing_title_layout).performClick();
		assertEquals("三种常用舰队组合。", text(next(a, VideoDescriptionActivity.class), R.id.video_des_textview));
	}

	@Test
	public void anAlbumPlaysItsFirstVideoAndItsGridShowsLengthAndPlays() {
		VideoPlayExActivity a = open(-501, null, null);
		assertTrue(plays("pv5001", 1));
		waitFor("the album grid", () -> a.findViewById(R.id.id_video_play_album_viedo_time) != null);
		assertEquals("00:10", text(a, R.id.id_video_play_album_viedo_time));
		assertTrue(text(a, R.id.id_video_play_album_play_num).startsWith("1"));
		// after a data change the list may build row 1 anew; its grid still shows the album's videos
		ListView albums = (ListView) a.findViewById(R.id.id_videp_play_album_list);
		// The list is wrapped in a HeaderViewListAdapter; getView(1, null, ...) on the wrapped
		// adapter forces row 1 to be built fresh, as after a data change.
		ListAdapter rows = ((HeaderViewListAdapter) albums.getAdapter()).getWrappedAdapter();
		GridView grid = (GridView) rows.getView(1, null, albums).findViewById(R.id.id_video_play_album_gridview);
		assertTrue(grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
	}

	@Test
	public void aPlayErrorShowsTheOverlayAndTheMiddleButtonRetries() {
		// the first clip can't be opened
		ShadowMediaPlayer.setMediaInfoProvider(ds -> played.add(ds) && played.size() == 1 ? null : new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The player is started by hand rather than through open(), which would wait forever for
		// playback that never begins.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		StartActivityUtils.StartVideoPlayexActivity(from, 2, 5004, "pv5004", "第一章");
		VideoPlayExActivity a = next(from, VideoPlayExActivity.class);
		waitFor("the error", () -> text(a, R.id.id_playerex_cur_video_title).equals(a.getString(R.string.video_player_play_error)));
		assertTrue(a.findViewById(R.id.id_player_btn_mid_play).isShown());
		a.findViewById(R.id.id_player_btn_mid_play).performClick();
		waitFor("playback again", () -> played.size() == 2 && video(a).isPlaying());
	}

	@Test
	public void mobileNetworkPausesUntilTheUserPlaysOn() {
		VideoPlayExActivity a = open(5005, "pv5005", "宝箱");
		// Wifi is turned off and the screen's status callback is called directly with 1, so the
		// test does not depend on a connectivity broadcast.
		network(false);
		a.OnClientNetStatusChanged(1);
		assertFalse(video(a).isPlaying());
		assertTrue(text(a, R.id.id_playerex_cur_video_title).contains("移动网络"));
		// The middle button then starts playback even on the mobile network.
		a.findViewById(R.id.id_player_btn_mid_play).performClick();
		waitFor("playback on mobile data", () -> video(a).isPlaying());
	}

	@Test
	public void serialPlayWrapsFromTheLastRelatedVideoToTheFirst() {
		VideoPlayExActivity a = open(5003, "pv5003", "复盘");
		ListView related = (ListView) a.findViewById(R.id.id_listView_xiangguan);
		waitFor("the related videos", () -> lists(related, "山海奇谈 隐藏宝箱"));
		// Pointing the static playing position at the last related item makes the next serial step
		// wrap to index 0.
		VideoPlayExActivity.currentPlayingVideoPosition = ((RelatedVideoListViewAdapter) ((HeaderViewListAdapter)
				related.getAdapter()).getWrappedAdapter()).allItemList.size() - 1;
		// Cleared so `plays` below only sees sources opened after the clip ends.
		played.clear();
		// the clip ends, the 5 s countdown runs, the first related video (same game first) plays
		later(60000);
		later(6000);
		waitFor("the first related clip", () -> plays("pv5001", 1) && video(a).isPlaying());
	}

	@Test
	public void aSidewaysDragSeeksFromThePlayingPosition() {
		VideoPlayExActivity a = open(5001, "pv5001", "开局");
		later(4000);
		View area = a.findViewById(R.id.id_video_small_player);
		int w = a.getResources().getDisplayMetrics().widthPixels;
		// The player area is taken as 16:9 of the screen width, e.g. a width of 320 gives a height
		// of 180 and a touch point of (160, 90).
		int h = w * 9 / 16;
		long t = SystemClock.uptimeMillis();
		a.onTouch(area, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 2f, h / 2f, 0));
		// Two moves drag left by w/10 and then w/5 in total, e.g. 32 and 64 px for a width of 320,
		// with the finger lifted at the second point.
		a.onTouch(area, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w / 2f - w / 10f, h / 2f, 0));
		a.onTouch(area, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w / 2f - w / 5f, h / 2f, 0));
		a.onTouch(area, MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, w / 2f - w / 5f, h / 2f, 0));
		// A short idle lets the seek made on ACTION_UP take effect before the position is read.
		later(100);
		// dragging left goes back from the 4 s playing, not from the end
		int at = video(a).getCurrentPosition();
		assertTrue("at " + at, at < 4000);
	}
}
