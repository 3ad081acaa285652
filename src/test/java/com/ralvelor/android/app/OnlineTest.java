/*
 * Tests the screens that go online. Each test starts a local server process on port 80 from the
 * project folder and stops it, either mid-test to reach the offline path or after the test.
 * Activities expose their background tasks as fields, and finish waits for such a task and then
 * drains the main looper before anything is checked. The settings test also serves a zip made from
 * a modified copy of the product tree database. It checks that an update installs this copy and
 * that a data reset brings the installed data back.
 */
package com.ralvelor.android.app;

import static com.ralvelor.android.app.AppHost.intent;
import static com.ralvelor.android.app.AppHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The jobs that reach the vendor's web site, against stubs/SiteStub.java. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

	/**
	 * The project.dir system property must be set. Without it Paths.get receives null and the
	 * class fails to load.
	 */
	private static final Path PROJECT = Paths.get(System.getProperty("project.dir"));
	/**
	 * Null while no server runs. stopSite relies on this, so calling it twice is harmless.
	 */
	private Process site;

	@Before
	public void install() throws Exception {
		AppHost.install();
	}

	@After
	public void stopSite() throws Exception {
		if (site != null) {
			site.destroy();
			// Waits up to ten seconds for the process to end, so the next check or start does not
			// meet the old process.
			site.waitFor(10, TimeUnit.SECONDS);
			site = null;
		}
	}

	/** Starts the stand-in, serving the update zips from the folder given (or the build's). */
	private void startSite(String... zipFolder) throws Exception {
		// Uses the java launcher of the running JDK to run the single-file source program in
		// stubs.
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		ProcessBuilder command = new ProcessBuilder(java, "stubs/SiteStub.java").directory(PROJECT.toFile())
				.redirectErrorStream(true).redirectOutput(PROJECT.resolve("target/sitestub.log").toFile());
		for (String folder : zipFolder) {
			// Each folder is appended as a program argument. With none given, the script picks its
			// own folder.
			command.command().add(folder);
		}
		site = command.start();
		for (int i = 0; i < 200; i++) {
			try (Socket probe = new Socket("127.0.0.1", 80)) {
				return;
			} catch (java.io.IOException notYet) {
				Thread.sleep(100);
			}
		}
		throw new AssertionError("SiteStub did not start");
	}

	private static void finish(AsyncTask<?, ?, ?> task) throws Exception {
		// Waits up to 60 seconds. A failure inside the task is rethrown wrapped in
		// ExecutionException, and a slow task gives TimeoutException, so either one fails the
		// test.
		task.get(60, TimeUnit.SECONDS);
		// Runs the work the task posted to the main thread, such as updating views, so the checks
		// see the finished screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String latestAlert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no dialog has been shown since the last ShadowAlertDialog.reset().
		return alert == null ? null : shadowOf(alert).getMessage().toString();
	}

	@Test
	public void aboutShowsThePageOnlineAndTheErrorOffline() throws Exception {
		startSite();
		About online = start(About.class, intent(About.class, "", ""));
		// internetcheck is the check About starts on creation. The page and the error view only
		// change once it has finished.
		finish(online.internetcheck);
		assertEquals(View.GONE, online.findViewById(R.id.about_nxp_errormsg).getVisibility());
		WebView page = (WebView) online.findViewById(R.id.about_new_webview);
		assertEquals(View.VISIBLE, page.getVisibility());
		assertEquals("http://www.ralvelor.com/about.html", shadowOf(page).getLastLoadedUrl());

		// The server is gone, so the second About screen must take the error path.
		stopSite();
		About offline = start(About.class, intent(About.class, "", ""));
		finish(offline.internetcheck);
		assertEquals(View.VISIBLE, offline.findViewById(R.id.about_nxp_errormsg).getVisibility());
		assertEquals(View.GONE, offline.findViewById(R.id.about_new_webview).getVisibility());
	}

	@Test
	public void settingsToggleUpdateAndReset() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		NXPSetting settings = start(NXPSetting.class, intent(NXPSetting.class, "", ""));
		String installed = app.getSharedPreferences("nxpsettings", Context.MODE_PRIVATE).getString("last_updated", "");
		// The date shown is exactly the stored last_updated string, with no reformatting.
		assertEquals(installed, ((TextView) settings.findViewById(R.id.UpdateDate)).getText().toString());
		assertEquals("NXP 1.2", ((TextView) settings.findViewById(R.id.Versiontxt)).getText().toString());

		// Toggling off disables both buttons and swaps the update button's background. Constant
		// states are compared because each getDrawable call may return a new object.
		settings.findViewById(R.id.togglebtn).performClick();
		assertFalse(settings.findViewById(R.id.SettingBtn).isEnabled());
		assertFalse(settings.findViewById(R.id.resetBtn).isEnabled());
		assertEquals(app.getResources().getDrawable(R.drawable.disable_button_background_color).getConstantState(),
				settings.findViewById(R.id.SettingBtn).getBackground().getConstantState());
		String earlier = "Thu Jan 01 00:00:00 UTC 2026";
		// commit writes the preference synchronously, so the screen opened next reads the earlier
		// value. The toggle reopens unchecked, which shows that the off state was stored.
		app.getSharedPreferences("nxpsettings", Context.MODE_PRIVATE).edit().putString("last_updated", earlier).commit();
		settings = start(NXPSetting.class, intent(NXPSetting.class, "", ""));
		assertFalse(((ToggleButton) settings.findViewById(R.id.togglebtn)).isChecked());
		assertFalse(settings.findViewById(R.id.SettingBtn).isEnabled());
		// Turning the toggle back on re-enables updating and stores "on" under state in nxpstatus.
		settings.findViewById(R.id.togglebtn).performClick();
		assertTrue(settings.findViewById(R.id.SettingBtn).isEnabled());
		assertEquals("on", app.getSharedPreferences("nxpstatus", Context.MODE_PRIVATE).getString("state", ""));

		// With the site down every download fails, so the update keeps the earlier date.
		settings.findViewById(R.id.SettingBtn).performClick();
		// _nxpdownload is the task the update button starts. Waiting on it makes the date checks
		// below see its outcome.
		finish(settings._nxpdownload);
		assertEquals(earlier, app.getSharedPreferences("nxpsettings", Context.MODE_PRIVATE).getString("last_updated", ""));
		assertEquals(earlier, ((TextView) settings.findViewById(R.id.UpdateDate)).getText().toString());

		// Serve the build's zips with a changed product tree, then update.
		Path served = Files.createTempDirectory("update");
		// Collects every zip the build put in target/assets, so each one has a file to serve. The
		// try closes the directory stream.
		try (java.util.stream.Stream<Path> zips = Files.list(PROJECT.resolve("target/assets"))) {
			// Casting a method reference to Iterable lets a filtered stream drive an ordinary for
			// loop.
			for (Path zip : (Iterable<Path>) zips.filter(p -> p.toString().endsWith(".zip"))::iterator) {
				Files.copy(zip, served.resolve(zip.getFileName()));
			}
		}
		File changed = new File(served.toFile(), "nxpproducttree.db");
		// Starts from the installed database so that only the row added below differs.
		Files.copy(app.getDatabasePath("nxpproducttree.db").toPath(), changed.toPath());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(changed.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Adds an active child under parent 1, which shows up as Sensors in the top-level list
		// checked after the update.
		db.execSQL("insert into tblproductbyfunction (parentid, productid, description, isactive) values (?, ?, ?, 1)",
				new Object[] { "1", "sensors", "Sensors" });
		db.close();
		// The zip is written with the same name as the copied product tree zip, so it replaces
		// that copy in the served folder.
		try (OutputStream out = Files.newOutputStream(served.resolve("nxpproducttree.zip"));
				ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("nxpproducttree.db"));
			Files.copy(changed.toPath(), zip);
		}
		startSite(served.toString());
		settings.findViewById(R.id.SettingBtn).performClick();
		finish(settings._nxpdownload);
		String updated = app.getSharedPreferences("nxpsettings", Context.MODE_PRIVATE).getString("last_updated", "");
		assertEquals(updated, ((TextView) settings.findViewById(R.id.UpdateDate)).getText().toString());
		// Counts flags whose key matches zip_.+_flag and whose value equals the string "true". A
		// Boolean preference would not equal that string and would not be counted.
		long downloaded = app.getSharedPreferences("nxpsettings", Context.MODE_PRIVATE).getAll().entrySet().stream()
				.filter(flag -> flag.getKey().matches("zip_.+_flag") && "true".equals(flag.getValue())).count();
		// This count of 35 is the number of zips the update must fetch.
		assertEquals(35, downloaded);
		ProductByFn tree = start(ProductByFn.class, intent(ProductByFn.class, "productId", "1"));
		assertEquals(java.util.Arrays.asList("Discretes", "Interface", "Logic", "Sensors"), AppHost.column(tree, R.id.label));

		// Reset asks for confirmation first. Pressing the positive button and then idling the
		// looper runs the reset before the toast and preferences are checked.
		settings.findViewById(R.id.resetBtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Data reset", ShadowToast.getTextOfLatestToast());
		// With install_flag removed, the installer opens next. Running it and reloading the tree
		// shows the original three entries without Sensors.
		assertFalse(app.getSharedPreferences("InstallerConfig", Context.MODE_PRIVATE).contains("install_flag"));
		AppHost.runInstaller(shadowOf(settings).getNextStartedActivity());
		tree = start(ProductByFn.class, intent(ProductByFn.class, "productId", "1"));
		assertEquals(java.util.Arrays.asList("Discretes", "Interface", "Logic"), AppHost.column(tree, R.id.label));
	}

	@Test
	public void datasheetAndPackagePageOnlineOrAlertOffline() throws Exception {
		startSite();
		ProductDetails product = start(ProductDetails.class, intent(ProductDetails.class, "typeid", "74HC00"));
		product.findViewById(R.id.txtDataSheet).performClick();
		finish(product.internetcheck);
		// The data sheet and the package page each open as a browser intent only after the task's
		// online check has passed.
		assertEquals("http://www.vendor.example/documents/data_sheet/74HC00.pdf", shadowOf(product).getNextStartedActivity().getDataString());
		product.findViewById(R.id.lnrPackage1).performClick();
		finish(product.internetcheck);
		assertEquals("http://www.vendor.example/packages/SOT108-1.html", shadowOf(product).getNextStartedActivity().getDataString());

		stopSite();
		product.findViewById(R.id.txtDataSheet).performClick();
		finish(product.internetcheck);
		// Offline, both links show the same alert instead of starting anything. Resetting between
		// the two ensures the second check reads a new dialog.
		assertEquals("No internet connection", latestAlert());
		ShadowAlertDialog.reset();
		product.findViewById(R.id.txtPackage).performClick();
		finish(product.internetcheck);
		assertEquals("No internet connection", latestAlert());
	}

	@Test
	public void documentOpensOnTheWebSiteOnline() throws Exception {
		startSite();
		AppDocumentList documents = start(AppDocumentList.class, intent(AppDocumentList.class, "typeid", "motorcontrol"));
		// Clicking the first document runs the same online check before its page is opened.
		AppHost.click(documents, 0);
		finish(documents.internetcheck);
		assertEquals("http://www.ralvelor.com/documents/user_manual/motorcontrol_guide.pdf", shadowOf(documents).getNextStartedActivity().getDataString());
	}

	@Test
	public void diagramsAndImagesAreDownloadedWhenMissing() throws Exception {
		startSite();
		// the folder the diagram goes in is made by the download itself
		Files.delete(Paths.get("/data/data/com.ralvelor.android.app/files/documents/block_diagram"));
		// The missing diagram is fetched while the screen starts. The WebView then points at the
		// file by its bare name, so its base URL must be the diagram folder.
		ProductBlockdiagram product = start(ProductBlockdiagram.class, intent(ProductBlockdiagram.class, "typeid", "PCA9555"));
		assertTrue(new File("/data/data/com.ralvelor.android.app/files/documents/block_diagram/PCA9555_bd.png").isFile());
		assertTrue(shadowOf((WebView) product.findViewById(R.id.webview1)).getLastLoadDataWithBaseURL().data.contains("<img src='PCA9555_bd.png'"));

		ApplicationDetails details = start(ApplicationDetails.class, intent(ApplicationDetails.class, "typeid", "smartmeter"));
		// Both application images are fetched into separate subfolders under this root, and the
		// views that show them become visible.
		String files = "/data/data/com.ralvelor.android.app/files/wcm_documents/applications/";
		assertTrue(new File(files + "block-diagrams/smartmeter_bd.png").isFile());
		assertTrue(new File(files + "images/smartmeter_desc.png").isFile());
		assertNotNull(((ImageView) details.findViewById(R.id.app_details_document_img)).getDrawable());
		assertNotNull(((ImageView) details.findViewById(R.id.app_details_desc_img)).getDrawable());
		assertEquals(View.VISIBLE, details.findViewById(R.id.app_details_descimg_layout).getVisibility());
		assertEquals(View.VISIBLE, details.findViewById(R.id.app_details_doc_lnrblockdiagram).getVisibility());
		details.findViewById(R.id.app_details_document_img).performClick();
		Intent diagram = shadowOf(details).getNextStartedActivity();
		assertEquals("filesystem", diagram.getStringExtra("file_source"));
		ApplicationBlockdiagram shown = start(ApplicationBlockdiagram.class, diagram);
		assertTrue(shadowOf((WebView) shown.findViewById(R.id.webview1)).getLastLoadDataWithBaseURL().data
				.contains("<img src='file://" + files + "block-diagrams/smartmeter_bd.png'"));
	}
}
