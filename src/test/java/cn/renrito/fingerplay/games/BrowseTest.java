/*
 * Walks the browse screens opened through open: the game square with paging, heat order and a
 * category popup, albums with paging and row updates, the star list, strategy pages, the old game
 * page and the album page. Each test waits for a list to fill, reads what is shown through grid,
 * allText or the adapters, then clicks and checks the intent the screen starts, through started.
 * JsonMainAlbums is also parsed directly to check how a first page's albums are grouped.
 */
package cn.renrito.fingerplay.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.renrito.fingerplay.activity.CelebrityActivity;
import cn.renrito.fingerplay.activity.HotGameActivity;
import cn.renrito.fingerplay.activity.InterAlbumActivity;
import cn.renrito.fingerplay.activity.InterGameActivity;
import cn.renrito.fingerplay.activity.MainAlbumActivity;
import cn.renrito.fingerplay.activity.MainGameActivity;
import cn.renrito.fingerplay.activity.MainUpActivity;
import cn.renrito.fingerplay.activity.MeActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.activity.StrategyActivity;
import cn.renrito.fingerplay.activity.VideoPlayExActivity;
import cn.renrito.fingerplay.adapter.InterGameTagLViewAdapter;
import cn.renrito.fingerplay.adapter.MainAlbumLViewAdapter;
import cn.renrito.fingerplay.adapter.MainUpLViewAdapter;
import cn.renrito.fingerplay.domain.MainAlbums;
import cn.renrito.fingerplay.json.JsonMainAlbums;
import cn.renrito.fingerplay.ui.XListView;

public class BrowseTest extends GamesTestBase {

	@Test
	public void gameSquareSortsPagesAndOpensAGame() {
		MainGameActivity a = open(MainGameActivity.class, new Intent());
		PullToRefreshGridView ptr = (PullToRefreshGridView) a.findViewById(R.id.id_maingame_listview);
		GridView grid = ptr.getRefreshableView();
		// The first page holds 15 games.
		waitFor("the games", () -> grid.getAdapter().getCount() == 15);
		assertTrue(grid(grid), grid(grid).startsWith("Game One "));

		// pull up: the second and last page, then pulling up is off
		pullUp(ptr);
		waitFor("page 2", () -> grid.getAdapter().getCount() == 17);
		waitFor("the last page", () -> ptr.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);

		// by heat: the game with most videos first, the list replaced
		a.findViewById(R.id.id_main_game_category_hot).performClick();
		// The hot order replaces the list with a fresh first page of 15, led by Game Seventeen.
		waitFor("the hot order", () -> grid(grid).startsWith("Game Seventeen "));
		assertEquals(15, grid.getAdapter().getCount());

		// The first cell in this order is game 117, and it opens HotGameActivity.
		clickItem(grid, 0);
		assertEquals(117, started(a, HotGameActivity.class).getIntExtra("game_id", 0));
	}

