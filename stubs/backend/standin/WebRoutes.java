// Stands in for the server side of search (the keyword dictionary app/search/keys, game search app/search/infos,
// video search app/search/videos: the keyword matched against stubs/data/search, paged by pindex / psize) and
// for the install server that IsInstallActivity pings (srv.ashx?t=set&k=, kept in installKeys). The app's
// install address is a fixed IP: the backend points RestUrlHelpler.INSTALL_URL at the address it listens on (port 8080)
// when it starts.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.renrito.fingerplay.rest.client.RestUrlHelpler;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static standin.Backend.API;
import standin.Backend.Reply;
import standin.Backend.Req;

public class WebRoutes {

	/** The k of every install ping received, in order. */
	public static final List<String> installKeys = new CopyOnWriteArrayList<String>();

	static void register(Backend b) throws Exception {
		String ip = InetAddress.getByName(API).getHostAddress();
		// the setting that points the app's install address (a fixed IP in the code) at this machine
		RestUrlHelpler.INSTALL_URL = "http://" + ip + ":8080/srv.ashx?t=set&k=";
		b.port(8080);
		b.on(API, "app/search/keys", r -> Reply.json(b.data("search/keys")));
		b.on(API, "app/search/infos", r -> search(b, r, "games", "name"));
		b.on(API, "app/search/videos", r -> search(b, r, "videos", "title"));
		b.on(ip, "srv.ashx", r -> {
			if (!"set".equals(r.param("t")) || r.param("k") == null) return Reply.text(400, "t=set&k= expected");
			installKeys.add(r.param("k"));
			return Reply.text("ok");
		});
	}

	/** Items of the list whose field contains the keyword (content), ignoring case; one page of them. */
	private static Reply search(Backend b, Req r, String list, String field) {
		String key = r.param("content") == null ? "" : r.param("content").trim().toLowerCase();
		JSONArray found = new JSONArray();
		for (Object o : b.obj("search/data").getJSONArray(list)) {
			String v = ((JSONObject) o).getString(field);
			if (key.length() > 0 && v.toLowerCase().contains(key)) found.add(o);
		}
		int size = Math.max(1, r.intParam("psize", 8)), page = Math.max(1, r.intParam("pindex", 1));
		JSONObject o = new JSONObject();
		o.put("total_count", found.size());
		o.put("total_page", (found.size() + size - 1) / size);
		o.put(list, found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size)));
		return Reply.json(o);
	}
}
