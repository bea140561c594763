/*
 * Runs Robolectric tests of private chat between the app, logged in as 7001, and ChatServer's
 * client for 5001. Most tests go through start(), which launches the app, waits for the chat gate
 * to accept it and creates the 5001 client once for the whole class. Text goes out through
 * TalkActivity's send button and comes back through star.send. The tests then check the screens,
 * DBManager's local store and the server's inbox. One test skips the app and drives
 * TcpConnectionPool against a loopback ServerSocket.
 */
package cn.renrito.fingerplay.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calnerix.social.ConnectionEventHandler;
import com.calnerix.social.TcpConnectionPool;
import com.calnerix.socket.manager.DBManager;
import com.calnerix.socket.manager.SocketManager;
import com.calnerix.socket.manager.adapter.MessageData;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.renrito.fingerplay.AppTestBase;
import cn.renrito.fingerplay.activity.MainActivity;
import cn.renrito.fingerplay.activity.PrivateMessageActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.activity.SelectPersonActivity;
import cn.renrito.fingerplay.activity.TalkActivity;
import cn.renrito.fingerplay.activity.WelcomeActivity;
import cn.renrito.fingerplay.mycenter.util.SaveDataType;
import cn.renrito.fingerplay.mycenter.util.SharedPreferceUtil;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;
import standin.Backend;
import standin.ChatServer;

/** Private messages between user 7001 (the app) and the star 5001 whom 7001 follows (the stand-in's own client). */
public class ChatTest extends AppTestBase {

	/**
	 * Kept across tests, so its received list also holds earlier tests' messages; the checks use
	 * contains, which tolerates that.
	 */
	private static ChatServer.Client star;