	@Test
	public void gameSquareCategoryChangesTheList() {
		MainGameActivity a = open(MainGameActivity.class, new Intent());
		GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.id_maingame_listview)).getRefreshableView();
		waitFor("the games", () -> grid.getAdapter().getCount() == 15);

		a.findViewById(R.id.id_main_game_category_select).performClick();
		// The category picker is a popup whose grid lists 全部 and three categories. Item 1 picks
		// 竞技, which leaves 6 games and puts the name in the menu text.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView categories = (GridView) pop.getContentView().findViewById(R.id.id_main_game_catrgory_gridview);
		assertEquals("全部 / 竞技 / 角色扮演 / 休闲 / ", grid(categories));
		clickItem(categories, 1);
		waitFor("the 竞技 games", () -> grid.getAdapter().getCount() == 6);
		assertTrue(grid(grid), grid(grid).startsWith("Game One "));
		assertEquals("竞技", ((TextView) a.findViewById(R.id.id_main_game_category_menu_text)).getText());
	}

	@Test
	public void albumsShowTheTopAlbumAndOpenThePlayer() {
		MainAlbumActivity a = open(MainAlbumActivity.class, new Intent());
		XListView list = (XListView) a.findViewById(R.id.album_list);
		waitFor("the albums", () -> allText(a).contains("Album F"));
		String shown = allText(a);
		// The first page shows albums up to F but not J; onLoadMore then brings in L.
		assertTrue(shown, shown.contains("Album A") && shown.contains("Album E") && !shown.contains("Album J"));

		a.onLoadMore(list);
		waitFor("page 2", () -> allText(a).contains("Album L"));
		// a later page that lists a shown album again, now with one video more, updates its row
		MainAlbumLViewAdapter rows = (MainAlbumLViewAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		int count = rows.getCount();
		MainAlbums l = (MainAlbums) rows.getItem(count - 1);
		// Example: a last album with n videos, sent again with n+1, is merged rather than added,
		// so getCount stays the same and the last item reports n+1.
		rows.addMoreDate(Arrays.asList(new MainAlbums(l.getId(), l.getAlbumName(), l.getBigImageUrl(), l.getSmallImageUrl(),
				l.getType(), l.getDescription(), l.getVideoCount() + 1, l.getNewVideoNUm())), false, false);
		assertEquals(count, rows.getCount());
		assertEquals(l.getVideoCount() + 1, ((MainAlbums) rows.getItem(count - 1)).getVideoCount());

		// The top image opens the player with type 3 and album_id 301.
		a.findViewById(R.id.id_album_top_image).performClick();
		Intent play = started(a, VideoPlayExActivity.class);
		assertEquals(3, play.getIntExtra("type", 0));
		assertEquals(301, play.getIntExtra("album_id", 0));
	}

	@Test
	public void albumFirstPageWithFewerThanFiveAlbums() {
		JsonMainAlbums one = new JsonMainAlbums();
		// One album gives one entry with an empty list, and three albums still give one entry
		// whose list holds two.
		assertTrue(one.parseJson("{\"total_page\":1,\"albums\":[" + album(1) + "]}"));
		assertEquals(1, one.getAlbums().size());
		assertEquals(0, one.getAlbums().get(0).getList().size());

		JsonMainAlbums three = new JsonMainAlbums();
		assertTrue(three.parseJson("{\"total_page\":1,\"albums\":[" + album(1) + "," + album(2) + "," + album(3) + "]}"));
		assertEquals(1, three.getAlbums().size());
		assertEquals(2, three.getAlbums().get(0).getList().size());
	}

	private static String album(int id) {
		// Builds a minimal album JSON with empty covers and description, one video and no new
		// ones.
		return "{\"album_id\":" + id + ",\"album_name\":\"A" + id + "\",\"big_cover_url\":\"\",\"small_cover_url\":\"\","
				+ "\"description\":\"\",\"video_count\":1,\"newvideo_num\":0}";
	}

	@Test
	public void starsSortAndOpenTheirPages() {
		MainUpActivity a = open(MainUpActivity.class, new Intent());
		XListView list = (XListView) a.findViewById(R.id.main_up_list);
		// the recommended two on top, then the list by followers
		MainUpLViewAdapter adapter = (MainUpLViewAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Ben and Eve, the recommended two, are shown above Fay, who is the adapter's first item
		// by followers.
		waitFor("the stars", () -> adapter.listitem.size() == 10);
		String shown = allText(a);
		assertTrue(shown, shown.indexOf("Star Ben") < shown.indexOf("Star Eve") && shown.indexOf("Star Eve") < shown.indexOf("Star Fay"));
		assertEquals("Star Fay", adapter.listitem.get(0).getUserName());

		a.findViewById(R.id.id_main_up_tag_active).performClick();
		// The active tab reorders the same adapter with Eve first.
		waitFor("the active order", () -> "Star Eve".equals(adapter.listitem.get(0).getUserName()));

		// Eve (user_type 1) opens her star page, Lou (0) his own page
		list.performItemClick(null, 2, 0);
		// Eve at position 2 opens CelebrityActivity with id 5005; Lou at position 3 opens
		// MeActivity with id 5012.
		assertEquals(5005, started(a, CelebrityActivity.class).getIntExtra("celebrity_user_id", 0));
		list.performItemClick(null, 3, 0);
		assertEquals(5012, started(a, MeActivity.class).getIntExtra("user_id", 0));
	}

	@Test
	public void strategyListsSeriesAndOpensAVideo() {
		StrategyActivity a = open(StrategyActivity.class, new Intent().putExtra("game_id", 101));
		// The series grid only exists once the data has arrived.
		waitFor("the series", () -> a.findViewById(R.id.id_gamestrategy_gridview) != null);
		String shown = allText(a);
		assertTrue(shown, shown.contains("Beginner lessons") && shown.contains("第3集") && shown.contains("Hero guides"));
		GridView items = (GridView) a.findViewById(R.id.id_gamestrategy_gridview);
		// Item 1 is video 9002, opened with its code, code9002.
		clickItem(items, 1);
		Intent play = started(a, VideoPlayExActivity.class);
		assertEquals(9002, play.getIntExtra("video_id", 0));
		assertEquals("code9002", play.getStringExtra("video_code"));

		StrategyActivity none = open(StrategyActivity.class, new Intent().putExtra("game_id", 102));
		ListView list = (ListView) none.findViewById(R.id.id_strategy_list);
		// Game 102 has no strategy, so the list gets one row beyond its headers and footers, and
		// that row shows the no-result text.
		waitFor("the no-result row", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		assertTrue(allText(none), allText(none).contains(none.getString(R.string.search_no_result)));
	}

	@Test
	public void oldGamePageShowsTheGameAndItsVideos() {
		InterGameActivity a = open(InterGameActivity.class, new Intent().putExtra("game_id", 101));
		waitFor("the game and its videos", () -> allText(a).contains("Game One Video A"));
		String shown = allText(a);
		assertTrue(shown, shown.contains("Game One | ") && shown.contains("Game One is a team battle game"));
		// The top bar's right text opens StrategyActivity for the same game.
		a.findViewById(R.id.id_top_bar_text_right).performClick();
		assertEquals(101, started(a, StrategyActivity.class).getIntExtra("game_id", 0));
		// the tag menu's rows are let go when the screen closes
		a.findViewById(R.id.id_inter_game_tag).performClick();
		// allTextViews and allSelectImageViews are static lists on the adapter; they fill when the
		// tag menu opens and are empty after closeScreens.
		waitFor("the tag rows", () -> !InterGameTagLViewAdapter.allTextViews.isEmpty());
		closeScreens();
		assertTrue(InterGameTagLViewAdapter.allTextViews.isEmpty() && InterGameTagLViewAdapter.allSelectImageViews.isEmpty());
	}

	@Test
	public void albumPageShowsItsTitle() {
		InterAlbumActivity a = open(InterAlbumActivity.class, new Intent().putExtra("album_title", "Album A"));
		// The title comes straight from the album_title extra.
		assertEquals("Album A", ((TextView) a.findViewById(R.id.id_album_text)).getText().toString());
	}
}
