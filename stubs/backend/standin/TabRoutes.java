// Stands in for the server side of the main screen's Discover, Dynamic and Me tabs: the Discover grid, the follow
// feed, the messages and their new counts, the new videos to download, and the Me tab's profile, daily sign-in
// (recorded, rewarded once a day), tasks and contest banner. Data: stubs/data/tabs/.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import static standin.Backend.API;
import standin.Backend.Reply;
import standin.Backend.Req;

public class TabRoutes {

	static void register(Backend b) {
		b.on(API, "app/appmain/findhead", r -> Reply.json(b.obj("tabs/find").getJSONArray("head")));

		b.on(API, "ucenter/up/getattentionFeedList", r -> {
			boolean follows = following(b, r.user) != null;
			List<Object> items = feed(b, r.user);
			JSONObject o = page(items, r.intParam("pIndex", 1), r.intParam("pSize", 10), "attentions");
			o.put("sourceType", follows ? 1 : 2);
			return Reply.json(o);
		});

		b.on(API, "ucenter/Remind/MessageList", r -> {
			JSONArray all = b.obj("tabs/messages").getJSONArray(String.valueOf(r.user));
			String now = now();
			List<Object> items = all == null ? new JSONArray() : all.stream().map(m -> {
				JSONObject c = (JSONObject) ((JSONObject) m).clone();
				c.put("serverTime", now);
				return c;
			}).collect(Collectors.toList());
			return Reply.json(ok(page(items, r.intParam("pageIndex", 1), r.intParam("pageSize", 10), "messages")));
		});

		// new counts: feed items and messages newer than date (the server time the app last read; empty: all)
		b.on(API, "ucenter/Remind/GetNotice", r -> {
			String date = r.param("date") == null ? "" : r.param("date");
			JSONObject v = new JSONObject();
			v.put("attentionCount", following(b, r.user) == null ? 0
					: feed(b, r.user).stream().filter(a -> ((JSONObject) a).getString("time").compareTo(date) > 0).count());
			JSONArray msgs = b.obj("tabs/messages").getJSONArray(String.valueOf(r.user));
			v.put("messageCount", msgs == null ? 0
					: msgs.stream().filter(m -> ((JSONObject) m).getString("messageTime").compareTo(date) > 0).count());
			return Reply.json(ok(v));
		});

		// type 1: videos of game id, 2: of star id, 3: of what the user follows
		b.on(API, "ucenter/video/newvideolist", r -> {
			int type = r.intParam("type", 0), id = r.intParam("id", 0);
			JSONObject f = following(b, r.user);
			List<Object> videos = b.obj("tabs/feed").getJSONArray("videos").stream().filter(o -> {
				JSONObject v = (JSONObject) o;
				return type == 1 ? v.getIntValue("game_id") == id : type == 2 ? v.getIntValue("up_id") == id
						: type == 3 && f != null && (f.getJSONArray("ups").contains(v.getIntValue("up_id"))
								|| f.getJSONArray("games").contains(v.getIntValue("game_id")));
			}).collect(Collectors.toList());
			JSONObject o = new JSONObject();
			o.put("total_page", 1);
			o.put("videos", videos);
			return Reply.json(o);
		});

		b.on(API, "ucenter/home/prompt", r -> Reply.json(b.obj("tabs/me").getJSONObject("prompt")));

		b.on(API, "ucenter/user/detail", r -> {
			JSONObject u = user(b, r);
			JSONObject v = new JSONObject();
			for (String k : new String[] { "username", "avatar", "currency", "proficiency_levelsum",
					"proficiency_levelcurrent", "proficiency_level" })
				v.put(k, u == null ? (k.equals("username") || k.equals("avatar") ? "" : 0) : u.get(k));
			v.put("userid", r.user);
			return Reply.json(u == null ? fail(v) : ok(v));
		});

		b.on(API, "ucenter/task/dailysignin", r -> {
			JSONObject u = user(b, r);
			JSONObject v = new JSONObject();
			v.put("is_rewarded", u != null && today().equals(u.getString("signed_on")));
			v.put("persistent_days", u == null ? 0 : u.getIntValue("persistent_days"));
			return Reply.json(u == null ? fail(v) : ok(v));
		});

		// the day's sign-in: one more day and the reward, only once a day
		b.on(API, "ucenter/task/reward_dailysignin", r -> {
			JSONObject u = user(b, r);
			if (u == null) return Reply.json(fail(null));
			synchronized (u) {
				if (today().equals(u.getString("signed_on"))) {
					JSONObject o = new JSONObject();
					o.put("code", 1);
					o.put("msg", "今天已经签到过了");
					return Reply.json(o);
				}
				u.put("signed_on", today());
				u.put("persistent_days", u.getIntValue("persistent_days") + 1);
				u.put("currency", u.getIntValue("currency") + b.obj("tabs/me").getIntValue("sign_reward"));
			}
			return Reply.json(ok(null));
		});

		// the daily tasks, their counts brought up to date as UserRoutes keeps them
		b.on(API, "ucenter/task/main", r -> {
			JSONObject u = user(b, r);
			if (u == null) return Reply.json(fail(null));
			for (String t : new String[] { "daily_watch", "daily_share", "install_app" }) UserRoutes.task(b, r.user, t);
			return Reply.json(ok(u.getJSONObject("tasks")));
		});
	}

	static JSONObject user(Backend b, Req r) {
		return b.obj("tabs/me").getJSONObject("users").getJSONObject(String.valueOf(r.user));
	}

	/** What the user follows, or null for a guest or a user who follows nothing. */
	static JSONObject following(Backend b, int user) {
		return b.obj("tabs/feed").getJSONObject("follows").getJSONObject(String.valueOf(user));
	}

	/** Follows or unfollows the up (kind "ups") or game ("games") id for the user. */
	static void toggleFollow(Backend b, int user, String kind, Integer id) {
		JSONObject f = b.obj("tabs/feed").getJSONObject("follows");
		synchronized (f) {
			JSONObject mine = f.getJSONObject(String.valueOf(user));
			if (mine == null) {
				mine = JSONObject.parseObject("{\"ups\": [], \"games\": []}");
				f.put(String.valueOf(user), mine);
			}
			if (!mine.getJSONArray(kind).remove(id)) mine.getJSONArray(kind).add(id);
		}
	}

	/** The user's feed: the items of what they follow; everything (as recommendations) if they follow nothing. */
	static List<Object> feed(Backend b, int user) {
		JSONObject f = following(b, user);
		return b.obj("tabs/feed").getJSONArray("feed").stream().filter(o -> {
			JSONObject a = ((JSONObject) o).getJSONObject("atte");
			return f == null || f.getJSONArray(a.getIntValue("type") == 1 ? "ups" : "games").contains(a.getIntValue("id"));
		}).collect(Collectors.toList());
	}

	/** Page index (1-based) of size items, with the page count. */
	static JSONObject page(List<Object> items, int index, int size, String name) {
		JSONObject o = new JSONObject();
		int from = Math.min(items.size(), Math.max(0, (index - 1) * size));
		o.put(name, items.subList(from, Math.min(items.size(), from + size)));
		o.put("pageCount", (items.size() + size - 1) / size);
		return o;
	}

	static JSONObject ok(Object value) {
		JSONObject o = new JSONObject();
		o.put("code", 0);
		o.put("msg", "ok");
		if (value != null) o.put("value", value);
		return o;
	}

	static JSONObject fail(Object value) {
		JSONObject o = new JSONObject();
		o.put("code", -1);
		o.put("msg", "请先登录");
		if (value != null) o.put("value", value);
		return o;
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
