/*
 * Drives the grouping screens and the parametric search under Robolectric. Each test builds an
 * intent with AppHost, starts the activity, clicks a view and then checks the intent that the
 * click produced or the text and visibility of the screen. The parametric search test chains its
 * screens: every later activity starts from the intent returned by the click on the screen before
 * it. Filter choices therefore travel from one screen to the next through those intents and
 * through the filterpreselection preferences.
 */
package com.ralvelor.android.app;

import static com.ralvelor.android.app.AppHost.clickOn;
import static com.ralvelor.android.app.AppHost.intent;
import static com.ralvelor.android.app.AppHost.rowView;
import static com.ralvelor.android.app.AppHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GroupingsTest {

	/**
	 * Each test reads the product data that AppHost.install puts in place, such as the HCGATES and
	 * LVCGATES groupings and the gates product list.
	 */
	@Before
	public void install() throws Exception {
		AppHost.install();
	}

	@Test
	public void groupingDetailsOpenBasicTypesAndSections() {
		// HCGATES with pid gates has every optional section filled, so each link can be clicked.
		// LVCGATES, further down, lacks the feature and application sections.
		GroupingDetails grouping = start(GroupingDetails.class, intent(GroupingDetails.class, "groupingid", "HCGATES").putExtra("pid", "gates"));
		LinearLayout buttons = (LinearLayout) grouping.findViewById(R.id.groupingdetails_container);
		// The button found by id 1 opens 74HC02, the second of the three listed. In this data,
		// button ids therefore match list positions counted from zero.
		assertEquals("74HC00\n74HC02\n74HC08\n", AppHost.texts(buttons));
		Intent product = clickOn(grouping, buttons.findViewById(1));
		assertEquals(ProductDetails.class.getName(), product.getComponent().getClassName());
		assertEquals("74HC02", product.getStringExtra("typeid"));

		// General, Feature and Application all open ProductDetailedDisplay with heading and
		// content extras, so the two checks after this one only look at the content text.
		Intent general = clickOn(grouping, grouping.findViewById(R.id.groupingdetails_GeneralValue));
		assertEquals(ProductDetailedDisplay.class.getName(), general.getComponent().getClassName());
		assertEquals("General", general.getStringExtra("heading").toString());
		assertTrue(clickOn(grouping, grouping.findViewById(R.id.groupingdetails_FeatureValue)).getStringExtra("content").contains("Balanced propagation delays"));
		assertTrue(clickOn(grouping, grouping.findViewById(R.id.groupingdetails_ApplicationValue)).getStringExtra("content").contains("Glue logic"));
		// The package link hands on the grouping id rather than a type id, which matches
		// GroupingPackage being started by groupingid in the next test.
		assertEquals("HCGATES", clickOn(grouping, grouping.findViewById(R.id.groupingdetails_Package)).getStringExtra("groupingid"));
		Intent quality = clickOn(grouping, grouping.findViewById(R.id.groupingdetails_QualityValue));
		assertEquals(GroupingQuality.class.getName(), quality.getComponent().getClassName());
		Intent parametrics = clickOn(grouping, grouping.findViewById(R.id.groupingdetails_ParametricsValue));
		// The basic types travel as a single comma-joined string in list order, the same format
		// GroupingParametric is given in its own test below.
		assertEquals("74HC00,74HC02,74HC08", parametrics.getStringExtra("basictypes"));

		// No pid extra is given here. Sections with no content are hidden with GONE rather than
		// shown empty.
		GroupingDetails bare = start(GroupingDetails.class, intent(GroupingDetails.class, "groupingid", "LVCGATES"));
		assertEquals(View.GONE, bare.findViewById(R.id.groupingdetails_lnr_Feature).getVisibility());
		assertEquals(View.GONE, bare.findViewById(R.id.groupingdetails_lnr_Application).getVisibility());
	}

	@Test
	public void groupingPackageListsRowsAndOpensPackagePage() {
		GroupingPackage packages = start(GroupingPackage.class, intent(GroupingPackage.class, "groupingid", "HCGATES"));
		// The package message stays GONE while rows exist, so it is only for a grouping with no
		// packages.
		assertEquals(Arrays.asList("74HC00D", "74HC02D"), AppHost.column(packages, R.id.Package_Typenumber));
		assertEquals(View.GONE, packages.findViewById(R.id.packageMessage).getVisibility());
		// Row 0 has a package page, so the click starts a view intent for it. Row 1 has none, so
		// clicking it starts nothing.
		rowView(packages.getListView(), 0, R.id.packagelayout).performClick();
		assertEquals("http://www.vendor.example/package/SOT108-1.html", shadowOf(packages).getNextStartedActivity().getDataString());
		rowView(packages.getListView(), 1, R.id.packagelayout).performClick();
		assertNull(shadowOf(packages).getNextStartedActivity());
		// The view is asked for position 0 and then position 1. Its click must start nothing, as
		// row 1 does on its own, so the row's link follows the later position and not the first.
		AppHost.recycledRowView(packages.getListView(), 0, 1, R.id.packagelayout).performClick();
		assertNull(shadowOf(packages).getNextStartedActivity());
	}

	@Test
	public void groupingQualityShowsChemicalContentAndOpensItsLink() {
		GroupingQuality quality = start(GroupingQuality.class, intent(GroupingQuality.class, "groupingid", "HCGATES"));
		// Each row label is "Chemical content " followed by a package type number, one row per
		// package of the grouping.
		assertEquals(Arrays.asList("Chemical content 74HC00D", "Chemical content 74HC02D"), AppHost.column(quality, R.id.Chemical_txt));
		rowView(quality.getListView(), 0, R.id.qualitylayout).performClick();
		assertEquals("http://www.vendor.example/chemical-content/74HC00D.html", shadowOf(quality).getNextStartedActivity().getDataString());
		AppHost.recycledRowView(quality.getListView(), 0, 1, R.id.qualitylayout).performClick();
		assertNull(shadowOf(quality).getNextStartedActivity());
	}

	@Test
	public void groupingParametricsShowEachBasicTypeOrTheMessage() {
		// BC847 is not one of the gates, yet its parametrics still show next to 74HC00, while
		// 74HC08 adds nothing. The message below shows that 74HC08 has no parametric rows.
		GroupingParametric parametrics = start(GroupingParametric.class, intent(GroupingParametric.class, "basictypes", "74HC00,BC847,74HC08"));
		String shown = AppHost.texts(parametrics.findViewById(R.id.group_parametric_rowlayout));
		assertTrue(shown, shown.contains("Logic function\nNAND\n") && shown.contains("Polarity\nNPN\n"));
		assertEquals(View.GONE, parametrics.findViewById(R.id.txtMessage).getVisibility());

		GroupingParametric none = start(GroupingParametric.class, intent(GroupingParametric.class, "basictypes", "74HC08"));
		// The message appears only when none of the listed types has parametric rows.
		assertEquals("No parametrics available", ((TextView) none.findViewById(R.id.txtMessage)).getText().toString());
	}

	@Test
	public void parametricSearchWithCheckBoxAndRangeFilters() {
		GroupingBasicTypeList gates = start(GroupingBasicTypeList.class, intent(GroupingBasicTypeList.class, "pid", "gates")
				.putExtra("productname", "Gates").putExtra("activity_name", "series"));
		ParametricSearch search = start(ParametricSearch.class, clickOn(gates, gates.findViewById(R.id.parametric_search_btn)));
		// The rows used below are 0 (Logic function, a tick-box filter), 1 (supply voltage range)
		// and 3 (temperature range). Row 2 stays untouched.
		assertEquals(Arrays.asList("Logic function", "Supply voltage max (V)", "Package", "Temperature max (C)"), AppHost.column(search, R.id.filter_column_name));

		ParametricCheckFilter check = start(ParametricCheckFilter.class, clickOn(search, rowView(search.getListView(), 0, R.id.choose_btn)));
		assertEquals(Arrays.asList("NAND", "NOR", "AND"), AppHost.column(check, R.id.filter_column_name));
		// Ticks NAND, the first row.
		rowView(check.getListView(), 0, R.id.nxpcheckbox).performClick();
		// "AND" lies inside "NAND": it is neither shown as ticked nor takes NAND with it when unticked
		assertFalse(((CheckBox) rowView(check.getListView(), 2, R.id.nxpcheckbox)).isChecked());
		rowView(check.getListView(), 2, R.id.nxpcheckbox).performClick();
		rowView(check.getListView(), 2, R.id.nxpcheckbox).performClick();
		// The Logic function choice is stored under key column2, not under its row position 0.
		// That key is the same one the raw query near the end filters on.
		assertEquals("NAND", RuntimeEnvironment.getApplication().getSharedPreferences("filterpreselection", Context.MODE_PRIVATE).getString("column2", ""));
		search = start(ParametricSearch.class, clickOn(check, check.findViewById(R.id.applyBtn)));

		ParametricRange range = start(ParametricRange.class, clickOn(search, rowView(search.getListView(), 1, R.id.range_btn)));
		ListView min = (ListView) range.findViewById(R.id.Min_list);
		ListView max = (ListView) range.findViewById(R.id.Max_list);
		// Only a minimum, index 3, is picked. Apply then refuses with a toast and starts nothing,
		// so both ends are needed.
		min.performItemClick(min.getAdapter().getView(3, null, min), 3, 3);
		Button apply = (Button) range.findViewById(R.id.applyBtn);
		apply.performClick();
		assertEquals("Please select Min and Max Values !!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(range).getNextStartedActivity());
		// With the maximum at index 4 added, the value shows as min "~to~" max, 5 and 6 here.
		// Unused rows read "No Selection".
		max.performItemClick(max.getAdapter().getView(4, null, max), 4, 4);
		search = start(ParametricSearch.class, clickOn(range, apply));
		assertEquals(Arrays.asList("NAND", "5~to~6", "No Selection", "No Selection"), AppHost.column(search, R.id.filter_column_value));

		// a range in another column keeps its own rows
		ParametricRange temperature = start(ParametricRange.class, clickOn(search, rowView(search.getListView(), 3, R.id.range_btn)));
		// Index 0 and index 2 of the temperature lists give 85 and 125. The bounds come from that
		// column's own values, not from the voltage lists.
		ListView low = (ListView) temperature.findViewById(R.id.Min_list);
		ListView high = (ListView) temperature.findViewById(R.id.Max_list);
		low.performItemClick(low.getAdapter().getView(0, null, low), 0, 0);
		high.performItemClick(high.getAdapter().getView(2, null, high), 2, 2);
		search = start(ParametricSearch.class, clickOn(temperature, temperature.findViewById(R.id.applyBtn)));
		assertEquals(Arrays.asList("NAND", "5~to~6", "No Selection", "85~to~125"), AppHost.column(search, R.id.filter_column_value));
		// Reopening the voltage range shows its earlier picks, 3 and 4, still checked. Each column
		// keeps its range across later edits to other columns.
		range = start(ParametricRange.class, clickOn(search, rowView(search.getListView(), 1, R.id.range_btn)));
		assertEquals(3, ((ListView) range.findViewById(R.id.Min_list)).getCheckedItemPosition());
		assertEquals(4, ((ListView) range.findViewById(R.id.Max_list)).getCheckedItemPosition());

		// The result mixes two kinds of row. A basic type row fills Basictype_Title and opens
		// ProductDetails, while a grouping row fills Group_Title and opens GroupingDetails.
		ParametricResult result = start(ParametricResult.class, clickOn(search, search.findViewById(R.id.parametric_search_apply_btn)));
		assertEquals(2, result.getListAdapter().getCount());
		assertEquals(Arrays.asList("74HC00", ""), AppHost.column(result, R.id.Basictype_Title));
		assertEquals(Arrays.asList("", "HC gates"), AppHost.column(result, R.id.Group_Title));
		assertEquals(Arrays.asList("Quad 2-input NAND gate", "High-speed CMOS gates"), AppHost.column(result, R.id.groupfilter_Subtitle));
		assertEquals("74HC00", AppHost.click(result, 0).getStringExtra("typeid"));
		Intent grouping = AppHost.click(result, 1);
		assertEquals(GroupingDetails.class.getName(), grouping.getComponent().getClassName());
		assertEquals("HCGATES", grouping.getStringExtra("groupingid"));

		search = start(ParametricSearch.class, clickOn(result, result.findViewById(R.id.parametric_search_btn)));
		// Reset empties the whole filterpreselection file, not just the values on screen, and
		// every row returns to "No Selection".
		search.findViewById(R.id.parametric_search_resetBtn).performClick();
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("filterpreselection", Context.MODE_PRIVATE).getAll().isEmpty());
		assertEquals(Arrays.asList("No Selection", "No Selection", "No Selection", "No Selection"), AppHost.column(search, R.id.filter_column_value));

		// A raw query extra skips the filter screens. With no matching rows, the no-matches text
		// shows and the list layout is hidden.
		ParametricResult none = start(ParametricResult.class, intent(ParametricResult.class, "pid", "gates").putExtra("query", "column2 in ('AND')"));
		assertEquals(View.VISIBLE, none.findViewById(R.id.groupfilter_nomatches_text).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.list_lnr).getVisibility());
	}
}
