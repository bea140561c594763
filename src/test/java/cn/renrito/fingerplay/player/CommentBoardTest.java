/*
 * Covers the comment page of a video (CommentAcivity) and the comment board of an uploader
 * (UpCommentActivity). It uses VideoPlayTest's helpers for starting screens, logging in and
 * checking lists, and checks the results in VideoRoutes' data. Screens are opened through
 * VideoPlayTest, which records them in its static opened list; close() destroys and empties that
 * list after each test. board() opens a board the way the app does, from a plain activity through
 * StartActivityUtils. bridge() calls the page's JavaScript interface by method name, as the
 * board's own script would.
 */
package cn.renrito.fingerplay.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.renrito.fingerplay.AppTestBase;
import cn.renrito.fingerplay.activity.CommentAcivity;
import cn.renrito.fingerplay.activity.LoginActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.activity.UpCommentActivity;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;
import cn.sharesdk.framework.ShareSDK;
import standin.Backend;
import standin.VideoRoutes;

public class CommentBoardTest extends AppTestBase {

	/**
	 * The screens would otherwise stay alive and keep listening to shared request results. The
	 * list is cleared so the next test does not destroy them a second time.
	 */
	@After
	public void close() {
		for (ActivityController<?> c : VideoPlayTest.opened) c.pause().stop().destroy();
		VideoPlayTest.opened.clear();
	}

	@Test
	public void aCommentWrittenOnTheCommentPageAppearsAndALikeAndAShareCount() throws Exception {
		// The extra "video_detail" carries the video id 5005.
		CommentAcivity a = VideoPlayTest.start(CommentAcivity.class, new Intent().putExtra("video_detail", 5005));
		ListView list = (ListView) a.findViewById(R.id.video_comment_listview);
		((EditText) a.findViewById(R.id.video_comment_text)).setText("宝箱第三个在哪");
		a.findViewById(R.id.video_comment_send).performClick();
		waitFor("the comment in the list", () -> VideoPlayTest.lists(list, "宝箱第三个在哪"));
		assertEquals("", ((EditText) a.findViewById(R.id.video_comment_text)).getText().toString());
		// v is the backend's live object, so it shows later changes. The like and share counts are
		// read before the clicks.
		JSONObject v = VideoRoutes.video(Backend.get(), 5005);
		int up = v.getIntValue("up"), shares = v.getIntValue("share");
		// Makes the share report success, which is the outcome that gets counted.
		ShareSDK.outcome = ShareSDK.COMPLETE;
		a.findViewById(R.id.video_comment_game_like).performClick();
		a.findViewById(R.id.video_comment_game_share).performClick();
		// Each count must rise by exactly one.
		waitFor("the like and share counted", () -> v.getIntValue("up") == up + 1 && v.getIntValue("share") == shares + 1);

		// an empty comment is refused and leaves no loading overlay behind
		a.findViewById(R.id.video_comment_send).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.player_comment_loading_view).getVisibility());
		// closed, the page hears no more of the network or the data tasks
		VideoPlayTest.closeLast();
		assertFalse(VideoPlayTest.listens(a));
	}

	static UpCommentActivity board(int up) {
		// A plain activity serves as the origin, so the test can read the intent that
		// StartActivityUtils starts from it.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		StartActivityUtils.startUpCommentAxctivity(from, up, "阿飞解说");
		return VideoPlayTest.next(from, UpCommentActivity.class);
	}

	static WebView page(UpCommentActivity a) {
		return ((PullToRefreshWebView) a.findViewById(R.id.up_comment_webview)).getRefreshableView();
	}

	/** Calls the page's bridge object as the page's script would. */
	static void bridge(UpCommentActivity a, String method, String... args) throws Exception {
		// Every argument is typed as String, so the name and the number of arguments pick the
		// method. getMethod finds only public methods. The cast to Object[] spreads the arguments
		// instead of passing the array as one argument.
		Object js = shadowOf(page(a)).getJavascriptInterface("gulutv_js");
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		Method m = js.getClass().getMethod(method, types);
		m.setAccessible(true);
		m.invoke(js, (Object[]) args);
	}

	@Test
	public void aReplyOnTheUploadersBoardIsPostedAndPrepended() throws Exception {
		VideoPlayTest.login(8201);
		UpCommentActivity a = board(7001);
		// The board page is the uploader's index page with the uploader's id in the u parameter.
		assertTrue(shadowOf(page(a)).getLastLoadedUrl().contains("userindex.html?u=7001"));
		assertOnlyItsOwnSiteLoadsInPlace(page(a));
		bridge(a, "reply", "0", "回复 阿飞解说");
		EditText text = (EditText) a.findViewById(R.id.up_edittext_write);
		waitFor("the reply hint", () -> "回复 阿飞解说".equals(String.valueOf(text.getHint())));
		text.setText("期待下一期");
		a.findViewById(R.id.up_textview_send).performClick();
		waitFor("the reply on the page", () -> shadowOf(page(a)).getLastLoadedUrl().startsWith("javascript:prependFirst("));
		assertTrue(shadowOf(page(a)).getLastLoadedUrl().contains("期待下一期"));
		// The backend keeps each uploader's board newest first, so index 0 is the reply just sent.
		assertEquals("期待下一期", VideoRoutes.board.get(7001).get(0).getString("content"));
	}

	@Test
	public void aGuestsReplyGoesOnAfterTheLogin() {
		UpCommentActivity a = board(7002);
		((EditText) a.findViewById(R.id.up_edittext_write)).setText("你好");
		a.findViewById(R.id.up_textview_send).performClick();
		// The guest's send opens the login screen and records the origin in Utils.fromActivity;
		// nothing reaches the board yet.
		assertEquals(13, Utils.fromActivity);
		assertNull(VideoRoutes.board.get(7002));
		// The QQ login then completes, and the screen sends the held reply without another click.
		ShareSDK.outcome = ShareSDK.COMPLETE;
		VideoPlayTest.next(a, LoginActivity.class).findViewById(R.id.id_login_qq).performClick();
		waitFor("the reply after the login", () -> VideoRoutes.board.get(7002) != null);
		assertEquals("你好", VideoRoutes.board.get(7002).get(0).getString("content"));
	}
}
