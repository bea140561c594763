/*
 * Exercises the app's download paths under Robolectric: video and game tasks are added through the
 * DownloadManager singleton, reported to listeners through DownloadEventReceiver, then shown,
 * played, resumed and deleted from DownloadActivity's two list pages. Before each test, wifi()
 * sets the network flags, and the tests use waitFor to poll for work that finishes later. The
 * helpers list, laidOut and row give the tests real row views, because a ListView creates no
 * children until it is measured and laid out. The SystemDownloads shadow answers the platform
 * download manager's query with a file that the game test creates itself.
 */
package cn.renrito.fingerplay.downloads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import cn.renrito.fingerplay.AppTestBase;
import cn.renrito.fingerplay.activity.BatchDownloadActivity;
import cn.renrito.fingerplay.activity.DownloadActivity;
import cn.renrito.fingerplay.activity.InterGameActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.adapter.DownloadMgrListViewAdapter;
import cn.renrito.fingerplay.domain.DownloadTask;
import cn.renrito.fingerplay.download.DownloadEventReceiver;
import cn.renrito.fingerplay.download.DownloadManager;
import cn.renrito.fingerplay.fsatjson.model.DownloadApk;
import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;
import cn.renrito.fingerplay.util.BatchDownloadUtils;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;
import standin.Backend;

public class DownloadsTest extends AppTestBase {

	/**
	 * Bytes that the video downloads are compared against, read from the Backend's data folder.
	 */
	private static byte[] clip() throws Exception {
		return Files.readAllBytes(new File(Backend.DATA, "files/video_clip.mp4").toPath());
	}

	/**
	 * Sets the static network flags in Utils before each test: a network is present and it is not
	 * a mobile one.
	 */
	@Before
	public void wifi() {
		Utils.hasNetWork = true;
		Utils.isMobileNetWork = false;
	}

	/**
	 * Looks up a video task by id, with type 2 as the video type; list() pairs the same type with
	 * page 0. After a delete the tests expect null here.
	 */
	private static DownloadTask video(long id) {
		return DownloadManager.getInstance().getDownloadTask(2, (int) id);
	}

	@Test
	public void aVideoTaskDownloadsItsFileWithProgressAndEnd() throws Exception {
		// A list that other threads can add to while waitFor reads it from the test thread.
		final List<String> events = new CopyOnWriteArrayList<String>();
		HttpDownloadNotify listener = new HttpDownloadNotify() {
			public void HttpDownloadEventNotify(int type, int sub, Object id) { events.add("progress " + id); }
			public void httpDownloadTaskBegin(int type, long id) { events.add("begin " + id); }
			public void httpDownloadEnd(int type, long id) { events.add("end " + id); }
			public void httpDownloadError(int type, long id) { events.add("error " + id); }
			// Answers yes only for type 2, so only interest in video downloads is declared.
			public boolean IsHttpDownloadInterested(int type) { return type == 2; }
		};
		// The listener is removed in finally because the receiver is a singleton and would
		// otherwise keep it for later tests, even after a failed wait.
		DownloadEventReceiver.getInstance().RegisiterHttpDownloadEventListener(listener);
		try {
			DownloadManager.getInstance().AddTask("pv5004", Backend.FILES_URL + "cover_blue.png", "山海奇谈 主线第一章", "", 5004, 0);
			waitFor("the end", () -> events.contains("end 5004"));
		} finally {
			DownloadEventReceiver.getInstance().UnRegisiterHttpDownloadEventListener(listener);
		}
		// Status 3 is the one the task holds once the end event has come; a begin and a progress
		// event came before it and no error.
		assertEquals(3, video(5004).getTaskStatus());
		assertTrue(events.contains("begin 5004") && events.contains("progress 5004") && !events.contains("error 5004"));
		// The file is named after the code given to AddTask: pv5004 becomes
		// …/MP4Cache/pv5004.data.
		assertTrue(video(5004).getLocalVideoUrl().endsWith("MP4Cache/pv5004.data"));
		assertArrayEquals(clip(), Files.readAllBytes(new File(video(5004).getLocalVideoUrl()).toPath()));
		assertEquals(100, video(5004).getDownloadPercent());
	}

	@Test
	public void aPausedTaskResumesFromWhereItStopped() throws Exception {
		// The task is added with an empty URL and paused at once by cancelItem; the file is only
		// touched after the task's AsyncTask has finished.
		DownloadManager.getInstance().AddTask("pv5005", "", "山海奇谈 隐藏宝箱", "", 5005, 0);
		DownloadTask task = video(5005);
		DownloadManager.getInstance().cancelItem(task);
		waitFor("the pause", () -> task.getDownloadObj().getStatus() == AsyncTask.Status.FINISHED);
		// 6 is the status a paused task keeps.
		assertEquals(6, task.getTaskStatus());
		// what was fetched before the pause: 20000 bytes (zeros here, so that a fetch from 0 would show)
		File file = new File(task.getLocalVideoUrl());
		// The file is truncated and refilled, so its length of 20000 is what the resume starts
		// from, whatever the first run wrote.
		try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
			f.setLength(0);
			f.write(new byte[20000]);
		}

