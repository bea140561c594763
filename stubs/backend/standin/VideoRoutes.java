// Stands in for the server side of the players and the comment boards: video detail, the media service's play URLs
// (pointing at the small clip stubs/data/files/video_clip.mp4, one URL per quality the detail offers), related videos
// (the same game's first), album pages, a video's comments (kept as posted, newest first), likes kept per user,
// watch history kept per user, play/share/up counts that count, danmaku fetch (port 10720) and send (kept per video),
// and an uploader's board (replies kept per uploader, newest first; the board page lists them).
// Data: stubs/data/player/videos.json; a video missing there is looked up by video_id in the other data files.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static standin.Backend.API;
import standin.Backend.Reply;
import standin.Backend.Req;

public class VideoRoutes {

	public static final String MEDIA = "api.v.mediaportal.example";
	public static final String BOARD = "api.videohub.example";

	/** Liked video ids and watched video ids per user id, oldest first. */
	public static final Map<Integer, Set<Integer>> likes = new ConcurrentHashMap<Integer, Set<Integer>>();
	public static final Map<Integer, Set<Integer>> history = new ConcurrentHashMap<Integer, Set<Integer>>();
	/** Replies on each uploader's board, newest first. */
	public static final Map<Integer, List<JSONObject>> board = new ConcurrentHashMap<Integer, List<JSONObject>>();

