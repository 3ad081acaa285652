/*
 * Walks the product screens under Robolectric, from the home page through the function tree, the
 * family lists and the searches to the product details and its sub-screens. Each test starts an
 * activity from an intent, clicks, and checks either the intent that was produced or the columns,
 * texts and visibility of the next screen. The home page is rebuilt before every test, so each
 * test begins from a fresh Homepage.
 */
package com.ralvelor.android.app;

import static com.ralvelor.android.app.AppHost.clickOn;
import static com.ralvelor.android.app.AppHost.intent;
import static com.ralvelor.android.app.AppHost.rowView;
import static com.ralvelor.android.app.AppHost.start;
import static com.ralvelor.android.app.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

	private Homepage home;

	@Before
	public void install() throws Exception {
		// The intent that AppHost.install returns is used to build the home page.
		home = Robolectric.buildActivity(Homepage.class, AppHost.install()).setup().get();
	}

	private static Intent details(String typeid) {
		return intent(ProductDetails.class, "typeid", typeid);
	}

	@Test
	public void browseByFunctionFromTreeToProduct() {
		home.findViewById(R.id.homepage_byfunction).performClick();
		ProductByFn top = start(ProductByFn.class, shadowOf(home).getNextStartedActivity());
		// The family button is hidden at the top level and shown only for a product such as logic.
		assertEquals(View.GONE, top.findViewById(R.id.prod_by_fn_lnrfamily).getVisibility());
		// Position 2 of the top list is Logic, the third of Discretes, Interface and Logic.
		ProductByFn logic = start(ProductByFn.class, AppHost.click(top, 2));
		assertEquals("Logic", text(logic, R.id.pageHeader));
		assertEquals(Arrays.asList("Flip-flops", "Gates"), AppHost.column(logic, R.id.label));

		Intent leaf = AppHost.click(logic, 1);
		assertEquals("series", leaf.getStringExtra("activity_name"));
		GroupingBasicTypeList gates = start(GroupingBasicTypeList.class, leaf);
		// The list mixes basic type rows, whose group title is empty, with grouping rows, whose
		// basic type title is empty. Which one is filled decides which screen a click opens.
		assertEquals(Arrays.asList("", "", "HC gates", "LVC gates"), AppHost.column(gates, R.id.Group_Title));
		assertEquals(Arrays.asList("74HC00", "74HC02", "", ""), AppHost.column(gates, R.id.Basictype_Title));
		Intent series = AppHost.click(gates, 2);
		assertEquals(GroupingDetails.class.getName(), series.getComponent().getClassName());
		assertEquals("HCGATES", series.getStringExtra("groupingid"));
		Intent product = AppHost.click(gates, 1);
		assertEquals(ProductDetails.class.getName(), product.getComponent().getClassName());
		assertEquals("74HC02", product.getStringExtra("typeid"));
	}

	@Test
	public void familyGroupingsListTheirSeriesAndBasicTypes() {
		ProductByFn logic = start(ProductByFn.class, intent(ProductByFn.class, "productId", "logic").putExtra("productname", "Logic"));
		// Given productId logic, the family button shows, unlike at the top of the tree.
		assertEquals(View.VISIBLE, logic.findViewById(R.id.prod_by_fn_lnrfamily).getVisibility());
		logic.findViewById(R.id.prod_by_fn_familybtn).performClick();
		GroupingFamilyList families = start(GroupingFamilyList.class, shadowOf(logic).getNextStartedActivity());
		assertEquals(Arrays.asList("HC family", "LVC family"), AppHost.column(families, R.id.label));

		Intent family = AppHost.click(families, 0);
		// activity_name "Family" rather than "series" makes the same list screen list a family's
		// types.
		assertEquals("Family", family.getStringExtra("activity_name"));
		GroupingBasicTypeList list = start(GroupingBasicTypeList.class, family);
		assertEquals("HC family", text(list, R.id.pageHeader));
		assertEquals(Arrays.asList("74HC00", "74HC02", "74HC74", ""), AppHost.column(list, R.id.Basictype_Title));
		assertEquals(Arrays.asList("", "", "", "HC gates"), AppHost.column(list, R.id.Group_Title));
	}

	private static void assertSearch(MenuList search, String hit, java.util.List<String> titles, String miss) {
		// Setting the text alone filters the hit. The miss also presses the search button, then
		// lays out the list and idles the looper so the list really redraws as empty before it is
		// counted.
		EditText box = (EditText) search.findViewById(R.id.txtsearch);
		box.setText(hit);
		assertEquals(titles, AppHost.column(search, R.id.Title));
		Intent product = AppHost.click(search, 0);
		assertEquals(ProductDetails.class.getName(), product.getComponent().getClassName());
		assertEquals(titles.get(0), product.getStringExtra("typeid"));

		box.setText(miss);
		search.findViewById(R.id.searchbutton).performClick();
		search.getListView().layout(0, 0, 480, 800);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Adding child views to the adapter count makes sure that neither stale rows nor data
		// remain.
		assertEquals(0, search.getListView().getChildCount() + search.getListAdapter().getCount());
		assertEquals("No results for \"" + miss + "\"", text(search, R.id.txtinfo));
	}

	@Test
	public void searchByPartNumber() {
		home.findViewById(R.id.homepage_bypartnumber).performClick();
		SearchByPartNumber search = start(SearchByPartNumber.class, shadowOf(home).getNextStartedActivity());
		EditText box = (EditText) search.findViewById(R.id.txtsearch);
		// In this data two characters list nothing while three list matches. The matches keep the
		// order the search returns, not alphabetical order.
		box.setText("PC");
		assertEquals(0, AppHost.column(search, R.id.Title).size());
		box.setText("PCA");
		assertEquals(Arrays.asList("PCA9555", "PCA9554", "PCA9306"), AppHost.column(search, R.id.Title));
		box.setText("BC84");
		search.findViewById(R.id.searchbutton).performClick();
		assertEquals(Arrays.asList("BC847"), AppHost.column(search, R.id.Title));
		assertEquals(Arrays.asList("NPN general-purpose transistor"), AppHost.column(search, R.id.Subtitle));
		Intent product = AppHost.click(search, 0);
		assertEquals("BC847", product.getStringExtra("typeid"));
		// The product intent carries the part number both as typeid and as typenumber.
		assertEquals("BC847", product.getStringExtra("typenumber"));
		assertSearch(search, "74H", Arrays.asList("74HC00", "74HC02", "74HC08", "74HC74"), "ZZZ");
	}

	@Test
	public void searchByKeyword() {
		home.findViewById(R.id.homepage_keyword).performClick();
		SearchByDescription search = start(SearchByDescription.class, shadowOf(home).getNextStartedActivity());
		assertSearch(search, "I2C", Arrays.asList("PCA9554", "PCA9555"), "QQQQQQ");
	}

	@Test
	public void productDetailsShowItsSectionsAndOpenTheirScreens() throws Exception {
		// typenumber becomes the heading in place of the type id.
		Intent fromSearch = details("74HC00").putExtra("typenumber", "74HC00D").putExtra("desc", "Quad 2-input NAND gate");
		ProductDetails product = start(ProductDetails.class, fromSearch);
		assertEquals("74HC00D", text(product, R.id.txtHeading));
		assertEquals("The 74HC00 provides four 2-input NAND gates.", text(product, R.id.txtGeneralValue));
		assertEquals(View.VISIBLE, product.findViewById(R.id.txtDataSheet).getVisibility());
		assertEquals("Package SOT108-1", text(product, R.id.txtPackage));
		assertTrue(((android.widget.ImageView) product.findViewById(R.id.imgPackageBtn)).getDrawable() != null);

		ProductDetailedDisplay general = start(ProductDetailedDisplay.class, clickOn(product, R.id.txtGeneralValue));
		assertEquals("General", text(general, R.id.txtHeading));
		assertEquals("The 74HC00 provides four 2-input NAND gates.",
				shadowOf((WebView) general.findViewById(R.id.WebContent)).getLastLoadDataWithBaseURL().data);
		Intent feature = clickOn(product, R.id.txtFeaturesValue);
		assertEquals("Features", feature.getStringExtra("heading"));
		assertTrue(feature.getStringExtra("content").contains("Low power dissipation"));
		Intent application = clickOn(product, R.id.txtApplicationValue);
		assertEquals("Application", application.getStringExtra("heading"));
		assertTrue(application.getStringExtra("content").contains("Industrial control"));

		// Writing a one-byte file first gives the diagram screen a file already on disk, with no
		// server running in this test.
		Path diagram = Paths.get("/data/data/com.ralvelor.android.app/files/documents/block_diagram/74HC00_bd.png");
		Files.write(diagram, new byte[] { 1 });
		ProductBlockdiagram blockdiagram = start(ProductBlockdiagram.class, clickOn(product, R.id.txtBlockDiagram));
		assertTrue(shadowOf((WebView) blockdiagram.findViewById(R.id.webview1)).getLastLoadDataWithBaseURL().data
				.contains("<img src='74HC00_bd.png'"));

		// The two arrays run in parallel. Each screen must receive the same type id.
		int[] entries = { R.id.txtProductValue, R.id.txtQualityValue, R.id.txtOrderingValue, R.id.txtParametricsValue };
		Class<?>[] screens = { ProductPackage.class, ProductQuality.class, ProductOrdering.class, ProductParametric.class };
		for (int i = 0; i < entries.length; i++) {
			Intent next = clickOn(product, entries[i]);
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals("74HC00", next.getStringExtra("typeid"));
		}

		// 74HC02 has no general text, so desc fills it. Its data sheet, feature, application and
		// block diagram sections are hidden.
		ProductDetails bare = start(ProductDetails.class, details("74HC02").putExtra("desc", "Quad 2-input NOR gate"));
		assertEquals("Quad 2-input NOR gate", text(bare, R.id.txtGeneralValue));
		for (int hidden : new int[] { R.id.txtDataSheet, R.id.lnrFeature, R.id.prod_details_Application, R.id.lnrBlockDiagram }) {
			assertEquals(View.GONE, bare.findViewById(hidden).getVisibility());
		}
	}

	@Test
	public void productPackageListsRowsAndOpensPackagePage() {
		ProductPackage packages = start(ProductPackage.class, intent(ProductPackage.class, "typeid", "74HC00"));
		assertEquals(Arrays.asList("74HC00D", "74HC00DB"), AppHost.column(packages, R.id.Package_Typenumber));
		// Marking can differ from the package type number, as in 74HC00 for 74HC00DB.
		assertEquals(Arrays.asList("74HC00D", "74HC00"), AppHost.column(packages, R.id.Marking_txt));
		rowView(packages.getListView(), 0, R.id.packagelayout).performClick();
		Intent page = shadowOf(packages).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.vendor.example/package/SOT108-1.html", page.getDataString());
		// The view is asked for position 0 and then position 1. Its click starts nothing, so the
		// link follows the later row.
		AppHost.recycledRowView(packages.getListView(), 0, 1, R.id.packagelayout).performClick();
		assertNull(shadowOf(packages).getNextStartedActivity());
	}

	@Test
	public void productQualityListsRowsAndOpensChemicalContent() {
		ProductQuality quality = start(ProductQuality.class, intent(ProductQuality.class, "typeid", "74HC00"));
		assertEquals(Arrays.asList("Chemical content 74HC00D", "Chemical content 74HC00DB"), AppHost.column(quality, R.id.Chemical_txt));
		rowView(quality.getListView(), 0, R.id.qualitylayout).performClick();
		assertEquals("http://www.vendor.example/chemical-content/74HC00D.html", shadowOf(quality).getNextStartedActivity().getDataString());
		AppHost.recycledRowView(quality.getListView(), 0, 1, R.id.qualitylayout).performClick();
		assertNull(shadowOf(quality).getNextStartedActivity());
	}

	@Test
	public void productParametricsComeFromTheFirstLettersDatabase() {
		// Each triple holds a type, a parameter name and the value shown under it. The three types
		// cover separate product areas.
		for (String[] product : new String[][] { { "74HC00", "Logic function", "NAND" }, { "BC847", "Polarity", "NPN" }, { "PCA9555", "I/O ports", "16" } }) {
			ProductParametric parametrics = start(ProductParametric.class, intent(ProductParametric.class, "typeid", product[0]));
			String shown = AppHost.texts(parametrics.findViewById(R.id.parametric_parent_layout));
			assertTrue(shown, shown.contains(product[1] + "\n" + product[2] + "\n"));
		}
	}
}
