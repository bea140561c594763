/*
 * Drives SearchActivity: keyword suggestions while typing, separate video and game result tabs
 * with paging, opening a game or a video from the results, and a search history that persists
 * across activity instances. The helpers read the lists behind the adapters and the two tab
 * labels. search() clears both labels before searching, so its wait only passes once the new
 * results have set them.
 */
package cn.renrito.fingerplay.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.renrito.fingerplay.AppTestBase;
import cn.renrito.fingerplay.activity.HotGameActivity;
import cn.renrito.fingerplay.activity.MainActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.activity.SearchActivity;
import cn.renrito.fingerplay.activity.VideoPlayExActivity;
import cn.renrito.fingerplay.adapter.SearchListViewAdapter;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.domain.SearchItem;
import cn.renrito.fingerplay.domain.SearchResultItem;
import cn.renrito.fingerplay.logic.DataOSCache;

public class SearchTest extends AppTestBase {

	private static SearchListViewAdapter adapter(SearchActivity s, int listId) {
		// The list has header or footer views, so ListView wraps the real adapter in a
		// HeaderViewListAdapter; unwrapping it reaches the SearchListViewAdapter.
		return (SearchListViewAdapter) ((HeaderViewListAdapter) ((ListView) s.findViewById(listId)).getAdapter()).getWrappedAdapter();
	}

	private static List<String> keywords(SearchActivity s) {
		List<String> names = new ArrayList<String>();
		// Reads the adapter's backing list, which includes history entries and the trailing clear
		// or placeholder entry.
		for (SearchItem i : adapter(s, R.id.id_search_list).allSearchItemList) names.add(i.getsItemName_ch());
		return names;
	}

	private static List<String> games(SearchActivity s) {
		List<String> names = new ArrayList<String>();
		for (SearchResultItem i : adapter(s, R.id.search_result_game_listview).allSearchResultItemList) names.add(i.getName());
		return names;
	}

	private static String tabs(SearchActivity s) {
		// Joins both labels with a space, e.g. "视频(1) 游戏(1)".
		return ((TextView) s.findViewById(R.id.video_result_message)).getText() + " "
				+ ((TextView) s.findViewById(R.id.game_result_message)).getText();
	}

	private static void search(SearchActivity s, String key) {
		((TextView) s.findViewById(R.id.video_result_message)).setText("");
		((TextView) s.findViewById(R.id.game_result_message)).setText("");
		((EditText) s.findViewById(R.id.id_edit_text_content)).setText(key);
		s.findViewById(R.id.id_search_search).performClick();
		// Splitting on "(" gives 3 parts only when both labels hold a count: "视频(10) 游戏(10)"
		// splits into 3, while two cleared labels leave a single part.
		waitFor("results for " + key, () -> tabs(s).split("\\(").length == 3);
	}

