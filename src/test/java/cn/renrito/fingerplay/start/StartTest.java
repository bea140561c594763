/*
 * Robolectric tests of the app's start path: the welcome screen leads to the guide on a first run
 * and to the main screen once the guide version is stored. The guide is left only when a drag
 * settles on its last checked page. The main screen's jump_to_index extra picks the visible tab,
 * and a recreate keeps the tabs while the old home list's carousel timer thread ends. The tests
 * rely on AppTestBase's launch, follow, waitFor and allText helpers.
 */
package cn.renrito.fingerplay.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.renrito.fingerplay.AppTestBase;
import cn.renrito.fingerplay.activity.GuideActivity;
import cn.renrito.fingerplay.activity.MainActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.activity.WelcomeActivity;
import cn.renrito.fingerplay.adapter.MainHotListAdapter;
import cn.renrito.fingerplay.fragment.DynamicPageFragment;
import cn.renrito.fingerplay.fragment.FindPageFragment;
import cn.renrito.fingerplay.fragment.MainPageFragment;
import cn.renrito.fingerplay.fragment.MePageFragment;
import cn.renrito.fingerplay.mycenter.util.SaveDataType;
import cn.renrito.fingerplay.mycenter.util.SharedPreferceUtil;

public class StartTest extends AppTestBase {

	/**
	 * Waits for the cover image, then advances the main looper 3 s; the welcome screen must have
	 * finished by then, and it is returned so `follow` can read the screen it started.
	 */
	private WelcomeActivity welcome() {
		WelcomeActivity w = launch(WelcomeActivity.class, null);
		final ImageView cover = (ImageView) w.findViewById(R.id.welcome_image);
		waitFor("the start cover", () -> cover.getDrawable() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertTrue(w.isFinishing());
		return w;
	}

	@Test
	public void firstRunShowsTheGuideThenTheHomeFeed() {
		GuideActivity guide = follow(welcome(), GuideActivity.class);
		guide.findViewById(R.id.id_welcome_btn_come_in).performClick();
		// The guide button stores the version under save_guide_version as an INT; it is read back
		// here in its string form "4".
		assertEquals("4", SharedPreferceUtil.getDataByType(guide, "save_guide_version", SaveDataType.INT));
		MainActivity main = follow(guide, MainActivity.class);
		waitFor("the home feed", () -> allText(main).contains("Game One"));
		String shown = allText(main);
		assertTrue(shown, shown.contains("Video A"));

		// the next start skips the guide
		follow(welcome(), MainActivity.class);
	}

	@Test
	public void onlyADragPastTheLastGuidePageLeavesTheGuide() throws Exception {
		GuideActivity guide = launch(GuideActivity.class, null);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.id_guide_viewpager);
		// The pager's private page-change listener is fetched by reflection so scroll-state
		// changes can be delivered without a real drag.
		Field f = ViewPager.class.getDeclaredField("mOnPageChangeListener");
		f.setAccessible(true);
		ViewPager.OnPageChangeListener listener = (ViewPager.OnPageChangeListener) f.get(pager);
		// Pages 0 to 2 are each visited, and a drag that settles on its page is fed to the
		// listener; only on page 2 must the guide finish.
		for (int page = 0; page < 3; page++) {
			pager.setCurrentItem(page);
			// a drag that settles on the same page
			listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
			listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
			assertEquals("page " + page, page == 2, guide.isFinishing());
		}
		follow(guide, MainActivity.class);
	}

	@Test
	public void jumpToIndexShowsTheTabItNames() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("jump_to_index", 4)).setup();
		assertTrue(shown(c.get()) instanceof FindPageFragment);
		waitFor("the Discover grid", () -> allText(c.get()).contains("Find Game One"));
		// The same MainActivity gets each new intent: index 4 shows FindPageFragment, 1
		// MePageFragment, 3 DynamicPageFragment and 2 MainPageFragment.
		c.newIntent(new Intent().putExtra("jump_to_index", 1));
		assertTrue(shown(c.get()) instanceof MePageFragment);
		c.newIntent(new Intent().putExtra("jump_to_index", 3));
		assertTrue(shown(c.get()) instanceof DynamicPageFragment);
		c.newIntent(new Intent().putExtra("jump_to_index", 2));
		assertTrue(shown(c.get()) instanceof MainPageFragment);
		// a rotation keeps the four tabs, and the old home list's carousel timer ends
		long timers = carouselTimers();
		c.recreate();
		assertEquals(4, c.get().getSupportFragmentManager().getFragments().size());
		assertTrue(shown(c.get()) != null);
		waitFor("the old carousel timer's end", () -> carouselTimers() <= timers);

		MainActivity dynamic = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("jump_to_index", 3)).setup().get();
		waitFor("the recommended feed", () -> allText(dynamic).contains("Bob speed run"));
	}

	private static long carouselTimers() {
		// Counts live threads whose stack holds a frame of any nested or anonymous class of
		// MainHotListAdapter, found by the "$" after its name.
		return Thread.getAllStackTraces().values().stream().filter(s -> Arrays.stream(s)
				.anyMatch(f -> f.getClassName().startsWith(MainHotListAdapter.class.getName() + "$"))).count();
	}

	private static Fragment shown(MainActivity main) {
		Fragment found = null;
		// Null entries in the fragment list are skipped; a second visible fragment fails the test,
		// and null is returned when none is visible.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f != null && !f.isHidden()) {
				assertFalse("two tabs shown", found != null);
				found = f;
			}
		}
		return found;
	}
}
