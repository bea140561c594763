package cn.renrito.fingerplay.games;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.renrito.fingerplay.AppTestBase;
import standin.AppHost;

/**
 * The screens a test opens are closed after it, so that they stop listening for replies.
 */
public abstract class GamesTestBase extends AppTestBase {
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	<T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		opened.add(c);
		return c.get();
	}

	@After
	public void closeScreens() {
		for (ActivityController<?> c : opened) {
			c.pause().stop().destroy();
		}
		opened.clear();
	}

	/** The activity `from` started last must be `cls`; its intent. */
	static Intent started(Activity from, Class<?> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	static void clickItem(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** What the pull-to-refresh library calls when the list is pulled up. */
	@SuppressWarnings("unchecked")
	static void pullUp(PullToRefreshGridView ptr) {
		try {
			Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			f.setAccessible(true);
			((PullToRefreshBase.OnRefreshListener2<GridView>) f.get(ptr)).onPullUpToRefresh(ptr);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts of the list's items, without images, items ending in "/". */
	static String grid(AdapterView<?> g) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			for (String t : AppHost.texts(g.getAdapter().getView(i, null, g))) {
				if (!t.startsWith("[image")) {
					s.append(t).append(" ");
				}
			}
			s.append("/ ");
		}
		return s.toString();
	}
}