	private static void back(SearchActivity s) {
		s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void searchFromTheMainScreenShowsMatchingGamesAndVideos() {
		MainActivity main = launch(MainActivity.class, null);
		// The search screen is only opened once this cache entry exists, so that typing can
		// produce suggestions.
		waitFor("the keyword dictionary", () -> DataOSCache.GetInstance().GetFromCache(9, 3) != null);
		main.findViewById(R.id.main_top_search_layout).performClick();
		SearchActivity s = follow(main, SearchActivity.class);

		((EditText) s.findViewById(R.id.id_edit_text_content)).setText("gamet");
		// Typing alone, without pressing search, fills the suggestion list.
		assertEquals("[Game Two, Game Three]", keywords(s).toString());
		((ListView) s.findViewById(R.id.id_search_list)).performItemClick(null, 1 + 1, 1);
		waitFor("the chosen keyword's results", () -> tabs(s).equals("视频(1) 游戏(1)"));
		assertEquals("[Game Three]", games(s).toString());

		search(s, "game");
		assertEquals("视频(10) 游戏(10)", tabs(s));
		// The tab reports 10 games, but the first page holds 8; onLoadMore fetches the other 2.
		assertEquals(8, games(s).size());
		s.onLoadMore(s.findViewById(R.id.search_result_game_listview));
		waitFor("the second page", () -> games(s).size() == 10);
		assertTrue(games(s).toString(), games(s).contains("Game Ten"));

		ListView gameList = (ListView) s.findViewById(R.id.search_result_game_listview);
		// Position 1 + 2 is index 2, the third game, which has id 103.
		gameList.performItemClick(null, 1 + 2, 2);
		Intent game = shadowOf(s).getNextStartedActivity();
		assertEquals(HotGameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(103, game.getIntExtra("game_id", 0));

		waitFor("the video grid", () -> s.findViewById(R.id.id_search_result_video_gridview) != null);
		GridView grid = (GridView) s.findViewById(R.id.id_search_result_video_gridview);
		waitFor("the videos", () -> grid.getAdapter().getCount() == 8);
		MainHotsLViewItem first = (MainHotsLViewItem) grid.getAdapter().getItem(0);
		assertEquals("Game One Boss Fight", first.getVideoTitle());
		// the grid's cells show this search's videos, not the last one's
		waitFor("the first cell", () -> grid.getChildCount() > 0 && "Game One Boss Fight".equals(
				((TextView) grid.getChildAt(0).findViewById(R.id.id_normal_grid_video_title)).getText().toString()));
		// The grid has no header, so position 0 is the first video.
		grid.performItemClick(null, 0, 0);
		Intent video = shadowOf(s).getNextStartedActivity();
		assertEquals(VideoPlayExActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(2001, video.getIntExtra("video_id", 0));
		assertEquals("vc2001", video.getStringExtra("video_code"));
		// Loading more on the video list grows the grid from 8 to 10.
		s.onLoadMore(s.findViewById(R.id.search_result_video_listview));
		waitFor("the second video page", () -> grid.getAdapter().getCount() == 10);
		// Switching back to the game tab shows the game list and hides the video list.
		s.findViewById(R.id.first_game_layout).performClick();
		assertEquals(View.VISIBLE, gameList.getVisibility());
		assertEquals(View.GONE, s.findViewById(R.id.search_result_video_listview).getVisibility());

		search(s, "no-such-thing");
		assertEquals("视频(0) 游戏(0)", tabs(s));
	}

	@Test
	public void historyIsKeptWithoutDuplicatesDeletedAndCleared() {
		ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
		search(c.get(), "Game One");
		// Differs from the earlier search only in case. The history keeps a single "Game One",
		// with the spelling first entered.
		search(c.get(), "game one");
		search(c.get(), "Speed");
		back(c.get());
		// Newest first, with the clear entry always last.
		assertEquals("[Speed, Game One, 清空搜索记录]", keywords(c.get()).toString());
		c.pause().stop().destroy();

		// A fresh instance shows the same history, so it is stored outside the activity.
		c = Robolectric.buildActivity(SearchActivity.class).setup();
		SearchActivity s = c.get();
		assertEquals("[Speed, Game One, 清空搜索记录]", keywords(s).toString());
		ListView list = (ListView) s.findViewById(R.id.id_search_list);
		waitFor("the history rows", () -> list.findViewById(R.id.id_textid_del) != null);
		// findViewById returns the first match, which is the row for Speed; using that row puts
		// its text in the box.
		list.findViewById(R.id.id_textid_use).performClick();
		assertEquals("Speed", ((EditText) s.findViewById(R.id.id_edit_text_content)).getText().toString());
		back(s);
		// Deletes the first row, Speed, leaving Game One.
		list.findViewById(R.id.id_textid_del).performClick();
		assertEquals("[Game One, 清空搜索记录]", keywords(s).toString());

		// Index 1 is now the clear entry. Its dialog's negative button clears the history, which
		// leaves a single placeholder entry.
		list.performItemClick(null, 1 + 1, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_negative_button).performClick();
		assertEquals("[暂无搜索记录]", keywords(s).toString());
		c.pause().stop().destroy();
		// The cleared state also holds for a new instance.
		assertEquals("[暂无搜索记录]", keywords(Robolectric.buildActivity(SearchActivity.class).setup().get()).toString());
	}

	@Test
	public void anEmptyKeywordIsRefusedAndListedCharactersAreDropped() {
		SearchActivity s = launch(SearchActivity.class, null);
		// With an empty box the search is refused by a toast, and the keyword list stays on
		// screen.
		s.findViewById(R.id.id_search_search).performClick();
		assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
		assertTrue(s.findViewById(R.id.id_search_list).isShown());

		EditText box = (EditText) s.findViewById(R.id.id_edit_text_content);
		// #, (, ) and / are dropped as they are typed, so "a#b(c)/d" becomes "abcd" and a toast is
		// shown.
		box.setText("a#b(c)/d");
		assertEquals("abcd", box.getText().toString());
		assertEquals("不能输入特殊字符", ShadowToast.getTextOfLatestToast());
	}
}