	/** Starts the app logged in as 7001 and waits until the chat server's gate has accepted it. */
	private static MainActivity start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Utils.isTalkOpen = Utils.isTalkListOpen = false; // earlier tests' chat screens are never destroyed
		// Maps the key saved below as save_user_key to user 7001 in Backend's user table.
		Backend.users.put("key7001", 7001);
		SharedPreferceUtil.saveDataByType(app, "save_guide_version", "4", SaveDataType.INT);
		SharedPreferceUtil.saveDataByType(app, "save_user_id", "7001", SaveDataType.INT);
		SharedPreferceUtil.saveDataByType(app, "save_user_key", "key7001", SaveDataType.STRING);
		WelcomeActivity w = launch(WelcomeActivity.class, null);
		// Once the welcome screen finishes, follow asserts that MainActivity is the activity it
		// started.
		waitFor("the start cover to pass", w::isFinishing);
		MainActivity main = follow(w, MainActivity.class);
		// guest() reset this flag, so only this start's connection can set it.
		waitFor("the chat server to accept", () -> Utils.isHasConnect);
		if (star == null) star = new ChatServer.Client(5001);
		return main;
	}

	/**
	 * Returns talk so a call can chain on follow(...), as the first test does.
	 */
	private static TalkActivity send(TalkActivity talk, String text) {
		((EditText) talk.findViewById(R.id.talk_edit_text)).setText(text);
		talk.findViewById(R.id.send_message).performClick();
		return talk;
	}

	@Test
	public void aMessageFromTalkReachesTheOtherUserAndTheReplyIsShownAndStored() throws Exception {
		MainActivity main = start();
		main.findViewById(R.id.me_page_layout).performClick();
		main.findViewById(R.id.my_letter_layout).performClick();
		PrivateMessageActivity list = follow(main, PrivateMessageActivity.class);
		list.findViewById(R.id.id_top_bar_text_right).performClick();
		JSONArray ups = Backend.get().obj("tabs/feed").getJSONObject("follows").getJSONObject("7001").getJSONArray("ups");
		// Adds 7001 at index 0 of 7001's own followed list, so the select list shows 7001 first.
		ups.add(0, 7001); // for a moment, 7001 follows themself
		SelectPersonActivity select = follow(list, SelectPersonActivity.class);
		waitFor("the followed people", () -> allText(select).contains("Player Seven | ") && allText(select).contains("Star Ann"));
		// The Integer cast removes the element 7001, not the item at index 7001.
		ups.remove((Integer) 7001);
		ListView people = (ListView) select.findViewById(R.id.select_person_list);
		// The first row after the headers is 7001, whom the app refuses as a chat partner.
		people.getChildAt(people.getHeaderViewsCount()).findViewById(R.id.my_attention_person_layout).performClick();
		assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
		// The next row is 5001.
		people.getChildAt(people.getHeaderViewsCount() + 1).findViewById(R.id.my_attention_person_layout).performClick();
		TalkActivity talk = send(follow(select, TalkActivity.class), "hello star");
		waitFor("the star's client to get the push", () -> star.received.contains("hello star"));
		star.send(7001, "hi seven");
		waitFor("the reply on the talk screen", () -> allText(talk).contains("hi seven"));
		List<String> stored = new ArrayList<String>();
		// Both sides of the exchange must be in the local store.
		for (MessageData m : DBManager.getData(1, 10, Integer.MAX_VALUE)) stored.add(m.data);
		assertTrue(stored.containsAll(Arrays.asList("hello star", "hi seven")));
		// The inbox for 7001 empties only after the app acknowledges each push.
		waitFor("the pushes acknowledged", () -> ChatServer.inbox.get(7001L).isEmpty());
	}

	@Test
	public void theConversationListShowsThePartnerWithTheLastTextAndANewMessageUpdatesIt() throws Exception {
		MainActivity main = start();
		star.send(7001, "first words");
		waitFor("the Me tab's new-message hint", () -> "您有新的消息...".equals(((TextView) main.findViewById(R.id.has_new_message_tip)).getText().toString()));
		main.findViewById(R.id.me_page_layout).performClick();
		main.findViewById(R.id.my_letter_layout).performClick();
		Activity list = follow(main, PrivateMessageActivity.class);
		// allText joins texts with " | ", so the partner's name must sit directly before the last
		// text.
		waitFor("the partner and the last text", () -> allText(list).contains("Star Ann | first words"));
		star.send(7001, "newer words");
		waitFor("the row updated", () -> allText(list).contains("Star Ann | newer words"));

		SwipeMenuListView rows = ((PullToRefreshSwipeMenuListView) list.findViewById(R.id.id_private_message_list)).getRefreshableView();
		View row = rows.getChildAt(rows.getHeaderViewsCount());
		float y = row.getTop() + row.getHeight() / 2f;
		// A touch at x 200 moved to 120 and then 40 at the row's middle height drags it 160 px
		// left, opening its swipe menu.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 200 }, { MotionEvent.ACTION_MOVE, 120 }, { MotionEvent.ACTION_MOVE, 40 }, { MotionEvent.ACTION_UP, 40 } })
			rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], y, 0));
		ArrayList<View> delete = new ArrayList<View>();
		row.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
		delete.get(0).performClick();
		assertFalse(allText(list).contains("Star Ann"));
		// A fresh list screen reads from storage, so the deletion must have been stored.
		Activity again = launch(PrivateMessageActivity.class, null);
		waitFor("the stored list", () -> !again.findViewById(R.id.id_loading_view).isShown());
		assertFalse(allText(again).contains("Star Ann"));
	}

	@Test
	public void aFrameHeadNoFrameCanHaveEndsTheConnection() throws Exception {
		// Port 0 lets the system pick a free port; the socket is bound to loopback.
		try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			TcpConnectionPool pool = new TcpConnectionPool();
			pool.startPool();
			List<String> events = new CopyOnWriteArrayList<String>();
			pool.startConnection(1, peer.getInetAddress(), peer.getLocalPort(), new ConnectionEventHandler() {
				public void handleConnect(boolean result) { events.add("connect " + result); }
				public void handleDisconnect() { events.add("disconnect"); }
				public boolean handleData(byte[] data, int size) { return events.add("data"); }
			}, 0);
			try (Socket s = peer.accept()) {
				byte[] head = new byte[16];
				// Bytes 0 to 3 are ff ff ff 7f. Read as a little-endian int, that gives 0x7FFFFFFF
				// (Integer.MAX_VALUE); the other twelve bytes stay zero.
				head[0] = head[1] = head[2] = (byte) 0xff;
				head[3] = 0x7f;
				s.getOutputStream().write(head);
				waitFor("the disconnect", () -> events.contains("disconnect"));
			}
			// Exactly these two events are expected: handleData must never run.
			assertEquals(Arrays.asList("connect true", "disconnect"), events);
			pool.stopPool();
		}
	}

	@Test
	public void aCode2ReplyMakesTheClientResendWithTheServersKey() throws Exception {
		MainActivity main = start();
		DBManager.targetID = "5001";
		StartActivityUtils.startTalkActivity(main, 5001, "Star Ann", "");
		// Starts the local key at 1000; after the code-2 reply and resend, it must be below that.
		SocketManager.getInstance().sendKey = 1000;
		send(follow(main, TalkActivity.class), "once more");
		waitFor("the resent message to arrive", () -> star.received.contains("once more"));
		assertTrue(SocketManager.getInstance().sendKey < 1000);
	}

	@Test
	public void theTalkScreenShowsTheLastPageOfTheStoredHistory() throws Exception {
		MainActivity main = start();
		star.send(7001, "the oldest");
		// Stored times have one-second resolution; the pause gives the oldest line an earlier time
		// than the ten that follow.
		Thread.sleep(1100); // stored times are in seconds
		for (int i = 0; i < 10; i++) star.send(7001, "later " + i);
		DBManager.targetID = "5001";
		// Waits until the last line is stored before the talk screen loads its history.
		waitFor("the lines stored", () -> DBManager.getData(1, 10, Integer.MAX_VALUE).stream().anyMatch(m -> "later 9".equals(m.data)));
		StartActivityUtils.startTalkActivity(main, 5001, "Star Ann", "");
		TalkActivity talk = follow(main, TalkActivity.class);
		// Eleven lines are stored. The screen must show "later 0" and leave out "the oldest".
		assertTrue(allText(talk).contains("later 0") && !allText(talk).contains("the oldest"));
	}
}
