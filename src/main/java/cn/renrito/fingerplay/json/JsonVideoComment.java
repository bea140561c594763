/*
 * Parses a comment-list reply with org.json. parseJson builds a fresh list on each call and stores
 * total_page and total_count in the inherited fields. It copies total_count into the shared
 * Utils.allComments and then turns every comments entry into a Comment. It returns true only when
 * every key is present and well typed.
 */
package cn.renrito.fingerplay.json;

import cn.renrito.fingerplay.domain.Comment;
import cn.renrito.fingerplay.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频评论列表 (comments/cmt/list): total_page, total_count 和 comments[]
 */
public class JsonVideoComment extends JsonBase {

	private List<Comment> comments = null;

	public List<Comment> getComments() {
		return comments;
	}

	@Override
	public boolean parseJson(String strJson) {
		try {
			// 每次解析一个新的列表, 列表会交给适配器保存
			comments = new ArrayList<Comment>();
			JSONObject jsonObject = new JSONObject(strJson);
			// getInt throws JSONException when a key is missing or not numeric, which ends the
			// parse with false.
			lAllCount = jsonObject.getInt("total_page");
			lTotalCount = jsonObject.getInt("total_count");
			// Written before the array is read, so a reply that fails later still updates this
			// shared count.
			Utils.allComments = lTotalCount;
			JSONArray jsonArray = jsonObject.getJSONArray("comments");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsObject = jsonArray.getJSONObject(i);
				// Each entry needs all five keys. One missing key aborts the whole parse and
				// leaves comments holding only the entries read so far.
				comments.add(new Comment(jsObject.getInt("id"), jsObject.getString("username"),
						jsObject.getString("avatar"), jsObject.getString("content"),
						jsObject.getString("add_time")));
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}
}