	static void register(Backend b) {
		b.on(API, "app/video/detail", r -> {
			JSONObject v = video(b, r.intParam("videoid", 0));
			if (v == null) return Reply.text(404, "no video");
			JSONObject d = new JSONObject(true);
			d.putAll(v);
			d.put("up", v.getIntValue("up") + likers(v.getIntValue("video_id")));
			d.put("already_up", likes.getOrDefault(r.user, Collections.<Integer>emptySet()).contains(v.getIntValue("video_id")));
			return Reply.json(d);
		});
		// the media service: form key = video code; the reply names the code, as the app checks
		b.on(MEDIA, "media", r -> {
			JSONObject v = byCode(b, r.param("key"));
			if (v == null) return Reply.json(result(1, "no video " + r.param("key")));
			String url = Backend.FILES_URL + "video_clip.mp4?v=" + v.getString("video_code");
			JSONArray clarity = new JSONArray();
			clarity.add(clarity(1, url + "&q=1"));
			if (v.getBooleanValue("is720p")) clarity.add(clarity(2, url + "&q=2"));
			if (v.getBooleanValue("is1080p")) clarity.add(clarity(4, url + "&q=4"));
			JSONObject o = new JSONObject(true);
			o.put("url", url + "&q=1");
			o.put("clarityurl", clarity);
			o.put("crossdomain", url + "&q=1");
			return Reply.json(o);
		});
		b.on(API, "app/video/relatedlist", r -> {
			JSONObject v = video(b, r.intParam("videoid", 0));
			List<JSONObject> all = videos(b).stream().filter(o -> v == null || o.getIntValue("video_id") != v.getIntValue("video_id"))
					.collect(Collectors.toList());
			if (v != null) all.sort((x, y) -> Boolean.compare(y.getIntValue("game_id") == v.getIntValue("game_id"),
					x.getIntValue("game_id") == v.getIntValue("game_id")));
			JSONObject o = new JSONObject(true);
			o.put("videos", all);
			return Reply.json(o);
		});
		b.on(API, "app/video/albumvideolist", r -> {
			JSONObject a = (JSONObject) data(b).getJSONArray("albums").stream()
					.filter(o -> ((JSONObject) o).getIntValue("album_id") == r.intParam("albumid", 0)).findFirst().orElse(null);
			if (a == null) return Reply.text(404, "no album");
			List<JSONObject> list = a.getJSONArray("videos").stream().map(id -> video(b, (Integer) id)).collect(Collectors.toList());
			JSONObject album = new JSONObject(true);
			album.putAll(a);
			album.remove("videos");
			album.put("video_count", list.size());
			JSONObject o = page(list, r.intParam("pindex", 1), r.intParam("psize", 10), "videos");
			o.put("album", album);
			return Reply.json(o);
		});

		b.on(API, "comments/cmt/list", r -> Reply.json(page(list(kept(b, "comments", r.param("id"))), r.intParam("pindex", 1),
				r.intParam("psize", 10), "comments")));
		b.on(API, "comments/cmt/add", r -> {
			String content = r.param("content") == null ? "" : r.param("content").trim();
			if (content.isEmpty()) return Reply.json(result(2, "评论内容不能为空"));
			JSONArray list = kept(b, "comments", r.param("id"));
			JSONObject c = new JSONObject(true);
			c.put("id", list(list).stream().mapToInt(o -> o.getIntValue("id")).max().orElse(0) + 1);
			c.put("userid", r.user);
			String name = r.param("username");
			c.put("username", name == null || name.isEmpty() ? "游客" : name);
			c.put("avatar", Backend.FILES_URL + "icon_green.png");
			c.put("content", content);
			c.put("add_time", TabRoutes.now());
			synchronized (list) {
				list.add(0, c);
			}
			return Reply.json(result(0, "评论成功"));
		});

		b.on(API, "ucenter/favorite/isfavorited", r -> {
			int id = r.param("videoId") != null ? r.intParam("videoId", 0) : r.intParam("videoid", 0);
			JSONObject value = new JSONObject();
			value.put("is_favorited", likes.getOrDefault(r.user, Collections.<Integer>emptySet()).contains(id));
			return Reply.json(TabRoutes.ok(value));
		});
		b.on(API, "ucenter/favorite/handle", r -> {
			if (r.user == 0) return Reply.json(TabRoutes.fail(null));
			Set<Integer> mine = likes.computeIfAbsent(r.user, k -> Collections.synchronizedSet(new LinkedHashSet<Integer>()));
			Integer id = r.intParam("videoid", 0);
			if (!mine.remove(id)) mine.add(id);
			return Reply.json(TabRoutes.ok(null));
		});
		b.on(API, "ucenter/history/add", r -> {
			if (r.user == 0) return Reply.json(TabRoutes.fail(null));
			Set<Integer> mine = history.computeIfAbsent(r.user, k -> Collections.synchronizedSet(new LinkedHashSet<Integer>()));
			Integer id = r.intParam("videoid", 0);
			mine.remove(id);
			mine.add(id);
			return Reply.json(TabRoutes.ok(null));
		});
		// app/videorecord/play and /share (POST id); the comment page posts to app/videorecord/ with flag share or up
		Backend.Handler count = r -> {
			String what = r.path.replaceAll("/+$", "").replaceAll(".*/", "");
			if (what.equals("videorecord")) what = r.param("flag");
			JSONObject v = video(b, r.intParam("id", 0));
			if (v == null || !(what.equals("play") || what.equals("share") || what.equals("up"))) return Reply.json(result(1, "无效的请求"));
			synchronized (v) {
				v.put(what, v.getIntValue(what) + 1);
			}
			return Reply.json(result(0, "ok"));
		};
		b.on(API, "app/videorecord", count);
		b.on(API, "app/videorecord/*", count);

		// danmaku: form DanmuReq {"VID", "ST" (s), optional "ET"} -> {"VID", "RDS": those from ST on}
		b.on(MEDIA, "reqdanmu", r -> {
			JSONObject q = JSON.parseObject(r.param("DanmuReq"));
			String vid = q.getString("VID");
			long st = q.getLongValue("ST"), et = q.containsKey("ET") ? q.getLongValue("ET") : Long.MAX_VALUE;
			JSONObject o = new JSONObject(true);
			o.put("VID", vid);
			o.put("RDS", list(kept(b, "danmaku", vid)).stream().filter(d -> d.getLongValue("ST") >= st && d.getLongValue("ST") <= et)
					.collect(Collectors.toList()));
			return Reply.json(o);
		});
		b.on(API, "comments/barrage/appadd", r -> {
			JSONObject q = JSON.parseObject(r.param("DanmuData"));
			JSONArray list = kept(b, "danmaku", q.getString("VID"));
			synchronized (list) {
				for (Object o : q.getJSONArray("RDS")) {
					((JSONObject) o).put("ID", list(list).stream().mapToInt(x -> x.getIntValue("ID")).max().orElse(0) + 1);
					list.add(o);
				}
			}
			return Reply.json(result(0, "ok"));
		});

		b.on(API, "comments/cmt/addforuser", r -> {
			if (r.user == 0) return Reply.json(TabRoutes.fail(null));
			String content = r.param("content") == null ? "" : r.param("content").trim();
			if (content.isEmpty()) return Reply.json(result(2, "评论内容不能为空"));
			JSONObject c = new JSONObject(true);
			c.put("id", 1 + board.values().stream().mapToInt(List::size).sum());
			c.put("replyid", r.intParam("replyid", 0));
			c.put("userid", r.user);
			c.put("username", r.params.getOrDefault("username", ""));
			c.put("content", content);
			c.put("time", TabRoutes.now());
			board.computeIfAbsent(r.intParam("userid", 0), k -> new CopyOnWriteArrayList<JSONObject>()).add(0, c);
			JSONObject o = result(0, "评论成功");
			o.put("value", c);
			return Reply.json(o);
		});
		// the board page of uploader u, with the page's calls to the app's gulutv_js
		b.on(BOARD, "comments/wap/userindex.html", r -> {
			StringBuilder h = new StringBuilder("<html><body><script>function prependFirst(s){location.reload();}"
					+ "function textfocus(){}</script><ul>");
			for (JSONObject c : board.getOrDefault(r.intParam("u", 0), Collections.<JSONObject>emptyList())) {
				h.append("<li>").append(esc(c.getString("username"))).append(": ").append(esc(c.getString("content")))
						.append(" <a onclick=\"gulutv_js.reply('").append(c.get("id")).append("','")
						.append(esc(c.getString("username")).replace("'", "\\'")).append("')\">回复</a> <a onclick=\"gulutv_js.report('")
						.append(c.get("id")).append("')\">举报</a></li>");
			}
			return new Reply(200, "text/html; charset=utf-8", h.append("</ul></body></html>").toString()
					.getBytes(StandardCharsets.UTF_8));
		});
	}

