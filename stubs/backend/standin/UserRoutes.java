// Stands in for the passport (third-party sign-in, nickname of a new account) and the user centre: user and star
// pages with their videos, signature, star application and removal of a failed video, following users (kept with
// the follow feed's follows in stubs/data/tabs/feed.json), the lists of followed people and games, and the daily
// watch, share and install tasks with their rewards, each given once. Data: stubs/data/user/users.json.
package standin;

import static standin.VideoRoutes.result;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static standin.Backend.API;
import standin.Backend.Reply;
import standin.Backend.Req;

public class UserRoutes {

	public static final String PASSPORT = "passport.mediaportal.example";

	static void register(Backend b) {
		// a known openid signs in; a new one answers -100 until it brings a free, non-empty nickname
		b.on(PASSPORT, "api/handler.ashx", r -> {
			String openid = r.param("openid"), nick = r.param("nick");
			if (openid == null || openid.isEmpty() || r.param("access_token") == null || r.param("access_token").isEmpty())
				return Reply.json(login(-1, "授权失败"));
			JSONObject accounts = u(b).getJSONObject("accounts");
			synchronized (accounts) {
				Integer id = accounts.getInteger(openid);
				if (id == null) {
					if (nick == null) return Reply.json(login(-100, "请设置您的昵称"));
					nick = nick.trim();
					if (nick.isEmpty()) return Reply.json(login(-100, "昵称不能为空"));
					if (nameTaken(b, nick)) return Reply.json(login(-100, "昵称“" + nick + "”已被使用，请换一个"));
					id = Math.max(8000, users(b).keySet().stream().mapToInt(Integer::parseInt).max().orElse(0)) + 1;
					JSONObject user = JSONObject.parseObject(u(b).getJSONObject("new_user").toJSONString());
					user.put("username", nick);
					users(b).put(String.valueOf(id), user);
					accounts.put(openid, id);
				}
				String key = UUID.randomUUID().toString();
				Backend.users.put(key, id);
				JSONObject o = login(0, "ok"), user = users(b).getJSONObject(String.valueOf(id));
				o.put("uid", id);
				o.put("avatar", user.getString("avatar"));
				o.put("una", user.getString("username"));
				o.put("ukey", key);
				return Reply.json(o);
			}
		});

		b.on(API, "ucenter/user/info", r -> {
			JSONObject p = profile(b, r.user, 0);
			return Reply.json(p == null ? TabRoutes.fail(null) : TabRoutes.ok(p));
		});

		b.on(API, "ucenter/up/detail", r -> {
			JSONObject p = profile(b, r.intParam("userid", 0), r.user);
			return p == null ? Reply.text(404, "no user") : Reply.json(p);
		});

		// own videos: type 0 newest, 1 most played, 2 waiting to be shared
		b.on(API, "ucenter/user/myvideos", r -> {
			if (r.user == 0) return Reply.json(TabRoutes.fail(null));
			int type = r.intParam("type", 0);
			return Reply.json(TabRoutes.ok(GameRoutes.page(videos(b, r.user, false, type == 2, type == 1), r, "pindex", "psize", "videos")));
		});

		// another user's (or a star's) playable videos: sortType 0 newest, 1 most played
		b.on(API, "ucenter/up/videolist", r -> Reply.json(TabRoutes.ok(GameRoutes.page(
				videos(b, r.intParam("userid", 0), true, false, r.intParam("sortType", 0) == 1), r, "pindex", "psize", "videos"))));

		b.on(API, "ucenter/user/editsummary", r -> {
			if (r.user == 0) return Reply.json(TabRoutes.fail(null));
			String s = r.param("summary") == null ? "" : r.param("summary");
			if (s.length() > 128) return Reply.json(result(1, "签名不能超过128个字"));
			extra(b, r.user).put("description", s);
			return Reply.json(TabRoutes.ok(null));
		});

		b.on(API, "ucenter/user/applystar", r -> {
			if (r.user == 0) return Reply.json(TabRoutes.fail(null));
			JSONObject a = extra(b, r.user).getJSONObject("star_apply");
			synchronized (b) {
				if (a == null || !a.getBooleanValue("match_conditions") || a.getBooleanValue("has_apply") && a.getIntValue("apply_status") != 1)
					return Reply.json(result(1, "暂时不能申请明星UP主"));
				a.put("has_apply", true);
				a.put("apply_status", 0);
			}
			return Reply.json(TabRoutes.ok(null));
		});

		// only the owner's video whose transcoding failed can be removed
		b.on(API, "ucenter/user/removevideo", r -> {
			int id = r.intParam("videoid", 0);
			boolean removed = u(b).getJSONArray("videos").removeIf(o -> {
				JSONObject v = (JSONObject) o;
				return v.getIntValue("video_id") == id && v.getIntValue("user_id") == r.user && r.user != 0
						&& v.getIntValue("transcode_status") > 0;
			});
			return Reply.json(removed ? TabRoutes.ok(null) : result(1, "无法删除该视频"));
		});

		b.on(API, "ucenter/up/isAttention", r -> {
			JSONObject o = new JSONObject();
			o.put("is_attention", follows(b, r.user, r.intParam("userId", 0)));
			return Reply.json(o);
		});

		// toggles the user's follow of another user
		b.on(API, "ucenter/up/attention", r -> {
			int up = r.intParam("userId", 0);
			if (r.user == 0) return Reply.json(TabRoutes.fail(null));
			if (up == r.user || profile(b, up, 0) == null) return Reply.json(result(1, "不能关注该用户"));
			TabRoutes.toggleFollow(b, r.user, "ups", up);
			return Reply.json(TabRoutes.ok(null));
		});

		b.on(API, "ucenter/up/attentionlist", r -> {
			JSONObject f = TabRoutes.following(b, r.user);
			List<Object> ups = f == null ? new JSONArray() : f.getJSONArray("ups").stream().map(id -> {
				JSONObject p = profile(b, (Integer) id, 0), o = new JSONObject();
				for (String k : new String[] { "userid", "username", "avatar", "video_num", "attention_num", "user_type" })
					o.put(k, p.get(k));
				o.put("newvideo_num", star(b, (Integer) id) == null ? 0 : star(b, (Integer) id).getIntValue("newvideo_num"));
				return o;
			}).collect(Collectors.toList());
			return Reply.json(pages(ups, r));
		});

		b.on(API, "ucenter/game/attentionlist", r -> {
			JSONObject f = TabRoutes.following(b, r.user);
			List<Object> games = b.obj("games/games").getJSONArray("games").stream()
					.filter(g -> f != null && f.getJSONArray("games").contains(((JSONObject) g).getIntValue("game_id")))
					.collect(Collectors.toList());
			return Reply.json(pages(games, r));
		});

		// the daily tasks: their state is the Me tab's (tabs/me.json users' tasks); the watch count rises with the
		// videos the player adds to the user's history, the share count with the user's shares
		b.on(API, "ucenter/task/dailywatch", r -> {
			JSONObject t = task(b, r.user, "daily_watch"), v = new JSONObject();
			if (t == null) return Reply.json(TabRoutes.fail(v));
			v.putAll(t);
			v.put("inc_proficiency", rewards(b).getIntValue("watch_proficiency"));
			return Reply.json(TabRoutes.ok(v));
		});
		b.on(API, "ucenter/task/reward_dailywatch", r -> {
			JSONObject t = task(b, r.user, "daily_watch");
			if (t == null) return Reply.json(TabRoutes.fail(null));
			synchronized (t) {
				if (t.getBooleanValue("is_rewarded")) return Reply.json(result(1, "今天的奖励已经领过了"));
				if (t.getIntValue("watch_count") < t.getIntValue("complete_count")) return Reply.json(result(1, "任务还没有完成"));
				t.put("is_rewarded", true);
				add(users(b).getJSONObject(String.valueOf(r.user)), "proficiency_levelcurrent", rewards(b).getIntValue("watch_proficiency"));
			}
			return Reply.json(TabRoutes.ok(null));
		});
		b.on(API, "ucenter/task/dailyshare", r -> {
			JSONObject t = task(b, r.user, "daily_share"), v = new JSONObject();
			if (t == null) return Reply.json(TabRoutes.fail(v));
			v.putAll(t);
			v.put("unit_currency", rewards(b).getIntValue("share_currency"));
			return Reply.json(TabRoutes.ok(v));
		});
		b.on(API, "ucenter/task/reward_dailyshare", r -> {
			JSONObject t = task(b, r.user, "daily_share");
			if (t == null) return Reply.json(TabRoutes.fail(null));
			synchronized (t) {
				int due = t.getIntValue("share_count") - t.getIntValue("rewarded_count");
				if (due <= 0) return Reply.json(result(1, "没有可以领取的奖励"));
				t.put("rewarded_count", t.getIntValue("share_count"));
				add(users(b).getJSONObject(String.valueOf(r.user)), "currency", due * rewards(b).getIntValue("share_currency"));
			}
			return Reply.json(TabRoutes.ok(null));
		});
		b.on(API, "ucenter/task/isinstalledapp", r -> {
			JSONObject t = task(b, r.user, "install_app"), v = new JSONObject();
			if (t == null) return Reply.json(TabRoutes.fail(null));
			v.put("is_rewarded", t.getBooleanValue("is_rewarded"));
			v.put("inc_currency", rewards(b).getIntValue("install_currency"));
			v.put("inc_proficiency", 0);
			return Reply.json(TabRoutes.ok(v));
		});
		b.on(API, "ucenter/task/reward_installapp", r -> {
			JSONObject t = task(b, r.user, "install_app");
			if (t == null) return Reply.json(TabRoutes.fail(null));
			synchronized (t) {
				if (t.getBooleanValue("is_rewarded")) return Reply.json(result(1, "奖励已经领过了"));
				t.put("is_rewarded", true);
				add(users(b).getJSONObject(String.valueOf(r.user)), "currency", rewards(b).getIntValue("install_currency"));
			}
			return Reply.json(TabRoutes.ok(null));
		});
		// the player's share of a video (POST id): counted on the video as VideoRoutes counts it, and for the user
		b.on(API, "app/videorecord/share", r -> {
			JSONObject v = VideoRoutes.video(b, r.intParam("id", 0));
			if (v == null) return Reply.json(result(1, "无效的请求"));
			synchronized (v) {
				v.put("share", v.getIntValue("share") + 1);
			}
			if (r.user != 0) shares.merge(r.user, 1, Integer::sum);
			return Reply.json(result(0, "ok"));
		});
	}

