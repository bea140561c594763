// Stands in for the app's servers (api/shop/passport/... .mediaportal.example and the other hosts in stubs/hosts):
// a local HTTP server on 127.0.0.1 that answers the API from stubs/data/*.json and serves stubs/data/files/.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Backend {

	/** Route groups: each class has static void register(Backend). A later issue adds its class here. */
	static final String[] ROUTES = { "standin.StartRoutes", "standin.TabRoutes", "standin.WebRoutes", "standin.OsmpRoutes", "standin.GameRoutes", "standin.UserRoutes", "standin.VideoRoutes", "standin.UpdateRoutes", "standin.FavoriteRoutes", "standin.ChatServer", "standin.AirplayReceiver" };

	public static final String API = "api.mediaportal.example";
	public static final String FILES = "files.mediaportal.example";
	public static final String FILES_URL = "http://" + FILES + "/";

	/** Directory of the data files; -Dstandin.data overrides it (default stubs/data under the working dir). */
	public static final File DATA = new File(System.getProperty("standin.data", "stubs/data"));

	/** User token (header gulutv_utoken) to user id; login fills it. */
	public static final Map<String, Integer> users = new ConcurrentHashMap<String, Integer>();

	private static Backend instance;

	private final Set<Integer> ports = new TreeSet<Integer>();
	private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
	private final Map<String, Object> data = new ConcurrentHashMap<String, Object>();

	public interface Handler {
		Reply handle(Req r) throws Exception;
	}

	public static class Req {
		public String method, host, path, query, remote;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public byte[] body = new byte[0];
		public com.sun.net.httpserver.Headers headers;
		public int user;

		public String param(String name) { return params.get(name); }
		public int intParam(String name, int def) {
			try { return Integer.parseInt(params.get(name)); } catch (Exception e) { return def; }
		}
		public String header(String name) { return headers.getFirst(name); }
		public String bodyText() { return new String(body, StandardCharsets.UTF_8); }
	}

	public static class Reply {
		public int status = 200;
		public String type;
		public byte[] bytes;
		public File file;

		public Reply(int status, String type, byte[] bytes) { this.status = status; this.type = type; this.bytes = bytes; }

		/** A String is sent as it is, anything else is serialised by fastjson. */
		public static Reply json(Object o) {
			String s = o instanceof String ? (String) o : JSON.toJSONString(o);
			return new Reply(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
		}
		public static Reply text(String s) { return text(200, s); }
		public static Reply text(int status, String s) {
			return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
		}
		public static Reply file(File f) {
			if (!f.isFile()) return text(404, "no file " + f.getName());
			Reply r = new Reply(200, typeOf(f.getName()), null);
			r.file = f;
			return r;
		}
	}

	/** Adds a port to listen on (call from register). */
	public void port(int p) { ports.add(p); }

	/** Registers a handler for host + path; the path is matched case-insensitively, a trailing "*" matches any rest. */
	public void on(String host, String path, Handler h) {
		routes.put(key(host, path), h);
	}

	/** The parsed data file stubs/data/<name>.json, loaded once and then kept (and changed) in memory. */
	public Object data(String name) {
		return data.computeIfAbsent(name, n -> {
			try {
				String s = new String(Files.readAllBytes(new File(DATA, n + ".json").toPath()), StandardCharsets.UTF_8);
				Object o = JSON.parse(s, Feature.OrderedField);
				if (o instanceof Map) ((Map<?, ?>) o).remove("_comment");
				return o;
			} catch (Exception e) {
				throw new RuntimeException("data " + n + ": " + e, e);
			}
		});
	}

	public com.alibaba.fastjson.JSONObject obj(String name) { return (com.alibaba.fastjson.JSONObject) data(name); }

	public static Backend get() { return instance; }

	/** The user id of the request's token, 0 for a guest (no or unknown token). */
	public static int userOf(Req r) {
		String t = r.header("gulutv_utoken");
		Integer id = t == null || t.isEmpty() ? null : users.get(t);
		return id == null ? 0 : id;
	}

	public static synchronized void start() {
		if (instance != null) return;
		Backend b = new Backend();
		b.port(80);
		b.port(10720);
		b.on(FILES, "*", r -> Reply.file(new File(new File(DATA, "files"), new File(r.path).getName())));
		try {
			for (String c : ROUTES) Class.forName(c).getDeclaredMethod("register", Backend.class).invoke(null, b);
			// the address the hosts file gives the API host: 127.0.0.1, or another loopback address for a parallel build
			java.net.InetAddress at = java.net.InetAddress.getByName(API);
			for (int p : b.ports) {
				HttpServer s = HttpServer.create(new InetSocketAddress(at, p), 50);
				s.createContext("/", b::serve);
				s.setExecutor(Executors.newCachedThreadPool(run -> {
					Thread t = new Thread(run, "standin-" + p);
					t.setDaemon(true);
					return t;
				}));
				s.start();
			}
		} catch (Exception e) {
			throw new RuntimeException("stand-in backend: " + e, e);
		}
		instance = b;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in backend on " + java.net.InetAddress.getByName(API) + " ports " + instance.ports + ", data " + DATA.getAbsolutePath());
		Thread.currentThread().join();
	}

	private static String key(String host, String path) {
		return host.toLowerCase() + "/" + path.replaceAll("^/+|/+$", "").toLowerCase();
	}

	private Handler find(String host, String path) {
		String k = key(host, path);
		Handler h = routes.get(k);
		for (int j = k.lastIndexOf('/'); h == null && j >= 0; j = k.lastIndexOf('/', j - 1))
			h = routes.get(k.substring(0, j + 1) + "*");
		return h;
	}

	private void serve(HttpExchange ex) {
		Reply rep;
		Req r = new Req();
		try {
			r.method = ex.getRequestMethod();
			r.headers = ex.getRequestHeaders();
			String host = r.header("Host");
			r.host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
			r.path = ex.getRequestURI().getPath();
			r.query = ex.getRequestURI().getRawQuery();
			r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
			parse(r.query, r.params);
			try (InputStream in = ex.getRequestBody()) { r.body = in.readAllBytes(); }
			String ct = r.header("Content-Type");
			if (ct != null && ct.contains("x-www-form-urlencoded")) parse(r.bodyText(), r.params);
			r.user = userOf(r);
			Handler h = find(r.host, r.path);
			if (h == null) {
				System.err.println("standin: no route for " + r.method + " " + r.host + r.path);
				rep = Reply.text(404, "no route " + r.host + r.path);
			} else {
				rep = h.handle(r);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rep = Reply.text(500, String.valueOf(e));
		}
		try {
			send(ex, r, rep);
		} catch (Exception e) {
			// the client went away
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, Req r, Reply rep) throws Exception {
		boolean head = "HEAD".equalsIgnoreCase(r.method);
		ex.getResponseHeaders().set("Content-Type", rep.type);
		if (rep.file == null) {
			ex.sendResponseHeaders(rep.status, head ? -1 : rep.bytes.length == 0 ? -1 : rep.bytes.length);
			if (!head && rep.bytes.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(rep.bytes); }
			return;
		}
		long total = rep.file.length(), from = 0, to = total - 1;
		int status = 200;
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = r.header("Range");
		if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
			String[] se = range.substring(6).trim().split("-", -1);
			if (se[0].isEmpty()) {
				from = Math.max(0, total - Long.parseLong(se[1]));
			} else {
				from = Long.parseLong(se[0]);
				if (!se[1].isEmpty()) to = Math.min(to, Long.parseLong(se[1]));
			}
			if (from >= total || from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			status = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
		}
		long len = to - from + 1;
		if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
		ex.sendResponseHeaders(status, head || len == 0 ? -1 : len);
		if (head || len == 0) return;
		try (RandomAccessFile f = new RandomAccessFile(rep.file, "r"); OutputStream o = ex.getResponseBody()) {
			f.seek(from);
			byte[] buf = new byte[65536];
			for (int n; len > 0 && (n = f.read(buf, 0, (int) Math.min(buf.length, len))) > 0; len -= n) o.write(buf, 0, n);
		}
	}

	private static void parse(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	static String typeOf(String name) {
		String n = name.toLowerCase();
		return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
				: n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".apk") ? "application/vnd.android.package-archive"
				: n.endsWith(".json") ? "application/json; charset=utf-8" : n.endsWith(".xml") ? "text/xml; charset=utf-8"
				: n.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
	}
}
