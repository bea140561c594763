/*
 * Stand-in for the device: the host's part only. It starts the backend stand-in, creates the app's launcher
 * activity through Robolectric, lets its delays pass, follows the activities it starts (tapping the guide's
 * button as a user would) and prints what each screen shows: the texts of its visible views and list rows.
 * Run it with the README's start command.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

public class AppHost {

	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(Run.class);
		r.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void run() throws Exception {
			// started in the app's sandbox, so that the settings it points at this machine are the app's
			Backend.start();
			Activity screen = Robolectric.buildActivity(Class.forName("cn.renrito.fingerplay.activity.WelcomeActivity")
					.asSubclass(Activity.class)).setup().get();
			for (int step = 0; screen != null && step < 4; step++) {
				pass(2000);
				print(screen);
				if (screen.getClass().getSimpleName().equals("GuideActivity")) {
					View button = screen.findViewById(screen.getResources().getIdentifier("id_welcome_btn_come_in", "id",
							screen.getPackageName()));
					System.out.println("  (tapping \"" + ((TextView) button).getText() + "\")");
					button.performClick();
				}
				pass(2000);
				Intent next = shadowOf(screen).getNextStartedActivity();
				screen = next == null ? null : Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			}
		}
	}

	/** Lets the main looper run for about ms milliseconds of app time, with real time for the network. */
	static void pass(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	static void print(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName());
		for (String line : texts(a.getWindow().getDecorView())) {
			System.out.println("  " + line);
		}
	}

	/** The texts of the shown views under root, in layout order; list rows included; shown images as [image]. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
				&& ((ImageView) v).getDrawable().getIntrinsicWidth() > 0) {
			out.add("[image " + v.getResources().getResourceEntryName(v.getId() == View.NO_ID ? android.R.id.icon : v.getId()) + "]");
		}
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (row != null) {
					collect(row, out);
				}
			}
		} else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
