// Stands in for the update server (the version file, on both update hosts) and the statistics servers, which
// record what they receive.
package standin;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Backend.Reply;

public class UpdateRoutes {

	/** The bodies the statistics servers received, each as "<host><path> <body>". */
	public static final List<String> stats = new CopyOnWriteArrayList<String>();

	static void register(Backend b) {
		b.port(10620);
		b.port(20000);
		File ver = new File(Backend.DATA, "update/cgagulutv_apk_ver.xml");
		b.on("app.updates.example", "Android/Version/cgagulutv_apk_ver.xml", r -> Reply.file(ver));
		b.on("static.updates.example", "Dowanload/Android/testapk/cgagulutv_apk_ver.xml", r -> Reply.file(ver));
		Backend.Handler record = r -> {
			stats.add(r.host + r.path + " " + r.bodyText());
			return Reply.text("ok");
		};
		b.on("stat.example", "*", record);
		b.on("stat.mediaportal.example", "*", record);
		b.on("track.mediaportal.example", "api/Universal", record);
	}
}
