/*
 * Parses the home-screen JSON into two lists: banner items from head_recomm, and list sections
 * from up to seven named groups. Each group becomes one header MainHotsLViewItem carrying the
 * group's type and title, and its child list holds one item per element of that group's list
 * array. parseJson clears and refills both lists on each call, so the getters return the latest
 * parse. A JSONException in any group except hot_stars stops parsing and returns false, and the
 * groups parsed before it stay in place.
 */
package cn.renrito.fingerplay.json;

import cn.renrito.fingerplay.domain.MainHotViewPagerItem;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 解析主页底部listview
public class JsonMainHotsLViewItem extends JsonBase {
	/**
	 * Banner entries from head_recomm. The list is created on the first parse and cleared, not
	 * replaced, on each later parse, so a list handed to the setter is emptied by the next parse.
	 */
	private List<MainHotViewPagerItem> mainHotViewPagerItems = null;
	/**
	 * Section headers in fixed order: hot_games, hot_stars if it parsed, guess_favorite,
	 * editor_recomm, update_albums, hours_hot, game_videos. When hot_stars is skipped, every later
	 * section moves down one index.
	 */
	private List<MainHotsLViewItem> mainHotsLViewItems = null;
	public JsonMainHotsLViewItem() {
		super();
		nDataTaskItemType = 2;
	}
	
