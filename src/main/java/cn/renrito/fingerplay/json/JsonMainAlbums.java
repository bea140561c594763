/*
 * Parses one page of albums into MainAlbums entries whose layout depends on the requested page
 * number, which is read from DataOSCache for item type 11. On page 0 or 1, the first album becomes
 * a big-cover header of type 1 that carries the next up to four albums as small-cover children.
 * Albums after the fifth follow as separate big-cover entries of type 2. On later pages every
 * album becomes a type 2 big-cover entry, and an empty array gives an empty list on any page.
 */
package cn.renrito.fingerplay.json;

import cn.renrito.fingerplay.domain.MainAlbums;
import cn.renrito.fingerplay.logic.DataOSCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMainAlbums extends JsonBase {
	private List<MainAlbums> albums;
	private int nowPage = 0;

	public JsonMainAlbums() {
		nDataTaskItemType = 11;
		albums = null;
		nowPage = 0;
	}

	public List<MainAlbums> getAlbums() {
		return albums;
	}

	public void setAlbums(List<MainAlbums> list) {
		this.albums = list;
	}

	@Override
	public boolean parseJson(String json) {
		boolean bResult = false;
		try {
			// The page comes from shared request state rather than from the JSON, so the layout
			// follows whatever page DataOSCache reports for type 11 at parse time.
			int nowPageIndex = DataOSCache.GetInstance()
					.getCurReqingPageIndex(11);
			nowPage = nowPageIndex;
			if(albums == null)
				albums = new ArrayList<MainAlbums>();
			
			albums.clear();
			
			JSONObject jsonObject = new JSONObject(json);

			lAllCount = jsonObject.getInt("total_page");

			JSONArray jsonArray = jsonObject.getJSONArray("albums");

			List<MainAlbums> mainAlbumsOne = new ArrayList<MainAlbums>();

			MainAlbums albumsOne = null;

			// For example, seven albums on page 1 give a header with albums 2 to 5 as children,
			// then albums 6 and 7 as type 2 entries: three entries in all.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);

				if ((nowPage == 1 || nowPage == 0) && i == 0) { // 第 一 个显示大图

					albumsOne = new MainAlbums(
							jsonObject2.getInt("album_id"),
							jsonObject2.getString("album_name"),
							jsonObject2.getString("big_cover_url"), "", 1,
							jsonObject2.getString("description"),
							jsonObject2.getInt("video_count"),
							jsonObject2.getInt("newvideo_num"));

				}

				if ((nowPage == 1 || nowPage == 0) && i > 0 && i < 5) { // 第2，3.4显示小图，大图显示第一个+图标
					MainAlbums mainAlbumsTop = new MainAlbums(
							jsonObject2.getInt("album_id"),
							jsonObject2.getString("album_name"), "",
							jsonObject2.getString("small_cover_url"), 1,
							jsonObject2.getString("description"),
							jsonObject2.getInt("video_count"),
							jsonObject2.getInt("newvideo_num"));
					mainAlbumsOne.add(mainAlbumsTop);
				}

				//// 如果第一页少于5个直接结束设置第一页视图的数据 ////
				if ((nowPage == 1 || nowPage == 0) && jsonArray.length() < 5
						&& i == jsonArray.length() - 1) {
					albumsOne.setList(mainAlbumsOne);
					albums.add(albumsOne);
				}

				//// 如果第一页大于等于5个直接结束设置第一页视图的数据 ////
				if ((nowPage == 1 || nowPage == 0) && jsonArray.length() > 4
						&& i == 4) {
					albumsOne.setList(mainAlbumsOne);
					albums.add(albumsOne);
				}

				// On page 0 or 1, indexes 0 to 4 are skipped here because the blocks above folded
				// them into the header.
				if (i <= 4 && nowPage <= 1)
					// 第一页
					continue;
				else { // 其后来自第二页以后，大图
					MainAlbums otherAlbums = new MainAlbums(
							jsonObject2.getInt("album_id"),
							jsonObject2.getString("album_name"),
							jsonObject2.getString("big_cover_url"), "", 2,
							jsonObject2.getString("description"),
							jsonObject2.getInt("video_count"),
							jsonObject2.getInt("newvideo_num"));
					albums.add(otherAlbums);
				}

			}
			
			bResult = true;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return bResult;
	}
}
