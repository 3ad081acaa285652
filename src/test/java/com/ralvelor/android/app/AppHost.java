package com.ralvelor.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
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
}
