/*
 * Drives the application-browsing screens end to end under Robolectric, each test starting from
 * the install that @Before performs. Screens are built from the intents their callers fire, so
 * every hop is also checked for its target class, and the rows, texts, WebView content and intents
 * shown are compared against the installed catalogue data. Together the tests walk the explore
 * tree, search, details, feature pages, block diagrams, the documents list and the document
 * viewer. One test rewrites a table in nxpapplication.db to hold NULLs and another writes a file
 * under the linked data directory; Robolectric gives each test a fresh application, so these
 * changes do not leak into other tests.
 */
package com.ralvelor.android.app;

import static com.ralvelor.android.app.AppHost.clickOn;
import static com.ralvelor.android.app.AppHost.intent;
import static com.ralvelor.android.app.AppHost.start;
import static com.ralvelor.android.app.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric runs the framework on the JVM, so started activities are only recorded by their
 * shadows and each test builds the next screen itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationsTest {

	/**
	 * Built in install from the installer's intent; tests reach other screens through the intents
	 * its views fire.
	 */
	private Homepage home;

	@Before
	public void install() throws Exception {
		// AppHost.install runs the splash screen and the installer and returns the intent that
		// opens the home screen, so Homepage gets the same extras the installer sends.
		home = Robolectric.buildActivity(Homepage.class, AppHost.install()).setup().get();
	}

	@Test
	public void exploreApplicationsDownToDetails() {
		// start asserts that the intent names ExploreApplication before building it, so a home
		// view wired to another screen fails here.
		ExploreApplication top = start(ExploreApplication.class, clickOn(home, R.id.homepage_application_list));
		assertEquals(Arrays.asList("Automotive", "Industrial"), AppHost.column(top, R.id.explore_app_row_txt));
		// The visible label is "Automotive" but the extra carries "automotive", so the row passes
		// an id rather than its text.
		Intent automotive = AppHost.click(top, 0);
		assertEquals("automotive", automotive.getStringExtra("productId"));
		// The same activity class serves every level; with productId it shows that node as the
		// header and lists its children, without it the top level.
		ExploreApplication level = start(ExploreApplication.class, automotive);
		assertEquals("Automotive", text(level, R.id.pageHeader));
		assertEquals(Arrays.asList("Car radio", "Body control module"), AppHost.column(level, R.id.explore_app_row_txt));
		// A row with no children leads to ApplicationDetails, carrying typeid and the display name
		// as productname.
		Intent leaf = AppHost.click(level, 0);
		assertEquals(ApplicationDetails.class.getName(), leaf.getComponent().getClassName());
		assertEquals("carradio", leaf.getStringExtra("typeid"));
		assertEquals("Car radio", leaf.getStringExtra("productname"));
	}

	@Test
	public void applicationSearchListsApplicationsAndDocuments() {
		ApplicationSearch search = start(ApplicationSearch.class, clickOn(home, R.id.homepage_application_search));
		EditText box = (EditText) search.findViewById(R.id.txtsearch);
		// The column is read right after setText with no button press, so the list is expected to
		// follow the typed text.
		box.setText("Car");
		// Results mix applications and documents whose titles contain the query; Subtitle tells
		// the two kinds apart.
		assertEquals(Arrays.asList("Car radio", "Car radio tuner reference design", "Car radio tuner leaflet"), AppHost.column(search, R.id.Title));
		assertEquals(Arrays.asList("Application", "Document", "Document"), AppHost.column(search, R.id.Subtitle));
		assertEquals("carradio", AppHost.click(search, 0).getStringExtra("typeid"));
		// A document row leaves the app: it starts a VIEW intent on the document's web address.
		Intent document = AppHost.click(search, 1);
		assertEquals(Intent.ACTION_VIEW, document.getAction());
		assertEquals("http://www.vendor.example/documents/application_note/AN_carradio.pdf", document.getDataString());

		// "Automotive" matches an inner node of the tree, so its row opens ExploreApplication
		// rather than ApplicationDetails.
		box.setText("Automotive");
		search.findViewById(R.id.searchbutton).performClick();
		Intent parent = AppHost.click(search, 0);
		assertEquals(ExploreApplication.class.getName(), parent.getComponent().getClassName());
		assertEquals("automotive", parent.getStringExtra("productId"));

		box.setText("Toaster");
		search.findViewById(R.id.searchbutton).performClick();
		// With no match the info line quotes the query.
		assertEquals("No results for \"Toaster\"", text(search, R.id.txtinfo));
		// The list is given a size and laid out before its count is read, so the check runs
		// against the list as it would stand on screen.
		search.getListView().layout(0, 0, 480, 800);
		assertEquals(0, search.getListView().getCount());
	}

	@Test
	public void applicationDetailsShowTextImagesAndEntries() {
		ApplicationDetails details = start(ApplicationDetails.class, intent(ApplicationDetails.class, "typeid", "carradio").putExtra("productname", "Car radio"));
		assertEquals("Car radio", text(details, R.id.app_details_document_title));
		assertEquals("Car radio with digital tuner", text(details, R.id.app_details_document_desc));
		assertNotNull(((ImageView) details.findViewById(R.id.app_details_desc_img)).getDrawable());
		assertNotNull(((ImageView) details.findViewById(R.id.app_details_document_img)).getDrawable());
		assertEquals(View.VISIBLE, details.findViewById(R.id.app_details_doc_lnrblockdiagram).getVisibility());
		// The count of 2 matches the two Car radio documents that the search above lists.
		assertEquals("Documentation (2)", text(details, R.id.app_details_document_txtdoc));
		assertEquals("http://www.classic.vendor.example/techsupport/index.php", clickOn(details, R.id.app_details_document_txtemail).getDataString());
		assertEquals("http://www.vendor.example/technical-support-portal", clickOn(details, R.id.app_details_document_txttechsupport).getDataString());

		// Description and features both open ApplicationFeature, with a header made of the product
		// name and the section.
		ApplicationFeature description = start(ApplicationFeature.class, clickOn(details, R.id.app_details_document_txtdesc));
		assertEquals("Car radio - Description", text(description, R.id.pageHeader));
		// The HTML handed to the WebView has the percent sign written as its character reference
		// &#37;, so text containing % is expected escaped before loading.
		assertTrue(shadowOf((WebView) description.findViewById(R.id.webview1)).getLastLoadDataWithBaseURL().data.contains("100&#37; digital"));
		ApplicationFeature features = start(ApplicationFeature.class, clickOn(details, R.id.app_details_document_txtfeature));
		assertEquals("Car radio - Features", text(features, R.id.pageHeader));
		assertTrue(shadowOf((WebView) features.findViewById(R.id.webview1)).getLastLoadDataWithBaseURL().data.contains("Single-chip tuner"));

		// bodycontrol has no features and no documents: the features block is gone, the count
		// reads 0, and both the document link and the block-diagram image are disabled.
		ApplicationDetails bare = start(ApplicationDetails.class, intent(ApplicationDetails.class, "typeid", "bodycontrol"));
		assertEquals(View.GONE, bare.findViewById(R.id.app_details_doc_feature).getVisibility());
		assertEquals("Documentation (0)", text(bare, R.id.app_details_document_txtdoc));
		assertFalse(bare.findViewById(R.id.app_details_document_txtdoc).isEnabled());
		assertFalse(bare.findViewById(R.id.app_details_document_img).isEnabled());

		ApplicationDetails unknown = start(ApplicationDetails.class, intent(ApplicationDetails.class, "typeid", "toaster"));
		// An unknown typeid makes the screen finish itself instead of showing empty fields.
		assertTrue(unknown.isFinishing());
		// Started with only a title, ApplicationFeature still shows that title as its header.
		ApplicationFeature untold = start(ApplicationFeature.class, intent(ApplicationFeature.class, "title", "Car radio - Features"));
		assertEquals("Car radio - Features", text(untold, R.id.pageHeader));

		// a row whose text columns are NULL, as an update may bring
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("nxpapplication.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// CREATE TABLE AS SELECT copies rows and columns but no column constraints, so after the
		// drop and rename the table accepts the NULLs set below even if the original columns
		// refused them.
		db.execSQL("create table nullable as select * from tblappdetails");
		db.execSQL("drop table tblappdetails");
		db.execSQL("alter table nullable rename to tblappdetails");
		// Only the motorcontrol row loses its feature and background texts; the other rows stay as
		// installed.
		db.execSQL("update tblappdetails set keyfeatureandbenefitsbody = null, backgroundinformationbody = null where typeid = ?", new Object[] { "motorcontrol" });
		db.close();
		// The screen still shows the title, but with NULL texts it hides the features block and
		// disables the description link rather than failing.
		ApplicationDetails nulls = start(ApplicationDetails.class, intent(ApplicationDetails.class, "typeid", "motorcontrol"));
		assertEquals("Motor control", text(nulls, R.id.app_details_document_title));
		assertEquals(View.GONE, nulls.findViewById(R.id.app_details_doc_feature).getVisibility());
		assertFalse(nulls.findViewById(R.id.app_details_document_txtdesc).isEnabled());
	}

	@Test
	public void blockDiagramFromAssetsOrFilesDirectory() throws Exception {
		ApplicationDetails details = start(ApplicationDetails.class, intent(ApplicationDetails.class, "typeid", "carradio").putExtra("productname", "Car radio"));
		// carradio's diagram ships in the app's assets, so the intent is marked "assets" and the
		// viewer loads the asset URL directly.
		Intent fromAssets = clickOn(details, R.id.app_details_document_img);
		assertEquals("assets", fromAssets.getStringExtra("file_source"));
		ApplicationBlockdiagram assetDiagram = start(ApplicationBlockdiagram.class, fromAssets);
		assertEquals("Car radio - Blockdiagram", text(assetDiagram, R.id.pageHeader));
		assertEquals("file:///android_asset/app_blockdiagram/carradio_bd.png", shadowOf((WebView) assetDiagram.findViewById(R.id.webview1)).getLastLoadedUrl());

		// The path goes through the /data/data link that AppHost made, so it lands in this test's
		// data directory; a real PNG is copied there from the carradio asset.
		String stored = "/data/data/com.ralvelor.android.app/files/wcm_documents/applications/block-diagrams/smartmeter_bd.png";
		Path file = Paths.get(stored);
		Files.createDirectories(file.getParent());
		try (InputStream png = RuntimeEnvironment.getApplication().getAssets().open("app_blockdiagram/carradio_bd.png")) {
			Files.copy(png, file);
		}
		ApplicationDetails smartmeter = start(ApplicationDetails.class, intent(ApplicationDetails.class, "typeid", "smartmeter"));
		// smartmeter's diagram is found in the files directory, so the intent is marked
		// "filesystem" and the viewer wraps the file path in an img tag inside HTML.
		Intent fromFiles = clickOn(smartmeter, R.id.app_details_document_img);
		assertEquals("filesystem", fromFiles.getStringExtra("file_source"));
		ApplicationBlockdiagram fileDiagram = start(ApplicationBlockdiagram.class, fromFiles);
		assertTrue(shadowOf((WebView) fileDiagram.findViewById(R.id.webview1)).getLastLoadDataWithBaseURL().data.contains("<img src='file://" + stored + "'"));
	}

	@Test
	public void documentsListAndOfflineAlert() throws Exception {
		ApplicationDetails details = start(ApplicationDetails.class, intent(ApplicationDetails.class, "typeid", "carradio").putExtra("productname", "Car radio"));
		AppDocumentList documents = start(AppDocumentList.class, clickOn(details, R.id.app_details_document_txtdoc));
		assertEquals("Car radio - Documents", text(documents, R.id.pageHeader));
		assertEquals(Arrays.asList("Car radio tuner reference design", "Car radio tuner leaflet"), AppHost.column(documents, R.id.app_doc_list_title));
		// Each subtitle joins the file type and the document kind with two spaces.
		assertEquals(Arrays.asList("pdf  Application note", "pdf  Leaflet"), AppHost.column(documents, R.id.app_doc_list_subtitle));
		// Tapping a document first checks connectivity on a background task; the test waits on
		// internetcheck and then drains the main looper so the result posts and the alert is
		// shown.
		AppHost.click(documents, 0);
		documents.internetcheck.get(30, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The check finds no connection in this environment, so the alert is the offline one.
		assertEquals("No internet connection", shadowOf(alert).getMessage().toString());
	}

	@Test
	public void documentDetailsOpensTheDocumentsAddress() {
		// The url extra is a relative path; the screen adds a site base and starts the VIEW intent
		// at once, without any tap.
		AppDocumentDetails document = start(AppDocumentDetails.class, intent(AppDocumentDetails.class, "url", "/documents/leaflet/carradio_leaflet.pdf"));
		Intent view = shadowOf(document).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.ralvelor.com/documents/leaflet/carradio_leaflet.pdf", view.getDataString());
	}
}