	static JSONObject data(Backend b) {
		return b.obj("player/videos");
	}

	static List<JSONObject> videos(Backend b) {
		return data(b).getJSONArray("videos").stream().map(o -> (JSONObject) o).collect(Collectors.toList());
	}

	/** The video of player/videos.json, else a detail made from the first entry with that video_id in another data file. */
	public static JSONObject video(Backend b, int id) {
		for (JSONObject v : videos(b)) if (v.getIntValue("video_id") == id) return v;
		return elsewhere(b, "video_id", String.valueOf(id));
	}

	/** A video of another data file (feed, game, search...) with that field, as a detail. */
	private static JSONObject elsewhere(Backend b, String key, String value) {
		try (Stream<Path> files = Files.walk(Backend.DATA.toPath())) {
			for (Path p : files.filter(f -> f.toString().endsWith(".json")).collect(Collectors.toList())) {
				String name = Backend.DATA.toPath().relativize(p).toString().replace(File.separatorChar, '/').replaceAll("\\.json$", "");
				JSONObject found = find(b.data(name), key, value);
				if (found != null) return fromEntry(b, found);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static JSONObject find(Object o, String key, String value) {
		if (o instanceof JSONObject) {
			JSONObject j = (JSONObject) o;
			if (value.equals(j.getString(key)) && j.containsKey("video_id") && j.containsKey("video_code")) return j;
			for (Object c : j.values()) {
				JSONObject f = find(c, key, value);
				if (f != null) return f;
			}
		} else if (o instanceof JSONArray) {
			for (Object c : (JSONArray) o) {
				JSONObject f = find(c, key, value);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** Fields the entry lacks are taken from the first video of player/videos.json; the entry is kept and counted in. */
	private static synchronized JSONObject fromEntry(Backend b, JSONObject e) {
		for (JSONObject v : videos(b)) if (v.getIntValue("video_id") == e.getIntValue("video_id")) return v;
		JSONObject d = new JSONObject(true);
		d.putAll(videos(b).get(0));
		for (String k : new String[] { "video_id", "title", "video_code", "cover_image", "video_time", "play", "game_id", "game_name" })
			if (e.containsKey(k)) d.put(k, e.get(k));
		d.put("description", e.getOrDefault("title", ""));
		d.put("share_link", "http://act.mediaportal.example/v/" + e.get("video_id"));
		d.put("share", 0);
		d.put("up", 0);
		data(b).getJSONArray("videos").add(d);
		return d;
	}

	static JSONObject byCode(Backend b, String code) {
		for (JSONObject v : videos(b)) if (v.getString("video_code").equals(code)) return v;
		return elsewhere(b, "video_code", code);
	}

	private static int likers(int id) {
		return (int) likes.values().stream().filter(s -> s.contains(id)).count();
	}

	/** The kept list of the key in the data file's object (comments by video id, danmaku by video code). */
	static JSONArray kept(Backend b, String object, String key) {
		JSONObject all = data(b).getJSONObject(object);
		synchronized (all) {
			if (!all.containsKey(key)) all.put(key, new JSONArray());
			return all.getJSONArray(key);
		}
	}

	static List<JSONObject> list(JSONArray a) {
		synchronized (a) {
			return a.stream().map(o -> (JSONObject) o).collect(Collectors.toList());
		}
	}

	/** A page of list with total_page and total_count. */
	static JSONObject page(List<JSONObject> list, int pindex, int psize, String key) {
		int from = Math.max(0, (pindex - 1) * psize);
		JSONObject o = new JSONObject(true);
		o.put("total_page", (list.size() + psize - 1) / psize);
		o.put("total_count", list.size());
		o.put(key, new ArrayList<JSONObject>(list.subList(Math.min(from, list.size()), Math.min(from + psize, list.size()))));
		return o;
	}

	static JSONObject result(int code, String msg) {
		JSONObject o = new JSONObject(true);
		o.put("code", code);
		o.put("msg", msg);
		return o;
	}

	private static JSONObject clarity(int clarity, String url) {
		JSONObject o = new JSONObject(true);
		o.put("clarity", clarity);
		o.put("url", url);
		return o;
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
