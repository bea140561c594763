// Stands in for the server side of the browse screens and the game page: game categories and the game square,
// albums, stars, strategy series, game detail and its videos by tag, the shop's gifts, "want gift" requests,
// following a game (kept with the follow feed's follows in stubs/data/tabs/feed.json), and the game's comment
// board (replies and reports kept in memory; the board page lists the replies). Data: stubs/data/games/.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import static standin.Backend.API;
import standin.Backend.Reply;
import standin.Backend.Req;

public class GameRoutes {

	public static final String SHOP = "shop.mediaportal.example";
	public static final String COMMENTS = "api.appvendor.example";

	/** Replies by game id, newest first; reports and gift wishes as they came. */
	public static final Map<Integer, List<JSONObject>> comments = new ConcurrentHashMap<Integer, List<JSONObject>>();
	public static final List<JSONObject> reports = new CopyOnWriteArrayList<JSONObject>();
	public static final List<JSONObject> giftWishes = new CopyOnWriteArrayList<JSONObject>();

	static void register(Backend b) {
		b.on(API, "app/gamecategory/list", r -> Reply.json(g(b).getJSONArray("categories")));

		b.on(API, "app/game/list", r -> {
			int cat = r.intParam("categoryid", 0);
			List<Object> games = g(b).getJSONArray("games").stream()
					.filter(o -> cat == 0 || ((JSONObject) o).getIntValue("category_id") == cat)
					.sorted(r.intParam("sorttype", 1) == 2 ? desc("video_count") : desc("updated"))
					.collect(Collectors.toList());
			return Reply.json(page(games, r, "pindex", "psize", "games"));
		});

		b.on(API, "app/videoalbum/list", r -> Reply.json(page(b.obj("games/browse").getJSONArray("albums"), r, "pindex", "psize", "albums")));

		b.on(API, "app/star/list", r -> {
			JSONArray all = b.obj("games/browse").getJSONArray("stars");
			List<Object> stars = new ArrayList<Object>(all);
			stars.sort(desc(r.intParam("sorttype", 1) == 2 ? "newvideo_num" : "attention_num"));
			JSONObject o = page(stars, r, "pindex", "psize", "stars");
			o.put("recomm_stars", all.stream().filter(s -> ((JSONObject) s).getBooleanValue("recommended")).collect(Collectors.toList()));
			// the recommended stars are also in the list: written out twice, not as references
			return Reply.json(JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect));
		});

		b.on(API, "app/videoseries/list", r -> {
			JSONArray s = g(b).getJSONObject("series").getJSONArray(String.valueOf(r.intParam("gameid", 0)));
			return Reply.json(s == null ? new JSONArray() : s);
		});

		// app/game/detail (gameid) and app/Game/Detail (gameId) are one route
		b.on(API, "app/game/detail", r -> {
			JSONObject d = detail(b, r.intParam("gameid", r.intParam("gameId", 0)));
			return d == null ? Reply.text(404, "no game") : Reply.json(d);
		});

		b.on(API, "app/video/gamevideolist", r -> {
			int game = r.intParam("gameId", 0), tag = r.intParam("tagId", 0);
			List<Object> videos = g(b).getJSONArray("videos").stream().filter(o -> {
				JSONObject v = (JSONObject) o;
				return v.getIntValue("game_id") == game && (tag == 0 || v.getJSONArray("tags").contains(tag));
			}).sorted(r.intParam("sortType", 1) == 2 ? desc("play") : desc("time")).collect(Collectors.toList());
			return Reply.json(page(videos, r, "pindex", "psize", "videos"));
		});

		b.on(SHOP, "apido/GetGiftsTypeAPP", r -> {
			JSONArray gifts = g(b).getJSONObject("gifts").getJSONArray(String.valueOf(r.intParam("RelatedGame", 0)));
			JSONObject v = page(gifts == null ? new JSONArray() : gifts, r, "pageindex", "pagesize", "gifts");
			return Reply.json(TabRoutes.ok(v));
		});

		b.on(API, "app/report/needgift", r -> {
			giftWishes.add(new JSONObject(new java.util.LinkedHashMap<String, Object>(r.params)));
			return Reply.json(TabRoutes.ok(null));
		});

		b.on(API, "ucenter/game/isAttention", r -> {
			JSONObject o = new JSONObject();
			o.put("is_attention", follows(b, r.user, r.intParam("gameId", 0)));
			return Reply.json(o);
		});