	/** Shares per user id. */
	public static final Map<Integer, Integer> shares = new ConcurrentHashMap<Integer, Integer>();

	static JSONObject rewards(Backend b) {
		return u(b).getJSONObject("tasks");
	}

	static void add(JSONObject o, String key, int n) {
		synchronized (o) {
			o.put(key, o.getIntValue(key) + n);
		}
	}

	/** The user's state of one daily task with its count brought up to what was watched or shared; null for a guest. */
	static JSONObject task(Backend b, int user, String name) {
		JSONObject u = users(b).getJSONObject(String.valueOf(user));
		if (u == null) return null;
		JSONObject t = u.getJSONObject("tasks").getJSONObject(name);
		synchronized (t) {
			String count = name.equals("daily_watch") ? "watch_count" : "share_count";
			int done = name.equals("daily_watch") ? VideoRoutes.history.getOrDefault(user, Collections.<Integer>emptySet()).size()
					: shares.getOrDefault(user, 0);
			if (!name.equals("install_app"))
				t.put(count, Math.min(t.getIntValue("complete_count"), Math.max(t.getIntValue(count), done)));
		}
		return t;
	}

	static JSONObject u(Backend b) {
		return b.obj("user/users");
	}

	/** The app's accounts (id -> name, avatar, level, pinecones ...), shared with the Me tab. */
	static JSONObject users(Backend b) {
		return b.obj("tabs/me").getJSONObject("users");
	}

