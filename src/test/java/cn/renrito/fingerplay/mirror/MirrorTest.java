/*
 * Drives screen mirroring from MainMirrorActivity to AirplayReceiver, with and without a password,
 * and checks the receiver's row through start, pause, resume and stop. device() prepares each
 * test: it clears the GuluMirrorManager singleton, gives Robolectric's Wi-Fi the receiver host's
 * address, and maps the app's bind intents to one AppService instance, because Robolectric creates
 * no service by itself. startAndConsent answers the screen-capture request with RESULT_OK and a
 * projection token built from a proxy. row() turns the receiver's row into a "status|start|pause"
 * string that the waits compare. A separate test checks that ShellExecutor keeps taking commands
 * after a large output.
 */
package cn.renrito.fingerplay.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galsario.m360.AppService;
import com.galsario.m360.GuluCreateVirtualDisplayActivity;
import com.galsario.utils.ShellExecutor;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import cn.renrito.fingerplay.AppTestBase;
import cn.renrito.fingerplay.activity.MainMirrorActivity;
import cn.renrito.fingerplay.activity.R;
import standin.AirplayReceiver;

/**
 * Mirroring to the stand-in receiver: discovery, the handshake (with and without password), pause, resume, stop.
 * Robolectric's MediaCodec has no native input surface (createInputSurface gives null): the encoder gets a plain one.
 */
@Config(shadows = MirrorTest.ShadowEncoder.class)
public class MirrorTest extends AppTestBase {

	@Implements(MediaCodec.class)
	public static class ShadowEncoder extends ShadowMediaCodec {
		@Implementation
		protected Surface createInputSurface() {
			// A SurfaceTexture with texture name 0 is enough to build a Surface object for the
			// encoder to hold.
			return new Surface(new SurfaceTexture(0));
		}
	}

	/**
	 * The action the app binds AppService with; device() registers it together with the app's
	 * package.
	 */
	private static final String BIND = "com.galsario.m360.gulu.BIND";