		// toggles the user's follow of the game
		b.on(API, "ucenter/game/attention", r -> {
			if (r.user == 0) return Reply.json(TabRoutes.fail(null));
			TabRoutes.toggleFollow(b, r.user, "games", r.intParam("gameId", 0));
			return Reply.json(TabRoutes.ok(null));
		});

		b.on(API, "comments/cmt/addforgame", r -> {
			if (r.user == 0) return Reply.json(TabRoutes.fail(null));
			if (r.param("content") == null || r.param("content").trim().isEmpty()) {
				JSONObject o = TabRoutes.fail(null);
				o.put("msg", "评论内容不能为空");
				return Reply.json(o);
			}
			int game = r.intParam("gameid", 0);
			JSONObject c = new JSONObject(true);
			c.put("id", 1 + comments.values().stream().mapToInt(List::size).sum());
			c.put("replyid", r.intParam("replyid", 0));
			c.put("userid", r.user);
			c.put("username", r.params.getOrDefault("username", ""));
			c.put("content", r.param("content"));
			c.put("time", TabRoutes.now());
			comments.computeIfAbsent(game, k -> new CopyOnWriteArrayList<JSONObject>()).add(0, c);
			return Reply.json(TabRoutes.ok(c));
		});

		b.on(API, "comments/cmt/report", r -> {
			if (r.user == 0) return Reply.json(TabRoutes.fail(null));
			JSONObject o = new JSONObject(true);
			o.put("commentid", r.intParam("commentid", 0));
			o.put("username", r.param("username"));
			o.put("userid", r.user);
			reports.add(o);
			return Reply.json(TabRoutes.ok(null));
		});

		// the comment board of game g: its replies, each with the page's calls to the app's gulutv_js
		b.on(COMMENTS, "comments/wap/index.html", r -> {
			StringBuilder h = new StringBuilder("<html><body><script>function prependFirst(s){location.reload();}"
					+ "function textfocus(){}</script><ul>");
			for (JSONObject c : comments.getOrDefault(r.intParam("g", 0), Collections.<JSONObject>emptyList())) {
				h.append("<li><a onclick=\"gulutv_js.jumpToUserCenter('").append(c.get("userid")).append("','0')\">")
						.append(esc(c.getString("username"))).append("</a>: ").append(esc(c.getString("content")))
						.append(" <a onclick=\"gulutv_js.reply('").append(c.get("id")).append("','回复 ")
						.append(esc(c.getString("username").replace("\\", "\\\\").replace("'", "\\'"))).append("')\">回复</a> <a onclick=\"gulutv_js.report('")
						.append(c.get("id")).append("')\">举报</a></li>");
			}
			return new Reply(200, "text/html; charset=utf-8", h.append("</ul></body></html>").toString()
					.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		});
	}

	static JSONObject g(Backend b) {
		return b.obj("games/games");
	}

	/** The game's list entry with its detail fields; fields the detail lacks get empty values. */
	static JSONObject detail(Backend b, int id) {
		JSONObject game = (JSONObject) g(b).getJSONArray("games").stream()
				.filter(o -> ((JSONObject) o).getIntValue("game_id") == id).findFirst().orElse(null);
		if (game == null) return null;
		JSONObject d = new JSONObject(true);
		d.putAll(game);
		d.put("head_image", game.get("cover_image"));
		d.put("game_icon", game.get("cover_image"));
		d.put("category", g(b).getJSONArray("categories").stream().map(c -> (JSONObject) c)
				.filter(c -> c.getIntValue("category_id") == game.getIntValue("category_id"))
				.map(c -> c.getString("category_name")).findFirst().orElse(""));
		d.put("description", "");
		d.put("is_raiders", false);
		d.put("cg_vid", 0);
		d.put("downLoad_url", "");
		d.put("tags", new JSONArray());
		JSONObject more = g(b).getJSONObject("details").getJSONObject(String.valueOf(id));
		if (more != null) d.putAll(more);
		return d;
	}

	static boolean follows(Backend b, int user, int game) {
		JSONObject f = TabRoutes.following(b, user);
		return f != null && f.getJSONArray("games").contains(game);
	}

	static Comparator<Object> desc(String field) {
		return Comparator.comparing((Object o) -> (Comparable) ((JSONObject) o).get(field)).reversed();
	}

	/** Page pindex (1-based) of psize items, with total_page. */
	static JSONObject page(List<Object> items, Req r, String index, String size, String name) {
		JSONObject o = TabRoutes.page(items, r.intParam(index, 1), r.intParam(size, 10), name);
		o.put("total_page", o.remove("pageCount"));
		return o;
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