	static JSONObject star(Backend b, int id) {
		return (JSONObject) b.obj("games/browse").getJSONArray("stars").stream()
				.filter(s -> ((JSONObject) s).getIntValue("userid") == id).findFirst().orElse(null);
	}

	/** The page fields of a user kept here (description, star application ...), made on first change. */
	static JSONObject extra(Backend b, int id) {
		JSONObject all = u(b).getJSONObject("profiles");
		synchronized (all) {
			JSONObject p = all.getJSONObject(String.valueOf(id));
			if (p == null) {
				p = new JSONObject();
				all.put(String.valueOf(id), p);
			}
			return p;
		}
	}

	static boolean nameTaken(Backend b, String nick) {
		return users(b).values().stream().anyMatch(o -> nick.equalsIgnoreCase(((JSONObject) o).getString("username")))
				|| b.obj("games/browse").getJSONArray("stars").stream().anyMatch(o -> nick.equalsIgnoreCase(((JSONObject) o).getString("username")));
	}

	/** A user's or star's page as viewer sees it (is_attention), or null for no such user. */
	static JSONObject profile(Backend b, int id, int viewer) {
		JSONObject user = users(b).getJSONObject(String.valueOf(id)), star = star(b, id);
		if (user == null && star == null) return null;
		JSONObject p = new JSONObject(true);
		p.put("userid", id);
		p.put("gender", 0);
		p.put("description", "");
		p.put("user_type", 0);
		p.put("proficiency_level", 1);
		p.put("attention_num", 0);
		for (JSONObject from : new JSONObject[] { star, user, extra(b, id) })
			if (from != null) for (String k : new String[] { "username", "avatar", "gender", "description", "user_type",
					"proficiency_level", "attention_num", "notice_info", "star_apply" })
				if (from.containsKey(k)) p.put(k, from.get(k));
		p.put("is_specialuser", p.getIntValue("user_type") == 1 || p.getIntValue("user_type") == 9);
		int fans = (int) b.obj("tabs/feed").getJSONObject("follows").values().stream()
				.filter(f -> ((JSONObject) f).getJSONArray("ups").contains(id)).count();
		p.put("attention_num", p.getIntValue("attention_num") + fans);
		p.put("video_num", videos(b, id, true, false, false).size());
		p.put("is_attention", follows(b, viewer, id));
		return p;
	}

