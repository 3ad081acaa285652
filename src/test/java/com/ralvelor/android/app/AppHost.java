package com.ralvelor.android.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of Android's file system, and the app's start as Android runs it: on a device
 * /data/data/com.ralvelor.android.app is the application's data directory, so it is linked to
 * the one Robolectric gives this test.
 */
final class AppHost {

	private AppHost() {
	}

	static void linkDataDir() throws Exception {
		Path dataDir = Paths.get(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir);
		Files.createDirectories(dataDir);
		Path link = Paths.get("/data/data/com.ralvelor.android.app");
		Files.createDirectories(link.getParent());
		Files.deleteIfExists(link);
		Files.createSymbolicLink(link, dataDir);
	}

	/** Runs NXPInstaller from the intent given, waits for its task and returns what it started. */
	static Intent runInstaller(Intent intent) throws Exception {
		NXPInstaller installer = Robolectric.buildActivity(NXPInstaller.class, intent).setup().get();
		installer._nxpInstall.get(60, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(installer).getNextStartedActivity();
	}

	/** Launches the app on a fresh install and returns the intent that opens the home screen. */
	static Intent install() throws Exception {
		linkDataDir();
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		return runInstaller(shadowOf(splash).getNextStartedActivity());
	}

	/** The text that each row of a list screen shows in the given view. */
	static List<String> column(ListActivity screen, int viewId) {
		ListAdapter adapter = screen.getListAdapter();
		List<String> texts = new ArrayList<>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, screen.getListView());
			TextView text = (TextView) row.findViewById(viewId);
			texts.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : "");
		}
		return texts;
	}

	/** Taps a row of a list screen and returns what it started. */
	static Intent click(ListActivity screen, int position) {
		View row = screen.getListAdapter().getView(position, null, screen.getListView());
		screen.getListView().performItemClick(row, position, position);
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The text of every visible TextView under a view, in layout order, one per line. */
	static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder all = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	/** Starts a screen from the intent that its caller sent, after checking that it is meant for it. */
	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static Intent intent(Class<?> screen, String key, String value) {
		return new Intent().putExtra(key, value).setClassName("com.ralvelor.android.app", screen.getName());
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static View rowView(ListView list, int position, int id) {
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	/** A row's view bound at one position, then reused by the list for another, as scrolling does. */
	static View recycledRowView(ListView list, int from, int position, int id) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(position, adapter.getView(from, null, list), list).findViewById(id);
	}

	/** Taps a view that the screen shows and returns what it started. */
	static Intent clickOn(Activity screen, View view) {
		assertEquals(View.VISIBLE, view.getVisibility());
		view.performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	static Intent clickOn(Activity screen, int id) {
		return clickOn(screen, screen.findViewById(id));
	}
}
