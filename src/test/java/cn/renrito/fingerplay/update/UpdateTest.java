/*
 * Exercises the app's version check, its parsing of the version XML, the watch record posted when
 * the player is left, and the network-change listener, by driving real activities under
 * Robolectric. ApkUpdate, Utils and ClientNetStatus keep their state in statics that outlive a
 * single test. For that reason the @Before resets the version flags, and the connectivity test
 * clears the registered receiver before it launches anything. Each test then waits through waitFor
 * on either a UI condition or a static flag.
 */
package cn.renrito.fingerplay.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.renrito.fingerplay.AppTestBase;
import cn.renrito.fingerplay.activity.MainActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.activity.VideoPlayExActivity;
import cn.renrito.fingerplay.download.DownloadEventReceiver;
import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.ui.VideoViewEx;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;
import standin.AppHost;
import standin.UpdateRoutes;

public class UpdateTest extends AppTestBase {

	/**
	 * Runs before every test so that no earlier test's parsed version or hint flags carry over.
	 * getLocalPackageVersion needs a context, and a bare set-up Activity supplies one.
	 */
	@Before
	public void installedVersion() {
		// what WelcomeActivity does at the start; no newer version known yet
		ApkUpdate.getLocalPackageVersion(Robolectric.setupActivity(Activity.class));
		ApkUpdate.setVersionNameLatest("");
		ApkUpdate.setHasNew(false);
		ApkUpdate.setNeedHint(false);
	}

	@Test
	public void mainScreenFindsTheNewerVersionAndOffersIt() {
		launch(MainActivity.class, null);
		// The null check comes first because getLatestDialog returns null until a dialog has been
		// shown.
		waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// The prompt only shows after the version check has filled these fields, so they are
		// asserted after the wait rather than before it.
		assertEquals(5, ApkUpdate.getVersionLatest());
		assertEquals("2.1.0", ApkUpdate.getVersionNameLatest());
		assertEquals("http://files.mediaportal.example/cgafingerplay.apk", ApkUpdate.getLatestPakUrl());
		// All three must hold: a newer version exists, a hint is due, and the download goes
		// through the app's own manager instead of a browser.
		assertTrue(ApkUpdate.isHasNew() && ApkUpdate.isNeedHint() && ApkUpdate.isUseAppDownload());
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(AppHost.texts(prompt.getWindow().getDecorView()).toString().contains("2.1.0"));
		// OK downloads it through the app's download manager, as the version file asks
		final boolean[] ended = { false };
		// The listener is registered before the click, so the end event cannot be missed.
		// IsHttpDownloadInterested returns true, so this listener is told about every download id.
		DownloadEventReceiver.getInstance().RegisiterHttpDownloadEventListener(new HttpDownloadNotify() {
			public void HttpDownloadEventNotify(int fileId, int nlen, Object data) {}
			public void httpDownloadTaskBegin(int downId, long len) {}
			public void httpDownloadEnd(int downId, long len) { ended[0] = true; }
			public void httpDownloadError(int downId, long len) {}
			public boolean IsHttpDownloadInterested(int downId) { return true; }
		});
		prompt.findViewById(R.id.dialog_positive_button).performClick();
		waitFor("the new version downloaded", () -> ended[0]);
	}

	@Test
	public void anOlderVersionIsNotNew() {
		// Only version id 3 is listed, and its hint is for another channel, so the test expects
		// neither a newer version nor a hint.
		ApkUpdate.parseQFPakVerXml("<versions><version id=\"3\"><ver>1.9</ver><url>u</url>"
				+ "<hintchannel>other</hintchannel></version></versions>");
		assertEquals("1.9", ApkUpdate.getVersionNameLatest());
		assertFalse(ApkUpdate.isHasNew());
		assertFalse(ApkUpdate.isNeedHint());

		// the newest entry wins wherever it stands, and a hint up to 10.0 covers the app's 2.0.0
		ApkUpdate.parseQFPakVerXml("<versions><version id=\"5\"><ver>2.1.0</ver><url>u5</url><des>new</des>"
				+ "<hintmaxver>10.0</hintmaxver></version><version id=\"3\"><ver>1.9</ver><url>u3</url><des>old</des></version></versions>");
		// Joining the three getters gives a single assertion whose failure message shows all three
		// values at once.
		assertEquals("2.1.0 u5 new", ApkUpdate.getVersionNameLatest() + " " + ApkUpdate.getLatestPakUrl() + " " + ApkUpdate.getsUpdateDes());
		assertTrue(ApkUpdate.isNeedHint());
	}

	@Test
	public void leavingThePlayerPostsTheWatchRecord() throws Exception {
		// Every data source reports a 60000 ms duration with no preparation delay, so playback can
		// start at once.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		wifi(NetworkInfo.State.CONNECTED);
		Activity from = Robolectric.setupActivity(Activity.class);
		// This call only records an intent on `from`; the player is then built from that intent by
		// hand.
		StartActivityUtils.StartVideoPlayexActivity(from, 2, 5001, "pv5001", "开局");
		ActivityController<VideoPlayExActivity> player = Robolectric.buildActivity(VideoPlayExActivity.class,
				shadowOf(from).getNextStartedActivity()).setup();
		VideoViewEx video = (VideoViewEx) player.get().findViewById(R.id.id_gamevideoex_player);
		waitFor("playback", () -> video.isPlaying());
		Thread.sleep(1100); // the watch time is counted in whole seconds
		// Walks the player through the normal teardown order. Leaving it this way is what the test
		// expects to send the record carrying the video code pv5001.
		player.pause().stop().destroy();
		waitFor("the watch record", () -> UpdateRoutes.stats.stream().anyMatch(s -> s.contains("VID=pv5001")));
	}

	/**
	 * Replaces the shadow connectivity manager's Wi-Fi entry with one that has no detailed state,
	 * subtype 0, is available, and carries the given state.
	 */
	private static void wifi(NetworkInfo.State state) {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
						ConnectivityManager.TYPE_WIFI, 0, true, state));
	}

	@Test
	public void aConnectivityChangeReachesTheMainScreen() throws Exception {
		// a new process: the receiver is registered once per process, and each test has its own application
		Field receiver = ClientNetStatus.class.getDeclaredField("netChangeReciver");
		receiver.setAccessible(true);
		// The field is static, so null is passed as the instance. Clearing it makes the main
		// screen register a fresh receiver against this test's application.
		receiver.set(null, null);
		launch(MainActivity.class, null);
		// The default Robolectric connectivity shadow reports a network, so the flag starts out
		// true.
		assertTrue(Utils.hasNetWork);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo none = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		// Wi-Fi and mobile are both disconnected and no network is active, so whichever of these
		// the receiver consults finds no connection.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, none);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, none);
		shadowOf(cm).setActiveNetworkInfo(null);
		// The system would send this broadcast itself; here it is sent by hand to reach the
		// receiver registered by the main screen.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor("no network", () -> !Utils.hasNetWork);
	}
}