	public List<MainHotViewPagerItem> getMainHotViewPagerItems() {
		return mainHotViewPagerItems;
	}
	public void setMainHotViewPagerItems(
			List<MainHotViewPagerItem> mainHotViewPagerItems) {
		this.mainHotViewPagerItems = mainHotViewPagerItems;
	}
	public List<MainHotsLViewItem> getMainHotsLViewItems() {
		return mainHotsLViewItems;
	}
	public void setMainHotsLViewItems(List<MainHotsLViewItem> mainHotsLViewItems) {
		this.mainHotsLViewItems = mainHotsLViewItems;
	}
	@Override
	public boolean parseJson(String json) {
		try {
			if (mainHotViewPagerItems == null)
				mainHotViewPagerItems = new ArrayList<MainHotViewPagerItem>();
			if (mainHotsLViewItems == null)
				mainHotsLViewItems = new ArrayList<MainHotsLViewItem>();
			// Clearing first means the lists only ever hold what this call read, even when the
			// call fails partway through.
			mainHotViewPagerItems.clear();
			mainHotsLViewItems.clear();
			
			JSONObject jsonObject = new JSONObject(json);
			// 解析主页顶部viewpager
			JSONObject headJsonObject = jsonObject.getJSONObject("head_recomm");
			JSONArray headJsonArray = headJsonObject.getJSONArray("list");

			for (int i = 0; i < headJsonArray.length(); i++) {
				JSONObject q = headJsonArray.getJSONObject(i);
				MainHotViewPagerItem mainHotViewPagerItem = null;
				// related_value is always read as a string first. When Utils.isNumeric accepts it,
				// the int constructor is used; otherwise the string one is. For example "1024" is
				// read again with getInt, while "abc" stays a string. is_recommend is required in
				// both branches.
				if (Utils.isNumeric(q.getString("related_value")) == true) {
						mainHotViewPagerItem = new MainHotViewPagerItem(q.getInt("related_value"), q.getInt("type"), q.getString("picture_url"), q.getString("extend"), q.getString("title"));
						mainHotViewPagerItem.setHotGame(q.getBoolean("is_recommend"));
				}
				else {
					mainHotViewPagerItem = new MainHotViewPagerItem(q.getString("related_value"), q.getInt("type"), q.getString("picture_url"), q.getString("extend"), q.getString("title"));
					mainHotViewPagerItem.setHotGame(q.getBoolean("is_recommend"));
				}

				// Items whose type is greater than Utils.maxType are built but not kept; a type
				// equal to maxType passes.
				if (mainHotViewPagerItem.getType() <= Utils.maxType)
					mainHotViewPagerItems.add(mainHotViewPagerItem);

			}	
			
			// 解析热门游戏分组
			JSONObject hotGamesJsonObject = jsonObject.getJSONObject("hot_games");
			JSONArray hotGamesJsonArray = hotGamesJsonObject.getJSONArray("list");

			// In the header item only the group type and title carry data, and the other slots are
			// empty strings and zeros. Every group below follows the same pattern, with its
			// children attached through setMainHotslist.
			MainHotsLViewItem m = new MainHotsLViewItem(hotGamesJsonObject.getInt("type"), hotGamesJsonObject.getString("title") ,
					"", "", "", 0, 0, 100,
					"", "", "", "", "", 0, "", "", 0, "");
			List<MainHotsLViewItem> mainHotsLViewItemsList = new ArrayList<MainHotsLViewItem>(); 

			
			for (int i = 0; i < hotGamesJsonArray.length(); i++) {
				JSONObject q = hotGamesJsonArray.getJSONObject(i);
				// Each child repeats the group's type and title and fills the slots it has data
				// for. cover_image, icon_url, game_id, video_count, name, newvideo_num and
				// is_recommend are all required, so one missing key aborts the whole parse.
				MainHotsLViewItem m_temp = new MainHotsLViewItem(hotGamesJsonObject.getInt("type"), hotGamesJsonObject.getString("title") ,
						q.getString("cover_image"), q.getString("icon_url"), "", q.getInt("game_id"), q.getLong("video_count"), 100,
						"", q.getString("name"), "", "", "", 0, "", "", q.getInt("newvideo_num"), "");
				m_temp.setHotGame(q.getBoolean("is_recommend"));
				mainHotsLViewItemsList.add(m_temp);
			}

			m.setMainHotslist(mainHotsLViewItemsList);
			// The header is added only after all its children are collected, so a failure inside
			// the loop never leaves a half-filled group in the list.
			mainHotsLViewItems.add(m);
			
			
			// 解析热门UP主分组
			try {
			JSONObject upJsonObject = jsonObject.getJSONObject("hot_stars");
			JSONArray upJsonArray = upJsonObject.getJSONArray("list");

			MainHotsLViewItem m2 = new MainHotsLViewItem(upJsonObject.getInt("type"), upJsonObject.getString("title") ,
					"", "", "", 0, 0, 100,
					"", "", "", "", "", 0, "", "", 0, "");
			List<MainHotsLViewItem> mainHotsLViewItemsList2 = new ArrayList<MainHotsLViewItem>(); 

			
			for (int i = 0; i < upJsonArray.length(); i++) {
				JSONObject q = upJsonArray.getJSONObject(i);
				MainHotsLViewItem m_temp = new MainHotsLViewItem(upJsonObject.getInt("type"), upJsonObject.getString("title") , 
						q.getString("avatar"), "", "", q.getInt("userid"), q.getLong("video_num"), 100,
						"", q.getString("username"), "", "", "", 0, "", "", q.getInt("attention_num"), "");
				// user_type is optional. isNull is true both for a missing key and for JSON null,
				// and in either case setUserType is not called.
				if (q.isNull("user_type") == false)
					m_temp.setUserType(q.getInt("user_type"));
				mainHotsLViewItemsList2.add(m_temp);
			}
			

			m2.setMainHotslist(mainHotsLViewItemsList2);
			mainHotsLViewItems.add(m2);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			// 解析猜你喜欢分组
			JSONObject g_l_JsonObject = jsonObject.getJSONObject("guess_favorite");
			JSONArray g_l_JsonArray = g_l_JsonObject.getJSONArray("list");
			// Guess-favourite children carry only g_icon, v_id, v_name and g_name, and both count
			// slots are fixed at 0.
			MainHotsLViewItem m3 = new MainHotsLViewItem(g_l_JsonObject.getInt("type"), g_l_JsonObject.getString("title") ,
					"", "", "", 0, 0, 100,
					"", "", "", "", "", 0, "", "", 0, "");
			List<MainHotsLViewItem> mainHotsLViewItemsList3 = new ArrayList<MainHotsLViewItem>(); 
			for (int i = 0; i < g_l_JsonArray.length(); i++) {
				JSONObject q = g_l_JsonArray.getJSONObject(i);
				MainHotsLViewItem m_temp = new MainHotsLViewItem(g_l_JsonObject.getInt("type"), g_l_JsonObject.getString("title") , 
						"", q.getString("g_icon"), "", q.getInt("v_id"), 0, 100,
						"", q.getString("v_name"), "", "", "", 0, q.getString("g_name"), "", 0, "");
				mainHotsLViewItemsList3.add(m_temp);
			}
			m3.setMainHotslist(mainHotsLViewItemsList3);
			mainHotsLViewItems.add(m3);
			
			
			// 解析编辑推荐分组
			JSONObject e_r_JsonObject = jsonObject.getJSONObject("editor_recomm");
			JSONArray e_r_JsonArray = e_r_JsonObject.getJSONArray("list");

			MainHotsLViewItem m4 = new MainHotsLViewItem(e_r_JsonObject.getInt("type"), e_r_JsonObject.getString("title") ,
					"", "", "", 0, 0, 100,
					"", "", "", "", "", 0, "", "", 0, "");
			List<MainHotsLViewItem> mainHotsLViewItemsList4 = new ArrayList<MainHotsLViewItem>(); 

			
			for (int i = 0; i < e_r_JsonArray.length(); i++) {
				JSONObject q = e_r_JsonArray.getJSONObject(i);
				// Video children are built the same way for editor_recomm, hours_hot and
				// game_videos. The element's own title key, read from q, fills the name slot, the
				// group title goes first, and video_code fills the last slot.
				MainHotsLViewItem m_temp = new MainHotsLViewItem(e_r_JsonObject.getInt("type"), e_r_JsonObject.getString("title") , 
						q.getString("cover_image"), q.getString("game_icon"), "", q.getInt("video_id"), q.getLong("play"), 100,
						"", q.getString("title"), q.getString("video_time"), q.getString("time_span"), "", 0, "", "", 0, q.getString("video_code"));
				// The resolution flags are optional. When a flag is absent or null, its setter is
				// skipped and the item keeps what the constructor gave it.
				if (q.isNull("is720p") == false) {
					m_temp.setIs720p(q.getBoolean("is720p"));
				}
				if (q.isNull("is1080p") == false) {
					m_temp.setIs1080p(q.getBoolean("is1080p"));
				}
				mainHotsLViewItemsList4.add(m_temp);
			}

			m4.setMainHotslist(mainHotsLViewItemsList4);
			mainHotsLViewItems.add(m4);
			
			
			// 解析最新合集分组 begin 
			JSONObject a_r_JsonObject = jsonObject.getJSONObject("update_albums");
			JSONArray a_r_JsonArray = a_r_JsonObject.getJSONArray("list");

			MainHotsLViewItem m5 = new MainHotsLViewItem(a_r_JsonObject.getInt("type"), a_r_JsonObject.getString("title") ,
					"", "", "", 0, 0, 100,
					"", "", "", "", "", 0, "", "", 0, "");
			List<MainHotsLViewItem> mainHotsLViewItemsList5 = new ArrayList<MainHotsLViewItem>(); 

			
			for (int i = 0; i < a_r_JsonArray.length(); i++) {
				JSONObject q = a_r_JsonArray.getJSONObject(i);
				// Album children leave the video and game slots empty and fill the album slots
				// from small_cover_url, album_id, album_name, description and newvideo_num.
				MainHotsLViewItem m_temp = new MainHotsLViewItem(a_r_JsonObject.getInt("type"), a_r_JsonObject.getString("title") , 
						"", "", "", 0, 0, 100,
						"", "", "", "", q.getString("small_cover_url"), q.getInt("album_id"), q.getString("album_name"), q.getString("description"),
						q.getInt("newvideo_num"), "");
				mainHotsLViewItemsList5.add(m_temp);
			}

			m5.setMainHotslist(mainHotsLViewItemsList5);
			mainHotsLViewItems.add(m5);
			// 解析最新合集分组 end
			
			
			// 解析每时最热分组
			JSONObject h_h_JsonObject = jsonObject.getJSONObject("hours_hot");
			JSONArray h_h_JsonArray = h_h_JsonObject.getJSONArray("list");

			MainHotsLViewItem m6 = new MainHotsLViewItem(h_h_JsonObject.getInt("type"), h_h_JsonObject.getString("title") ,
					"", "", "", 0, 0, 100,
					"", "", "", "", "", 0, "", "", 0, "");
			List<MainHotsLViewItem> mainHotsLViewItemsList6 = new ArrayList<MainHotsLViewItem>(); 

			
			for (int i = 0; i < h_h_JsonArray.length(); i++) {
				JSONObject q = h_h_JsonArray.getJSONObject(i);
				MainHotsLViewItem m_temp = new MainHotsLViewItem(h_h_JsonObject.getInt("type"), h_h_JsonObject.getString("title") , 
						q.getString("cover_image"), q.getString("game_icon"), "", q.getInt("video_id"), q.getLong("play"), 100,
						"", q.getString("title"), q.getString("video_time"), q.getString("time_span"), "", 0, "", "", 0, q.getString("video_code"));
				if (q.isNull("is720p") == false) {
					m_temp.setIs720p(q.getBoolean("is720p"));
				}
				if (q.isNull("is1080p") == false) {
					m_temp.setIs1080p(q.getBoolean("is1080p"));
				}
				mainHotsLViewItemsList6.add(m_temp);
			}

			m6.setMainHotslist(mainHotsLViewItemsList6);
			mainHotsLViewItems.add(m6);
			
			
			
			// 解析游戏视频分组
			JSONObject g_v_JsonObject = jsonObject.getJSONObject("game_videos");
			JSONArray g_v_JsonArray = g_v_JsonObject.getJSONArray("list");

			MainHotsLViewItem m7 = new MainHotsLViewItem(g_v_JsonObject.getInt("type"), g_v_JsonObject.getString("title") ,
					"", "", "", 0, 0, 100,
					"", "", "", "", "", 0, "", "", 0, "");
			List<MainHotsLViewItem> mainHotsLViewItemsList7 = new ArrayList<MainHotsLViewItem>(); 

			
			for (int i = 0; i < g_v_JsonArray.length(); i++) {
				JSONObject q = g_v_JsonArray.getJSONObject(i);
				MainHotsLViewItem m_temp = new MainHotsLViewItem(g_v_JsonObject.getInt("type"), g_v_JsonObject.getString("title") , 
						q.getString("cover_image"), q.getString("game_icon"), "", q.getInt("video_id"), q.getLong("play"), 100,
						"", q.getString("title"), q.getString("video_time"), q.getString("time_span"), "", 0, "", "", 0, q.getString("video_code"));
				if (q.isNull("is720p") == false) {
					m_temp.setIs720p(q.getBoolean("is720p"));
				}
				if (q.isNull("is1080p") == false) {
					m_temp.setIs1080p(q.getBoolean("is1080p"));
				}
				mainHotsLViewItemsList7.add(m_temp);
			}

			m7.setMainHotslist(mainHotsLViewItemsList7);
			mainHotsLViewItems.add(m7);
			
			 

		} catch (JSONException e) {
			e.printStackTrace();
			// Returns false on the first JSONException. The lists keep the banner items and any
			// sections added before the failure, since nothing removes them.
			return false;
		}
		// Reached only when every required group parsed; hot_stars may still have been skipped.
		return true;
	}

}