		// A paused task's row button reads 继续, and clicking it restarts the download on the same
		// file.
		DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		View row = row(list(a, 0), "山海奇谈 隐藏宝箱");
		assertEquals("继续", ((TextView) row.findViewById(R.id.id_downloaditem_btn)).getText().toString());
		row.findViewById(R.id.id_downloaditem_btn).performClick();
		waitFor("the rest", () -> task.getTaskStatus() == 3);

		byte[] clip = clip(), got = Files.readAllBytes(file.toPath());
		// The result is exactly the clip's length: the tail overwrote from 19999 on instead of
		// being appended after the 20000 kept bytes.
		assertEquals(clip.length, got.length);
		// the request asked for bytes=19999-: the first 19999 bytes stay as they were
		assertArrayEquals(new byte[19999], Arrays.copyOf(got, 19999));
		// Example: byte 19999, the last of the kept zeros, is overwritten by clip[19999], and
		// every byte from there to the end matches the clip.
		assertArrayEquals(Arrays.copyOfRange(clip, 19999, clip.length), Arrays.copyOfRange(got, 19999, got.length));
	}

	@Test
	public void theManagerListsTasksByTypeAndDeletesACheckedOneWithItsFile() {
		DownloadManager.getInstance().AddTask("pv5001", "", "星际远征 新手开局教学", "", 5001, 0);
		// The second AddTask form, with a category and a package name, adds a game task, so the
		// two pages have different contents.
		DownloadManager.getInstance().AddTask(Backend.FILES_URL + "game_101.apk", "", "Game One", "动作", 9101, "com.example.gameone");
		// getStatus(1, 9101) reads the game task; type 1 is the one that list() pairs with page 1.
		waitFor("both files", () -> video(5001).getTaskStatus() == 3
				&& DownloadManager.getInstance().getStatus(1, 9101) == 3);
		File file = new File(video(5001).getLocalVideoUrl());
		assertTrue(file.exists());

		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// Starting with true opens the manager on page 1, the games page, as the ViewPager check
		// confirms.
		StartActivityUtils.startDownloadActivity(from, true);
		DownloadActivity a = follow(from, DownloadActivity.class);
		assertEquals(1, ((ViewPager) a.findViewById(R.id.download_info_viewpager)).getCurrentItem());
		// The finished game offers 安装, and the video is absent from the games page.
		assertEquals("安装", ((TextView) row(list(a, 1), "Game One").findViewById(R.id.id_downloaditem_btn)).getText().toString());
		assertNull(row(list(a, 1), "星际远征 新手开局教学"));
		View videoRow = row(list(a, 0), "星际远征 新手开局教学");
		assertEquals("播放", ((TextView) videoRow.findViewById(R.id.id_downloaditem_btn)).getText().toString());
		// Playing a finished video starts the player with video_islocal set and the local file
		// path as video_code.
		videoRow.findViewById(R.id.id_downloaditem_btn).performClick();
		Intent play = shadowOf(a).getNextStartedActivity();
		assertTrue(play.getBooleanExtra("video_islocal", false));
		assertEquals(file.getPath(), play.getStringExtra("video_code"));

		// The more button opens a popup whose editor item switches on edit mode, which shows the
		// delete bar.
		a.findViewById(R.id.id_download_more).performClick();
		shadowOf(a.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.download_manager_editor).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.delete_layout).getVisibility());
		// In edit mode a row click checks the row, and the delete bar removes the checked tasks.
		row(list(a, 0), "星际远征 新手开局教学").performClick();
		a.findViewById(R.id.delete_layout).performClick();

		// The video task leaves the manager at once and the game task stays; the file disappears
		// later, hence the wait.
		assertNull(video(5001));
		assertNotNull(row(list(a, 1), "Game One"));
		assertNull(row(list(a, 0), "星际远征 新手开局教学"));
		waitFor("the file deleted", () -> !file.exists());
	}

	@Test
	public void batchDownloadAddsTheCheckedVideos() {
		BatchDownloadUtils.getInstance().getData(1, 101);
		// The screen is opened only after two new videos are counted, so its list is filled when
		// it is laid out.
		waitFor("the new videos", () -> BatchDownloadUtils.getInstance().getNewVideoNum() == 2);
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		StartActivityUtils.startBatchDownlaodActivity(from);
		BatchDownloadActivity a = follow(from, BatchDownloadActivity.class);
		// Laid out so that getChildAt returns rows; child 1 is the row that is checked.
		ListView list = laidOut((ListView) a.findViewById(R.id.batch_listview));
		list.getChildAt(1).findViewById(R.id.batch_download_checkbox).performClick();
		assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.batch_download_checkbox)).isChecked());
		// Download-all adds only the checked video, 2102, and not 2101; it then opens
		// DownloadActivity and finishes the batch screen.
		a.findViewById(R.id.downlaod_all_btn).performClick();

		follow(a, DownloadActivity.class);
		assertTrue(a.isFinishing());
		assertNull(video(2101));
		assertEquals("Game One boss guide", video(2102).getTitle());
	}

	@Test
	public void anUnfinishedTaskComesBackPausedAfterARestart() {
		DownloadManager.getInstance().AddTask("pv5002", "", "星际远征 舰队搭配", "", 5002, 0);
		// a new process: the manager loads the tasks kept in the downloadCache table
		DownloadEventReceiver.getInstance().UnRegisiterHttpDownloadEventListener(DownloadManager.getInstance());
		ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
		// A task that never finished comes back with status 6, the paused state.
		assertEquals(6, video(5002).getTaskStatus());
	}

	/** The system's download manager, whose download has put the file in place. */
	@Implements(android.app.DownloadManager.class)
	public static class SystemDownloads extends ShadowDownloadManager {
		/**
		 * Set by the test before the completion broadcast; query reads it, so it must be set
		 * before the app queries.
		 */
		static File file;

		@Implementation
		protected Cursor query(android.app.DownloadManager.Query q) {
			// Every query gets one row with the file's path and the APK media type, whatever it
			// asks for.
			MatrixCursor c = new MatrixCursor(new String[] { android.app.DownloadManager.COLUMN_LOCAL_FILENAME,
					android.app.DownloadManager.COLUMN_MEDIA_TYPE });
			c.addRow(new Object[] { file.getPath(), "application/vnd.android.package-archive" });
			return c;
		}
	}

	@Test
	@Config(shadows = SystemDownloads.class)
	public void aGameTheSystemDownloadedIsOfferedForInstall() throws Exception {
		// The game page for game_id 101; its download button appears once the list has loaded.
		InterGameActivity a = Robolectric.buildActivity(InterGameActivity.class, new Intent().putExtra("game_id", 101)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.id_game_inter_list);
		waitFor("the game", () -> laidOut(list).findViewById(R.id.game_download) != null);
		TextView button = (TextView) list.findViewById(R.id.game_download);
		button.performClick();
		assertEquals("下载中...", button.getText().toString());
		// The click adds an entry to Utils.downloadList, taken here as its last element.
		DownloadApk apk = Utils.downloadList.get(Utils.downloadList.size() - 1);
		SystemDownloads.file = File.createTempFile("game_101", ".apk");
		// A completion broadcast with that entry's id makes the app query the download manager,
		// which SystemDownloads answers, and start an install of the returned file.
		a.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, apk.getId()));
		waitFor("the install offered", () -> "安装游戏".equals(button.getText().toString()));
		Intent install = shadowOf(a.getApplication()).getNextStartedActivity();
		assertEquals(Uri.fromFile(SystemDownloads.file), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The finished entry is removed from downloadList.
		assertFalse(Utils.downloadList.contains(apk));
	}

	/** The list of the manager's page (0 videos, 1 games), laid out. */
	private static ListView list(DownloadActivity a, int page) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.download_info_viewpager);
		// The change is made without animation. The pager may keep neighbouring pages as children,
		// so the page is found by its adapter's show type rather than by child index.
		pager.setCurrentItem(page, false);
		waitFor("the page", () -> pager.getChildCount() > 0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView l = (ListView) pager.getChildAt(i).findViewById(R.id.download_listview);
			ListAdapter ad = l.getAdapter();
			// A list with headers or footers wraps its adapter, which is unwrapped here to reach
			// DownloadMgrListViewAdapter.
			if (ad instanceof WrapperListAdapter) ad = ((WrapperListAdapter) ad).getWrappedAdapter();
			// Page 0 holds show type 2 (videos) and page 1 holds show type 1 (games).
			if (((DownloadMgrListViewAdapter) ad).getnCurShowType() == (page == 0 ? 2 : 1)) return laidOut(l);
		}
		throw new AssertionError("no page " + page);
	}

	static ListView laidOut(ListView l) {
		// A fixed 480×800 size, so the list creates row views for what fits; rows beyond 800
		// pixels are not children.
		l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		l.layout(0, 0, 480, 800);
		return l;
	}

	/** The row showing the title, or null. */
	private static View row(ViewGroup list, String title) {
		// Only the laid-out children are searched, so a row that does not fit on screen also gives
		// null.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.id_downloaditem_title);
			if (t != null && title.equals(t.getText().toString())) return list.getChildAt(i);
		}
		return null;
	}
}
