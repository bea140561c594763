// Stands in for the server side of My favourites and Watch history: the user's liked videos (paged) and watched
// videos, newest first, from the likes and history that VideoRoutes keeps per user (the player's like and play add
// to them); a history delete removes one video, or all with video id 0.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import static standin.Backend.API;
import standin.Backend.Reply;

public class FavoriteRoutes {

	static void register(Backend b) {
		b.on(API, "ucenter/favorite/videolist", r -> Reply.json(TabRoutes.ok(VideoRoutes.page(
				rows(b, VideoRoutes.likes.get(r.user)), r.intParam("pIndex", 1), r.intParam("pSize", 10), "videos"))));
		b.on(API, "ucenter/history/videolist", r -> {
			List<JSONObject> rows = rows(b, VideoRoutes.history.get(r.user));
			return Reply.json(TabRoutes.ok(VideoRoutes.page(rows, 1, Math.max(1, rows.size()), "videos")));
		});
		b.on(API, "ucenter/history/delete", r -> {
			if (r.user == 0) return Reply.json(TabRoutes.fail(null));
			Set<Integer> mine = VideoRoutes.history.getOrDefault(r.user, Collections.<Integer>emptySet());
			int id = r.intParam("videoid", 0);
			if (id == 0) mine.clear();
			else mine.remove(id);
			return Reply.json(TabRoutes.ok(null));
		});
	}

	/** The list rows of the video ids, the last added first. */
	private static List<JSONObject> rows(Backend b, Set<Integer> ids) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		if (ids == null) return rows;
		synchronized (ids) {
			for (Integer id : ids) {
				JSONObject v = VideoRoutes.video(b, id);
				if (v == null) continue;
				JSONObject o = new JSONObject(true);
				for (String k : new String[] { "video_id", "title", "video_time", "play", "cover_image" }) o.put(k, v.get(k));
				o.put("handle_time", "");
				o.put("is_shelve", true);
				rows.add(0, o);
			}
		}
		return rows;
	}
}