	/** A user's videos, newest or most played first; only playable ones, or only those waiting to be shared. */
	static List<Object> videos(Backend b, int user, boolean playable, boolean unshared, boolean hot) {
		return u(b).getJSONArray("videos").stream().map(o -> (JSONObject) o)
				.filter(v -> v.getIntValue("user_id") == user && (!playable || v.getIntValue("transcode_status") == 0)
						&& (!unshared || !v.getBooleanValue("shared")))
				.sorted(hot ? Comparator.comparing((JSONObject v) -> v.getLongValue("play")).reversed()
						: Comparator.comparing((JSONObject v) -> v.getString("time")).reversed())
				.map(v -> {
					JSONObject o = (JSONObject) v.clone();
					o.putIfAbsent("cover_image", Backend.FILES_URL + "video_red.png");
					o.putIfAbsent("game_icon", Backend.FILES_URL + "icon_green.png");
					o.putIfAbsent("video_code", "vc" + v.getIntValue("video_id"));
					o.putIfAbsent("video_time", "05:00");
					o.putIfAbsent("time_span", v.getString("time"));
					o.putIfAbsent("is720p", false);
					o.putIfAbsent("is1080p", false);
					return o;
				}).collect(Collectors.toList());
	}

	static boolean follows(Backend b, int user, int up) {
		JSONObject f = TabRoutes.following(b, user);
		return f != null && f.getJSONArray("ups").contains(up);
	}

	/** Page pindex (1-based) of psize items as {data, page_count}. */
	static JSONObject pages(List<Object> items, Req r) {
		JSONObject o = TabRoutes.page(items, r.intParam("pindex", 1), r.intParam("psize", 10), "data");
		o.put("page_count", o.remove("pageCount"));
		return o;
	}

	static JSONObject login(int code, String message) {
		JSONObject o = new JSONObject(true);
		o.put("errcode", code);
		o.put("message", message);
		return o;
	}
}
