/*
 * Checks favourites and watch history: a like in the player, paging the favourites list, a guest's
 * local history with a swipe delete, clearing a user's server history, and the database upgrade
 * from version 2. Before each test, player() switches off the OSMP player, gives ShadowMediaPlayer
 * a media length and reports a connected wifi network. login registers a token with Backend.users
 * and puts the matching user fields into Utils, so VideoRoutes records likes and history under
 * that user. Lists are read through rows(), which lays a list out and joins the row titles with
 * '|'.
 */
package cn.renrito.fingerplay.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.renrito.fingerplay.AppTestBase;
import cn.renrito.fingerplay.activity.FavoriteActivity;
import cn.renrito.fingerplay.activity.HistoryActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.activity.VideoPlayExActivity;
import cn.renrito.fingerplay.dbcache.SqliteHelper;
import cn.renrito.fingerplay.domain.FavoriteVideoes;
import cn.renrito.fingerplay.favoritevideo.HistoryVideoesImpl;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;
import standin.Backend;
import standin.VideoRoutes;

public class FavoritesTest extends AppTestBase {

	@Before
	public void player() {
		// With OSMP off the player uses MediaPlayer, whose shadow reports a 10000 ms length and no
		// preparation delay for every source.
		Utils.isUserOSMPPlayer = false;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected wifi network is set through the ConnectivityManager shadow.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	static void login(int user) {
		// The same token goes to the Backend and to Utils, so requests carrying it resolve to this
		// user id.
		Backend.users.put("fav-token-" + user, user);
		Utils.userId = user;
		Utils.encryptUserId = "fav-token-" + user;
	}

	/** Opens the player as the app does; the test destroys it, so that it plays nothing more. */
	static ActivityController<VideoPlayExActivity> play(int id, String code) {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// The intent the app builds for video type 2 is taken from the starting activity and used
		// to build the player, so the player gets the app's own extras.
		StartActivityUtils.StartVideoPlayexActivity(from, 2, id, code, "");
		return Robolectric.buildActivity(VideoPlayExActivity.class, shadowOf(from).getNextStartedActivity()).setup();
	}

	/** The texts of the list's rows. */
	static String rows(ViewGroup list) {
		// The list is laid out so its rows exist as children. Rows without a favourite title view
		// are skipped, so two titled rows A and B give "A|B|" and none give "".
		DownloadsTest.laidOut((android.widget.ListView) list);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.id_favorite_item_title);
			if (t != null) s.append(t.getText()).append('|');
		}
		return s.toString();
	}

	@Test
	public void aVideoLikedInThePlayerShowsInTheFavourites() {
		login(8201);
		ActivityController<VideoPlayExActivity> c = play(5002, "pv5002");
		VideoPlayExActivity p = c.get();
		waitFor("the detail", () -> ((TextView) p.findViewById(R.id.id_video_name_textview)).getText().length() > 0);
		// The like goes to the server; the wait ends once VideoRoutes has 5002 under user 8201.
		p.findViewById(R.id.layout_like).performClick();
		waitFor("the like", () -> VideoRoutes.likes.getOrDefault(8201, Collections.<Integer>emptySet()).contains(5002));
		// The player is destroyed before the favourites screen opens, so it plays nothing more.
		c.pause().stop().destroy();

		FavoriteActivity a = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		XListView list = (XListView) a.findViewById(R.id.id_favorit_list);
		waitFor("the favourites", () -> rows(list).contains("星际远征 舰队搭配|"));
		assertEquals(View.GONE, a.findViewById(R.id.id_favorit_no_video_tip).getVisibility());
	}

	@Test
	public void theFooterLoadsTheNextPageOfFavourites() {
		login(8202);
		// Eleven liked videos, 2001 liked first and 5001 last.
		VideoRoutes.likes.put(8202, new LinkedHashSet<Integer>(Arrays.asList(2001, 2002, 2003, 2004, 2005, 2006, 2007, 2008, 2009, 2010, 5001)));
		FavoriteActivity a = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		XListView list = (XListView) a.findViewById(R.id.id_favorit_list);
		// The adapter's count includes the footer as the last row, at position 11.
		waitFor("the first page", () -> list.getAdapter().getCount() == 12);
		// the footer, the list's last row
		list.getAdapter().getView(11, null, list).performClick();
		// The second page adds one video, 2001, the earliest like, which then takes position 11.
		waitFor("the second page", () -> list.getAdapter().getCount() == 13);
		assertEquals(2001, ((FavoriteVideoes) list.getAdapter().getItem(11)).getVideoId());
	}

	@Test
	public void aGuestsWatchedVideoShowsInTheLocalHistoryAndASwipeDeletesIt() {
		// With no login, the watch is kept in the local history, which HistoryVideoesImpl reads
		// back.
		ActivityController<VideoPlayExActivity> c = play(5004, "pv5004");
		VideoPlayExActivity p = c.get();
		waitFor("the local history", () -> new HistoryVideoesImpl(p).hasCollect(5004));
		c.pause().stop().destroy();

		HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		SwipeMenuListView list = ((PullToRefreshSwipeMenuListView) a.findViewById(R.id.id_history_list)).getRefreshableView();
		assertTrue(rows(list).startsWith("山海奇谈 主线第一章|"));
		View row = list.getChildAt(1);
		// A drag from x 400 to 50, right to left, opens the row's menu; the menu is the row's
		// second child, and its first item is the delete text.
		swipe(list, row, 400, 50);
		TextView delete = (TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
		assertTrue(delete.isShown());
		assertEquals("删除", delete.getText().toString());
		delete.performClick();

		// The delete removes both the row and the local record.
		assertFalse(rows(list).contains("山海奇谈 主线第一章|"));
		assertFalse(new HistoryVideoesImpl(a).hasCollect(5004));
	}

	@Test
	public void clearAllEmptiesAUsersServerHistory() {
		login(8301);
		// User 8301's server history in the order 5001, 5003; the list shows 5003 first.
		VideoRoutes.history.put(8301, Collections.synchronizedSet(new LinkedHashSet<Integer>(Arrays.asList(5001, 5003))));
		HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		SwipeMenuListView list = ((PullToRefreshSwipeMenuListView) a.findViewById(R.id.id_history_list)).getRefreshableView();
		waitFor("the server history", () -> rows(list).equals("星际远征 高手对局复盘|星际远征 新手开局教学|"));

		a.findViewById(R.id.id_history_delete_all_text).performClick();
		// The dialog's confirm button is found by its text 确定 among the window's views.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		// Once the server set is empty the list has no titled rows and the empty tip shows.
		waitFor("the cleared history", () -> VideoRoutes.history.get(8301).isEmpty());
		assertEquals("", rows(list));
		assertEquals(View.VISIBLE, a.findViewById(R.id.id_history_no_video_tip).getVisibility());
	}

	@Test
	public void theUpgradeFromVersion2CreatesTheHistoryAndDownloadTables() {
		// A version-2 database is built by hand with only the two old tables.
		File path = RuntimeEnvironment.getApplication().getDatabasePath("v2.db");
		path.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
		old.execSQL("CREATE TABLE cgafingerplaydata(_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, data_content VARCHAR)");
		old.execSQL("CREATE TABLE favorite_videoes([_id] INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, [video_id] INT NOT NULL)");
		old.setVersion(2);
		old.close();

		// Opening it through SqliteHelper runs the upgrade from version 2; afterwards both newer
		// tables exist and the version is 4.
		SQLiteDatabase db = new SqliteHelper(RuntimeEnvironment.getApplication(), "v2.db").getWritableDatabase();
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name IN ('history_videoes','downloadCache')", null);
		assertEquals(2, c.getCount());
		c.close();
		assertEquals(4, db.getVersion());
		db.close();
	}

	private static void swipe(View list, View row, float fromX, float toX) {
		// Sends down, two moves and up at the row's middle height, 50 ms apart, so the list sees
		// one horizontal drag from fromX to toX.
		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, y, 0));
	}

	private static boolean click(View v, String text) {
		// A depth-first search for a Button with exactly this text; it stops at the first match
		// and returns whether a click was made.
		if (v instanceof Button && text.equals(((Button) v).getText().toString())) return v.performClick();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
		return false;
	}
}
