/*
 * Checks the options menu of two screens: the title of each item, and that selecting each item,
 * including the home button, starts the matching screen.
 */
package com.ralvelor.android.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

	private static void assertMenuOpens(Activity screen) {
		Menu menu = shadowOf(screen).getOptionsMenu();
		// The three arrays run in parallel by index. titles has one entry fewer because home has
		// no title to check.
		int[] items = { R.id.settings, R.id.about, R.id.cart, R.id.products, R.id.favorites, android.R.id.home };
		Class<?>[] screens = { NXPSetting.class, About.class, NXPCart.class, Homepage.class, Favorites.class, Homepage.class };
		String[] titles = { "Settings", "About", "Cart", "Products", "Favorites" };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], menu.findItem(items[i]).getTitle().toString());
		}
		for (int i = 0; i < items.length; i++) {
			screen.onOptionsItemSelected(new RoboMenuItem(items[i]));
			assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void menuOptionScreenOpensEachItem() throws Exception {
		// Only links the data folder instead of running a full install, then builds each screen
		// directly.
		AppHost.linkDataDir();
		assertMenuOpens(Robolectric.buildActivity(Homepage.class).setup().get());
	}

	@Test
	public void menuListScreenOpensEachItem() throws Exception {
		AppHost.linkDataDir();
		assertMenuOpens(Robolectric.buildActivity(SearchByPartNumber.class).setup().get());
	}
}
