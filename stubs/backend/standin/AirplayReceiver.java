// Stands in for an AirPlay screen-mirroring receiver (an Apple TV or a PC receiver), a device that can't be had: it
// advertises itself with JmDNS as _airplay._tcp with the mirroring feature bit (0x80) on the address the hosts file
// gives airplay.mediaportal.example, answers GET /stream.xml (HTTP digest with user AirPlay when a password is set:
// the field below, or -Dstandin.airplay.password) and POST /stream on TCP 7100, then counts the 128-byte packets of
// the mirror stream (type 0 video frame, 1 codec config, 2 heartbeat).
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public class AirplayReceiver {

	public static final String HOST = "airplay.mediaportal.example";
	/** One name (and mDNS host name) a JVM: receivers of other test runs on this machine show up in discovery too. */
	public static final String NAME = "Stand-in Receiver " + ProcessHandle.current().pid();
	public static final String DEVICE_ID = "5A:1D:0E:00:71:00";
	static final String NONCE = "f1e2d3c4b5a6";

	/** The password the receiver asks for; null or empty: none. */
	public static volatile String password = System.getProperty("standin.airplay.password");
	/** What it received: sessions set up (POST /stream), video frames, codec configs, heartbeats. */
	public static final AtomicInteger sessions = new AtomicInteger(), frames = new AtomicInteger(),
			codecs = new AtomicInteger(), heartbeats = new AtomicInteger();

	static void register(Backend b) throws Exception {
		// JmDNS logs every packet at DEBUG, logback's level without a configuration; Robolectric leaves javax.* (JmDNS)
		// to the JVM's class loader, so it is that loader's logback that gets the level
		ClassLoader jvm = JmDNS.class.getClassLoader();
		Object log = Class.forName("org.slf4j.LoggerFactory", true, jvm).getMethod("getLogger", String.class).invoke(null, "javax.jmdns");
		Class<?> level = Class.forName("ch.qos.logback.classic.Level", true, jvm);
		log.getClass().getMethod("setLevel", level).invoke(log, level.getField("INFO").get(null));
		final InetAddress at = InetAddress.getByName(HOST);
		final ServerSocket server = new ServerSocket(7100, 50, at);
		daemon(() -> {
			while (true) {
				Socket s = server.accept();
				daemon(() -> {
					try (Socket c = s) {
						serve(new DataInputStream(c.getInputStream()), c.getOutputStream());
					} catch (IOException e) {
						// the sender went away
					}
				});
			}
		});
		// announcing takes a few seconds: it runs beside the start
		daemon(() -> {
			Map<String, String> txt = new HashMap<String, String>();
			txt.put("deviceid", DEVICE_ID);
			txt.put("features", "0x5A7FFFF7,0x1E");
			txt.put("model", "AppleTV3,2");
			JmDNS.create(at, "standin-receiver-" + ProcessHandle.current().pid()).registerService(ServiceInfo.create("_airplay._tcp.local.", NAME, 7000, 0, 0, txt));
		});
	}

	interface Job {
		void run() throws Exception;
	}

	private static void daemon(Job job) {
		Thread t = new Thread(() -> {
			try {
				job.run();
			} catch (Exception e) {
				System.err.println("airplay stand-in: " + e);
			}
		}, "standin-airplay");
		t.setDaemon(true);
		t.start();
	}

	/** The HTTP requests of the handshake, then the mirror stream on the same connection. */
	static void serve(DataInputStream in, OutputStream out) throws IOException {
		while (true) {
			Map<String, String> h = new HashMap<String, String>();
			String line = readLine(in), request = line;
			if (line == null) return;
			while (!(line = readLine(in)).isEmpty()) {
				int i = line.indexOf(':');
				if (i > 0) h.put(line.substring(0, i).trim().toLowerCase(), line.substring(i + 1).trim());
			}
			byte[] body = new byte[Integer.parseInt(h.getOrDefault("content-length", "0"))];
			in.readFully(body);
			if (request.startsWith("GET /stream.xml")) {
				String auth = h.get("authorization");
				if (password != null && !password.isEmpty() && (auth == null || !auth.contains("response=\"" + digest(password) + "\""))) {
					out.write(("HTTP/1.1 401 Unauthorized\r\nWWW-Authenticate: Digest realm=\"AirPlay\", nonce=\"" + NONCE
							+ "\"\r\nContent-Length: 0\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
				} else {
					String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict>"
							+ "<key>height</key><integer>720</integer><key>overscanned</key><false/>"
							+ "<key>refreshRate</key><real>0.016666666666666666</real><key>version</key><string>150.33</string>"
							+ "<key>width</key><integer>1280</integer></dict></plist>\n";
					out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/x-apple-plist+xml\r\nContent-Length: " + xml.length()
							+ "\r\n\r\n" + xml).getBytes(StandardCharsets.US_ASCII));
				}
				out.flush();
			} else if (request.startsWith("POST /stream")) {
				sessions.incrementAndGet();
				break;
			} else {
				out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			}
		}
		byte[] head = new byte[128];
		while (true) {
			in.readFully(head);
			int size = (head[0] & 0xff) | (head[1] & 0xff) << 8 | (head[2] & 0xff) << 16 | (head[3] & 0xff) << 24;
			int type = (head[4] & 0xff) | (head[5] & 0xff) << 8;
			(type == 0 ? frames : type == 1 ? codecs : heartbeats).incrementAndGet();
			if (type != 2) in.readFully(new byte[size]);
		}
	}

	/** The digest response for GET /stream.xml (RFC 2617 without qop). */
	static String digest(String pass) {
		return md5(md5("AirPlay:AirPlay:" + pass) + ":" + NONCE + ":" + md5("GET:/stream.xml"));
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", x));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String readLine(DataInputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != '\n'; ) {
			if (c < 0) return null;
			if (c != '\r') line.write(c);
		}
		return line.toString("US-ASCII");
	}
}
