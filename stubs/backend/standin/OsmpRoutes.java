// Stands in for the server side of the VisualOn player's own calls: the shop's gift check (apido/CheckHasGifts?
// RelatedGame=, answered from the shop's gift records in stubs/data/games/games.json), replies to a video's comments
// from its comment page (comments/cmt/addcmt, POST; a guest is refused), kept with the video's comments of
// VideoRoutes, newest first, the answer carrying the new reply; and that comment page (videoindex.html?v=).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import static standin.Backend.API;
import standin.Backend.Reply;

public class OsmpRoutes {

	public static final String COMMENTS = "api.comments-host.example";

	static void register(Backend b) {
		b.on(GameRoutes.SHOP, "apido/CheckHasGifts", r -> {
			JSONArray gifts = GameRoutes.g(b).getJSONObject("gifts").getJSONArray(String.valueOf(r.intParam("RelatedGame", 0)));
			boolean has = gifts != null && !gifts.isEmpty();
			JSONObject v = new JSONObject(true);
			v.put("HasGifts", has);
			v.put("GiftUrlByApp", has ? gifts.getJSONObject(0).getString("giftMoreUrl") : "");
			return Reply.json(TabRoutes.ok(v));
		});
		b.on(API, "comments/cmt/addcmt", r -> {
			if (r.user == 0) return Reply.json(TabRoutes.fail(null));
			String content = r.param("content") == null ? "" : r.param("content").trim();
			if (content.isEmpty() || r.intParam("id", 0) <= 0) return Reply.json(VideoRoutes.result(2, "回复内容不能为空"));
			JSONArray list = VideoRoutes.kept(b, "comments", String.valueOf(r.intParam("id", 0)));
			JSONObject c = new JSONObject(true);
			synchronized (list) {
				c.put("id", VideoRoutes.list(list).stream().mapToInt(o -> o.getIntValue("id")).max().orElse(0) + 1);
				c.put("replyid", r.intParam("replyid", 0));
				c.put("userid", r.user);
				c.put("username", r.params.getOrDefault("username", ""));
				c.put("avatar", Backend.FILES_URL + "icon_green.png");
				c.put("content", content);
				c.put("add_time", TabRoutes.now());
				list.add(0, c);
			}
			JSONObject o = VideoRoutes.result(0, "回复成功");
			o.put("value", c);
			return Reply.json(o);
		});
		// the comment page of video v, with the page's calls to the app's gulutv_js
		b.on(COMMENTS, "comments/wap/videoindex.html", r -> {
			StringBuilder h = new StringBuilder("<html><body><script>function prependFirst(s){location.reload();}</script><ul>");
			for (JSONObject c : VideoRoutes.list(VideoRoutes.kept(b, "comments", String.valueOf(r.intParam("v", 0))))) {
				String name = GameRoutes.esc(c.getString("username"));
				h.append("<li>").append(name).append(": ").append(GameRoutes.esc(c.getString("content")))
						.append(" <a onclick=\"gulutv_js.reply('").append(c.get("id")).append("','")
						.append(name.replace("'", "\\'")).append("')\">回复</a> <a onclick=\"gulutv_js.report('")
						.append(c.get("id")).append("')\">举报</a></li>");
			}
			return new Reply(200, "text/html; charset=utf-8", h.append("</ul></body></html>").toString()
					.getBytes(StandardCharsets.UTF_8));
		});
	}
}