	@Before
	public void device() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// a new process: no manager left from an earlier test
		ReflectionHelpers.setStaticField(GuluMirrorManager.class, "instance", null);
		// the phone is on the receiver's network (Robolectric's Wi-Fi has no address), and connected
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		// The phone's Wi-Fi address is set to the receiver's host, so discovery looks on the
		// receiver's network.
		shadowOf(wifi).setInetAddress(InetAddress.getByName(AirplayReceiver.HOST));
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		// Sticky, so receivers registered later, when the screen starts, still get the
		// connectivity change.
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// the system's part of binding: Robolectric creates no service on bindService
		AppService service = Robolectric.buildService(AppService.class).create().get();
		ComponentName name = new ComponentName(app, AppService.class);
		// Two mappings, one for the action with the package and one for the explicit component.
		// Both resolve to the single AppService created above, whichever intent the app binds
		// with.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(BIND).setPackage(app.getPackageName()), name,
				service.onBind(new Intent(BIND)));
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AppService.class), name, service.onBind(new Intent()));
	}

	@Test
	public void mirrorsToTheReceiverFound() {
		// With no password the handshake goes straight through, without the password dialog.
		AirplayReceiver.password = null;
		MainMirrorActivity screen = launch(MainMirrorActivity.class, null);
		waitFor("the receiver listed", () -> allText(screen).contains(AirplayReceiver.NAME));
		assertEquals(View.GONE, screen.findViewById(R.id.id_luping_guide).getVisibility());

		// The count is read before starting, so the wait below needs heartbeats sent by this
		// session.
		int heartbeats = AirplayReceiver.heartbeats.get();
		startAndConsent(screen);
		// The connected row shows the connected status, a stop label on the start button, and the
		// pause label.
		waitFor("STARTED", () -> row(screen).equals(screen.getString(R.string.luping_status_connected) + "|"
				+ screen.getString(R.string.luping_start_stop) + "|" + screen.getString(R.string.luping_start_pause)));
		waitFor("heartbeats", () -> AirplayReceiver.heartbeats.get() > heartbeats);

		// The pause button toggles: the first click pauses and changes its label to resume, and
		// the second click resumes.
		receiver(screen).findViewById(R.id.id_mirror_pause).performClick();
		waitFor("PAUSED", () -> row(screen).endsWith("|" + screen.getString(R.string.luping_start_resume)));
		receiver(screen).findViewById(R.id.id_mirror_pause).performClick();
		waitFor("resumed", () -> row(screen).endsWith("|" + screen.getString(R.string.luping_start_pause)));
		receiver(screen).findViewById(R.id.id_mirror_start).performClick();
		// Stopped, the status is empty, the start button offers connect again and the pause button
		// is hidden.
		waitFor("STOPPED", () -> row(screen).equals("|" + screen.getString(R.string.luping_start_connect) + "|"));
	}

	@Test
	public void theAudioHelpersShellRunsOnAfterALongOutput() {
		ShellExecutor shell = new ShellExecutor(RuntimeEnvironment.getApplication());
		File done = new File(RuntimeEnvironment.getApplication().getFilesDir(), "done");
		assertTrue(shell.start("sh"));
		// head writes 1,000,000 bytes. The touch that follows can only run if the shell is still
		// reading commands after that output.
		shell.exec("head -c 1000000 /dev/zero");
		shell.exec("touch " + done.getAbsolutePath());
		waitFor("the command after the output", done::exists);
		shell.stop();
	}

	@Test
	public void asksTheReceiversPassword() {
		// The receiver now demands "5678", so the handshake stops and waits for the dialog.
		AirplayReceiver.password = "5678";
		MainMirrorActivity screen = launch(MainMirrorActivity.class, null);
		waitFor("the receiver listed", () -> allText(screen).contains(AirplayReceiver.NAME));
		int sessions = AirplayReceiver.sessions.get();
		startAndConsent(screen);
		// The screen shows dialog 102 when the receiver asks for a password.
		waitFor("the password asked", () -> Integer.valueOf(102).equals(shadowOf(screen).getLastShownDialogId()));
		// the platform's showDialog builds it with onCreateDialog(int, Bundle), which the screen overrides;
		// Robolectric's calls only onCreateDialog(int)
		AlertDialog dialog = ReflectionHelpers.callInstanceMethod(screen, "onCreateDialog", ClassParameter.from(int.class, 102),
				ClassParameter.from(Bundle.class, null));
		// The dialog built by the direct call is not shown yet, so it is shown here before its
		// views are looked up.
		dialog.show();
		((EditText) dialog.findViewById(R.id.edit_password)).setText("5678");
		// The positive button sends the typed password and continues the handshake.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("STARTED", () -> row(screen).startsWith(screen.getString(R.string.luping_status_connected) + "|"));
		// Exactly one new session, so the password step did not open a second one.
		assertEquals(sessions + 1, AirplayReceiver.sessions.get());
		receiver(screen).findViewById(R.id.id_mirror_start).performClick();
		waitFor("STOPPED", () -> row(screen).startsWith("|"));
	}

	/**
	 * Clicks Start, then answers the screen-capture request of the service's activity as the system's consent dialog
	 * does: RESULT_OK with a projection token (here one whose calls all succeed).
	 */
	private static void startAndConsent(MainMirrorActivity screen) {
		// Start makes the service launch its capture activity from the application context, so the
		// started intent is read from the application's shadow and not from the screen's.
		receiver(screen).findViewById(R.id.id_mirror_start).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GuluCreateVirtualDisplayActivity.class.getName(), next.getComponent().getClassName());
		// The capture activity then asks the system for consent with startActivityForResult, which
		// the next line reads back.
		GuluCreateVirtualDisplayActivity consent = launch(GuluCreateVirtualDisplayActivity.class, next);
		Intent ask = shadowOf(consent).getNextStartedActivityForResult().intent;
		Binder token = new Binder();
		// The proxy answers true for boolean methods, 0 for int methods, the token itself for
		// asBinder and null for the rest. attachInterface makes queryLocalInterface hand out this
		// proxy for the descriptor.
		token.attachInterface((IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
				new Class<?>[] { IMediaProjection.class }, (p, m, a) -> m.getReturnType() == boolean.class ? Boolean.TRUE
						: m.getReturnType() == int.class ? 0 : m.getName().equals("asBinder") ? token : null), "android.media.projection.IMediaProjection");
		shadowOf(consent).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token));
		// Once the result is handed over, the capture activity finishes.
		assertTrue(consent.isFinishing());
	}

	/** The stand-in's row (receivers of other test runs on this machine may be listed too). */
	private static View receiver(Activity screen) {
		// Other rows are skipped, as are children without a name view. If the row is missing, the
		// helper throws AssertionError.
		ViewGroup list = screen.findViewById(R.id.id_mirrortarget_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.id_mirror_targetame);
			if (name != null && name.getText().toString().equals(AirplayReceiver.NAME)) return list.getChildAt(i);
		}
		throw new AssertionError("not listed: " + AirplayReceiver.NAME);
	}

	/** The row as the screen shows it: status | start button | pause button (when shown). */
	private static String row(Activity screen) {
		// A hidden pause button contributes an empty text, so a stopped row reads "status|start|"
		// with nothing after the last bar.
		View row = receiver(screen);
		TextView pause = row.findViewById(R.id.id_mirror_pause);
		return ((TextView) row.findViewById(R.id.id_mirror_status)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.id_mirror_start)).getText() + "|"
				+ (pause.getVisibility() == View.VISIBLE ? pause.getText() : "");
	}
}

