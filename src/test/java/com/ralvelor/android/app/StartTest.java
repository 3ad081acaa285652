/*
 * Robolectric tests of the app's start-up path. AppHost.install runs the installer and returns the
 * intent it leads to. The tests then check the homepage labels, the flags in the "InstallerConfig"
 * shared preferences and the extracted database files. startAfterInstall seeds those preferences,
 * launches SplashScreen and polls for the activity it starts, so later-start cases can be told
 * apart by the stored version number.
 */
package com.ralvelor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void freshStartInstallsThenOpensHomepage() throws Exception {
		Intent home = AppHost.install();
		assertEquals(Homepage.class.getName(), home.getComponent().getClassName());
		Homepage page = Robolectric.buildActivity(Homepage.class, home).setup().get();
		System.out.println("Home screen: " + page.getTitle() + " | " + String.join(" | ", page.Titles));
		assertEquals("Products by function", ((TextView) page.findViewById(R.id.homepage_byfunction)).getText().toString());
		assertEquals("Search by part number", ((TextView) page.findViewById(R.id.homepage_bypartnumber)).getText().toString());
		assertEquals("Search by keyword", ((TextView) page.findViewById(R.id.homepage_keyword)).getText().toString());
		assertEquals("Explore applications", ((TextView) page.findViewById(R.id.homepage_application_list)).getText().toString());
		assertEquals("Search applications", ((TextView) page.findViewById(R.id.homepage_application_search)).getText().toString());
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences config = app.getSharedPreferences("InstallerConfig", Context.MODE_PRIVATE);
		assertEquals("true", config.getString("install_flag", ""));
		int extracted = 0;
		// Counts every key of the form extract_<name>_flag whose value is "true" and checks that
		// <name>.db exists in the database path. For example, "extract_nxpcart_flag" yields
		// "nxpcart", which is checked as nxpcart.db. The bare "extract_flag" key does not match,
		// because ".+" needs at least one character between the two underscores.
		for (Map.Entry<String, ?> flag : config.getAll().entrySet()) {
			if (flag.getKey().matches("extract_.+_flag") && "true".equals(flag.getValue())) {
				String name = flag.getKey().substring("extract_".length(), flag.getKey().length() - "_flag".length());
				assertTrue(name, app.getDatabasePath(name + ".db").isFile());
				extracted++;
			}
		}
		// A fresh install is expected to extract exactly 37 databases.
		assertEquals(37, extracted);

		page.findViewById(R.id.homepage_byfunction).performClick();
		// The intent started by the click is fed into ProductByFn, and AppHost.column reads the
		// label views of its list.
		ProductByFn tree = Robolectric.buildActivity(ProductByFn.class, shadowOf(page).getNextStartedActivity()).setup().get();
		assertEquals(Arrays.asList("Discretes", "Interface", "Logic"), AppHost.column(tree, R.id.label));
	}

	@Test
	public void archiveThatFailedIsExtractedAgainAtTheNextStart() throws Exception {
		AppHost.linkDataDir();
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences config = app.getSharedPreferences("InstallerConfig", Context.MODE_PRIVATE);
		File cart = app.getDatabasePath("nxpcart.db");
		// A directory at the path of nxpcart.db keeps that database from being written, so its
		// extract flag stays "false" and install_flag is never set.
		assertTrue(cart.mkdirs());
		AppHost.install();
		assertEquals("false", config.getString("extract_nxpcart_flag", ""));
		assertFalse(config.contains("install_flag"));

		// Removing the directory lets the next install write nxpcart.db as a file.
		assertTrue(cart.delete());
		// after a restart the flags are strings read back from the file, not the installer's literals
		config.edit().remove("extract_flag").remove("extract_nxpcart_flag").commit();
		config.edit().putString("extract_flag", new String("false")).putString("extract_nxpcart_flag", new String("false")).commit();
		AppHost.install();
		assertTrue(cart.isFile());
		assertEquals("true", config.getString("install_flag", ""));
	}

	private static Intent startAfterInstall(String version) throws Exception {
		AppHost.linkDataDir();
		RuntimeEnvironment.getApplication().getSharedPreferences("InstallerConfig", Context.MODE_PRIVATE).edit()
				.putString("install_flag", "true").putString("nxp_version_number", version).commit();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent next = null;
		// SplashScreen may start its next activity only after a delay, so this polls up to 50
		// times at 100 ms, about five seconds, and returns null if nothing is started.
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void laterStartOpensHomepageWithoutInstaller() throws Exception {
		// With "12" stored as the version, the splash screen goes straight to Homepage.
		assertEquals(Homepage.class.getName(), startAfterInstall("12").getComponent().getClassName());
	}

	@Test
	public void newVersionRunsInstallerAgain() throws Exception {
		// With "11" stored, the splash screen starts NXPInstaller instead.
		assertEquals(NXPInstaller.class.getName(), startAfterInstall("11").getComponent().getClassName());
	}
}
