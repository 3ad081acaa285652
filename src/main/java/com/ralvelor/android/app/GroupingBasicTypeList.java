/*
 * Shows one list that mixes series rows and basic-type rows for a product, loaded through database
 * adapters according to the "activity_name" extra. For "series", both lists are read by pid and
 * the parametric search button is shown only when checktable(pid) is true. For "Family", series
 * are read by groupparentid and basic types by a quoted comma list built from the "basic_types"
 * extra. consolidateAndSort then merges both lists into allContainerList, sorts it, and copies
 * each type id into typeIdList in that order. The adapter and the click handler both index
 * allContainerList by list position, so the two lists must stay in step. A row whose packageName
 * is "Series" opens GroupingDetails, and any other row opens ProductDetails.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class GroupingBasicTypeList extends MenuList {

	Button parametric_search_btn;
	String groupparentid, pid;
	String basic_types;
	ParametricSearchDBAdapter psda = null;
	ProductFilterDBAdapter pfda;
	String activity_name;
	String qryString;
	String str_typenumber, str_desc;
	String grouping_name, haschild;
	LinearLayout serieslayout;
	TextView seriesfamily_txt;
	TextView apptitle;
	private SharedPreferences filterquery;
	private SharedPreferences filterpreselection;
	private SharedPreferences filter_no_matching;
	/**
	 * Preference file names; all three files are emptied before ParametricSearch is opened.
	 */
	public static final String FILTER_NO_MATCHING = "filter_no_matching";
	public static final String FILTER_QUERY = "filterquery";
	public static final String FILTER_PRESELECTION = "filterpreselection";

	ArrayList<GroupingBasicTypeObject> grouping_containerList = new ArrayList<GroupingBasicTypeObject>(); // this
																											// is
																											// for
																											// series
																											// list
	ArrayList<GroupingBasicTypeObject> filtercontainerlist = new ArrayList<GroupingBasicTypeObject>(); // this
																										// is
																										// for
																										// basic
																										// type
																										// list
	ArrayList<GroupingBasicTypeObject> allContainerList = new ArrayList<GroupingBasicTypeObject>(); // this
																									// is
																									// for
																									// all
																									// list
	GroupingBasicTypeObject gbtObj = new GroupingBasicTypeObject();

	ArrayList<ArrayList<String>> AllcontainerList = new ArrayList<ArrayList<String>>();
	/**
	 * Backs the adapter, so it sets the row count; entry i is the type id of allContainerList
	 * entry i after sorting.
	 */
	ArrayList<String> typeIdList = new ArrayList<String>();
	ArrayList<String> typeNumberList = new ArrayList<String>();
	ArrayList<String> descList = new ArrayList<String>();
	ArrayList<String> packageList = new ArrayList<String>();
	ArrayList<String> containerList = new ArrayList<String>();
	ArrayList<String> getAllList = new ArrayList<String>();

	TextView pageHeader;
	String productname;
	GroupingBasicTypeObject clickedGBTObj = new GroupingBasicTypeObject();

	ArrayList<String> category_idList = new ArrayList<String>();
	String str_type_number;
	String str_typeid;
	String str_package;
	ArrayList<String> item_haschild = new ArrayList<String>();

	Button resetBtn;

	GroupingBasicTypeDBAdapter sgdda = null;
	ArrayList<String> item_groupid = new ArrayList<String>();
	ArrayList<String> list_items = new ArrayList<String>();
	ArrayList<String> item_groupingname = new ArrayList<String>();
	ArrayList<String> item_groupinglist = new ArrayList<String>();
	ArrayList<String> container_list = new ArrayList<String>();
	ArrayList<String> typenumber_list = new ArrayList<String>();

	String group_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupfiltersummary_main);
		homepage_title = getResources().getString(R.string.filtersummary_title);
		parametric_search_btn = (Button) findViewById(R.id.parametric_search_btn);

		Bundle b = getIntent().getExtras();
		// this is to get the series(PID) & groupingParentId of the series under
		// that family
		pid = b.getString("pid");
		productname = b.getString("productname");
		groupparentid = b.getString("groupparentid");
		basic_types = b.getString("basic_types");
		activity_name = b.getString("activity_name");

		// Mode 0 is MODE_PRIVATE, so these preference files belong to this app only.
		filterquery = getSharedPreferences(FILTER_QUERY, 0);
		filterpreselection = getSharedPreferences(FILTER_PRESELECTION, 0);
		filter_no_matching = getSharedPreferences(FILTER_NO_MATCHING, 0);

		// Missing extras become empty strings, so equalsIgnoreCase and the intent extras below
		// never get null.
		if (activity_name == null) {
			activity_name = "";
		}
		if (pid == null) {
			pid = "";
		}
		if (productname == null) {
			productname = "";
		}
		if (groupparentid == null) {
			groupparentid = "";
		}
		if (basic_types == null) {
			basic_types = "";
		}
		pageHeader = (TextView) findViewById(R.id.pageHeader);
		pageHeader.setText(Html.fromHtml(productname));

		ListView li = (ListView) findViewById(android.R.id.list);
		// A transparent cache colour hint keeps list rows from showing a solid colour while
		// scrolling.
		li.setCacheColorHint(0);

		parametric_search_btn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each editor is committed synchronously, so all three files are empty before
				// ParametricSearch starts.
				SharedPreferences.Editor filterEditor = filterquery.edit();
				filterEditor.clear();
				filterEditor.commit();
				SharedPreferences.Editor filterpreEditor = filterpreselection
						.edit();
				filterpreEditor.clear();
				filterpreEditor.commit();

				SharedPreferences.Editor filterNoMatches = filter_no_matching
						.edit();
				filterNoMatches.clear();
				filterNoMatches.commit();

				Intent filterIntent = new Intent(getApplicationContext(),
						ParametricSearch.class);
				filterIntent.putExtra("pid", pid);
				filterIntent.putExtra("productname", productname);
				// str_desc is the description of the row most recently bound by getView, or null
				// if no row has been drawn yet.
				filterIntent.putExtra("desc", str_desc);
				startActivity(filterIntent);
			}
		});

		// Both loaders must run before consolidateAndSort, which reads the lists they fill.
		if (activity_name.equalsIgnoreCase("series")) {
			getSeries();
			getBasicTypeForSeries(pid);
			consolidateAndSort();
			psda = new ParametricSearchDBAdapter(this);
			// The table check alone decides whether the parametric search button is visible for
			// this series.
			boolean check_table = psda.checktable(pid);
			if (psda != null) {
				psda.close();
			}
			if (check_table == true) {
				parametric_search_btn.setVisibility(View.VISIBLE);
			} else {
				parametric_search_btn.setVisibility(View.GONE);
			}
		}
		if (activity_name.equalsIgnoreCase("Family")) {
			parametric_search_btn.setVisibility(View.GONE);
			getSeriesUnderFamily();
			// Builds a quoted list for the query, for example "A1,B2" gives "'A1','B2'"; an empty
			// extra splits into one empty item and gives "''".
			String basictype_array[] = basic_types.split(",");
			String whereBasicType = "";
			for (int i = 0; i < basictype_array.length; i++) {
				if (i == basictype_array.length - 1) {
					whereBasicType += "'" + basictype_array[i] + "'";
				} else {
					whereBasicType += "'" + basictype_array[i] + "',";
				}
			}
			getBasicTypeForFamily(whereBasicType);
			consolidateAndSort();
			// Returns early because nothing follows the Family branch in onCreate.
			return;
		}

	}

	/* to pick the group name from the product table */
	public void getSeries() {
		// Replaces grouping_containerList with the list returned by the adapter; clear() only
		// empties the previous list object.
		sgdda = new GroupingBasicTypeDBAdapter(this);
		grouping_containerList.clear();
		grouping_containerList = sgdda.getSeriesList(pid);
		if (sgdda != null) {
			sgdda.close();
		}
	}

	/* to pick the group name from the product table One by One*/
	public void getSeriesUnderFamily() {

		// Same as getSeries, but selects the series that belong to the family's grouping parent
		// id.
		sgdda = new GroupingBasicTypeDBAdapter(this);
		grouping_containerList.clear();
		grouping_containerList = sgdda
				.getSeriesUnderFamilyByGroupingParentId(groupparentid);
		if (sgdda != null) {
			sgdda.close();
		}

	}

	/* to pick the Basic Types from the basic_types table One by One*/
	public void getBasicTypeForFamily(String basicType) {
		// The argument is already a quoted comma list built in onCreate, not a single id.
		ProductFilterDBAdapter da = new ProductFilterDBAdapter(this);
		filtercontainerlist.clear();
		filtercontainerlist = da.getBasicTypesByTypeId(basicType);
		if (da != null) {
			da.close();
		}
	}

	/* to pick the Basic Types from the basic_types table one by one*/	
	public void getBasicTypeForSeries(String pid){
		ProductFilterDBAdapter da = new ProductFilterDBAdapter(this);
		filtercontainerlist.clear();
		filtercontainerlist = da.getBasicTypesByPID(pid);
		if (da != null) {
			da.close();
		}
	}

	/* to merge the Basic Types and group name into one list */
	public void consolidateAndSort() {
		// Basic types are added first, but the sort below decides the final order.
		allContainerList.addAll(filtercontainerlist);
		allContainerList.addAll(grouping_containerList);

		/* Sort the list alphabetically */
		Collections.sort(allContainerList);

		// Copies the ids in sorted order, so adapter position i and allContainerList index i refer
		// to the same row.
		for (int i = 0; i < allContainerList.size(); i++) {
			gbtObj = allContainerList.get(i);
			String type_id_str = gbtObj.groupingNameTypeId;
			typeIdList.add(type_id_str);
		}

		setListAdapter(new IconicAdapter(this));
	}

	/* to go each details page after selecting the each row */
	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {
		// The position maps straight into allContainerList because typeIdList was filled in the
		// same order.
		clickedGBTObj = allContainerList.get(position);
		String groupingId_str = clickedGBTObj.groupingId;
		String typeid_str = clickedGBTObj.groupingNameTypeId;
		String package_str = clickedGBTObj.packageName;
		String desc_str = clickedGBTObj.description;

		if (typeid_str == null) {
			typeid_str = "";
		}

		// A packageName of "Series", in any case, marks a grouping row, which is opened by its
		// grouping id rather than its type id.
		if (package_str.equalsIgnoreCase("Series")) {

			Intent filterIntent = new Intent(this, GroupingDetails.class);
			filterIntent.putExtra("pid", pid);
			filterIntent.putExtra("groupingid", groupingId_str);
			filterIntent.putExtra("desc", desc_str);
			startActivity(filterIntent);
		} else {

			Intent filterIntent = new Intent(this, ProductDetails.class);
			filterIntent.putExtra("pid", pid);
			filterIntent.putExtra("typeid", typeid_str);
			filterIntent.putExtra("desc", desc_str);
			startActivity(filterIntent);
		}
	}

	/**
	 * Takes its row count from typeIdList but reads each row's fields from allContainerList at the
	 * same position.
	 */
	class IconicAdapter extends ArrayAdapter<String> {

		Activity context;

		IconicAdapter(Activity context) {
			super(context, R.layout.groupfilter_summary_row, typeIdList);
			this.context = context;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			TextView group_Title, basic_title, Subtitle, PackageList;

			// Inflates a new row only when no recycled view is supplied; recycled rows have both
			// titles reset below.
			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.groupfilter_summary_row, null);

			}

			basic_title = (TextView) row.findViewById(R.id.Basictype_Title);
			group_Title = (TextView) row.findViewById(R.id.Group_Title);
			Subtitle = (TextView) row.findViewById(R.id.groupfilter_Subtitle);
			PackageList = (TextView) row
					.findViewById(R.id.groupfilter_packagelist);

			// Writes the shared fields gbtObj, str_desc and str_package, so str_desc always holds
			// the last row bound.
			gbtObj = allContainerList.get(position);
			str_typeid = gbtObj.groupingNameTypeId;
			str_desc = gbtObj.description;
			str_package = gbtObj.packageName;

			if (str_typeid == null) {
				str_typeid = "";
			}
			// If the name is Grouping then visible the Grouping title
			if (str_package.equalsIgnoreCase("Series")) {
				group_Title.setVisibility(View.VISIBLE);
				basic_title.setVisibility(View.GONE);
				group_Title.setText(str_typeid);
			} else {// else visible the basic type title
				basic_title.setVisibility(View.VISIBLE);
				group_Title.setVisibility(View.GONE);
				basic_title.setText(str_typeid);
			}
			// The description is parsed as HTML, and the single-line and ellipsize settings below
			// shorten it to one line ending in an ellipsis.
			Subtitle.setText(Html.fromHtml(str_desc));
			PackageList.setText(str_package);
			PackageList.setSingleLine(true);
			Subtitle.setEllipsize(TextUtils.TruncateAt.END);
			Subtitle.setSingleLine(true);
			return (row);
		}
	}
}
