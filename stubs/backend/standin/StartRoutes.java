// Stands in for the server side of the app's start and home feed: splash cover, client address, store switch,
// the home page groups (app/appmain) and the app config keys (app/appmain/config).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

import static standin.Backend.API;
import standin.Backend.Reply;

public class StartRoutes {

	static void register(Backend b) {
		b.on(API, "app/appmain/startcover", r -> Reply.json(b.obj("startcover")));
		b.on(API, "app/utility/localdata", r -> Reply.json(Collections.singletonMap("ip", r.remote)));
		b.on(API, "ucenter/home/shopshow", r -> Reply.json(b.obj("shopshow")));
		b.on(API, "app/appmain", r -> Reply.json(b.obj("appmain")));
		// config: the value of the key, sent as a JSON string in "config"; an unknown key gets an empty one
		b.on(API, "app/appmain/config", r -> {
			Object v = b.obj("config").get(r.param("key") == null ? "" : r.param("key"));
			JSONObject o = new JSONObject();
			o.put("config", v == null ? "" : v instanceof String ? v : JSON.toJSONString(v));
			return Reply.json(o);
		});
	}
}
