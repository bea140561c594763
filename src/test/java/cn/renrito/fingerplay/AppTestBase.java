package cn.renrito.fingerplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.renrito.fingerplay.util.Utils;
import standin.AppHost;
import standin.Backend;

/**
 * Base of the app's tests: the backend stand-in runs for the whole JVM, each test starts as a guest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	@Before
	public void guest() {
		Utils.userId = 0;
		Utils.encryptUserId = "";
		Utils.userName = "";
		Utils.fromActivity = -1;
		// not yet joined to the chat server; the phone's IMEI, which the chat's gate sign-in sends (Robolectric's has none)
		Utils.isHasConnect = false;
		shadowOf((android.telephony.TelephonyManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
	}

	/** Runs the main looper (and the time it asks for) until the condition holds, or fails after 30 s. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Starts the activity that `from` asked to start last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
		if (!expected.getName().equals(next.getComponent().getClassName())) {
			fail("started " + next.getComponent().getClassName() + ", expected " + expected.getName());
		}
		return launch(expected, next);
	}

	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
		return c.setup().get();
	}

	/** The page shown in w follows a link on its own site in place, and sends one to another site to the browser. */
	public static void assertOnlyItsOwnSiteLoadsInPlace(WebView w) {
		Uri page = Uri.parse(w.getUrl());
		String own = "http://m." + page.getHost() + "/other.html", away = "http://elsewhere.example/" + page.getHost();
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, own);
		assertEquals(own, shadowOf(w).getLastLoadedUrl());
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, away);
		assertEquals(own, shadowOf(w).getLastLoadedUrl());
		Intent opened = null;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			opened = i;
		}
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(away, opened.getDataString());
	}

	public static String allText(Activity a) {
		return String.join(" | ", AppHost.texts(a.getWindow().getDecorView()));
	}
}
