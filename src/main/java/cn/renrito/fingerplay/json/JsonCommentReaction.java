/*
 * Parses a single JSON object with an integer code and a message string into a CommentReaction,
 * which callers read back through the getter.
 */
package cn.renrito.fingerplay.json;

import cn.renrito.fingerplay.domain.CommentReaction;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCommentReaction extends JsonBase {
	private CommentReaction commentReaction = null;

	public CommentReaction getCommentReaction() {
		return commentReaction;
	}

	public void setCommentReaction(CommentReaction commentReaction) {
		this.commentReaction = commentReaction;
	}
	@Override
	public boolean parseJson(String json) {
		boolean bResult = false;
		try {
			JSONObject jsonObj = new JSONObject(json);
			
			int code = jsonObj.getInt("code");
			String msg = jsonObj.getString("msg");
			
			commentReaction = new CommentReaction(code, msg);
			
			bResult = true;
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		return bResult;
	}
}
