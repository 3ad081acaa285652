/*
 * Shows the groupings for one product id as a list of names and opens the basic-type list for the
 * tapped grouping. onCreate takes the id from the launching intent and calls getFamily, which
 * fills three parallel lists from the database and binds the adapter. onListItemClick reads the
 * same position from all three lists, so they must stay equal in length and order.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class GroupingFamilyList extends MenuList {
	TextView appTitle;
	/**
	 * Holds the result of getFamilyListByPID; only its first three lists are read.
	 */
	ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
	ArrayList<String> item_groupid = new ArrayList<String>();
	ArrayList<String> item_groupingname = new ArrayList<String>();
	ArrayList<String> item_basictype = new ArrayList<String>();
	ArrayList<String> item_productname = new ArrayList<String>();
	ArrayList<String> item_groupingparentid = new ArrayList<String>();
	String categoryid = "";
	String productname = "";
	String groupingparentid;
	String group_id;
	String haschild;

	GroupingBasicTypeDBAdapter sgdda = null;
	String grouping_name;
	String basic_types,activity_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seriesfamily_main);
		homepage_title = "Grouping";
		final ListView lv = (ListView) findViewById(android.R.id.list);
		lv.setCacheColorHint(0);
		Bundle b = getIntent().getExtras();
		// A missing "productId" extra gives null, which is replaced by an empty string so the
		// query always receives a non-null id.
		categoryid = b.getString("productId");
		if (categoryid == null)
			categoryid = "";
		getFamily();
	}

	public void getFamily() {
		sgdda = new GroupingBasicTypeDBAdapter(this);
		containerList = sgdda.getFamilyListByPID(categoryid);

		// Index 0 holds group ids, 1 grouping names and 2 basic types; entries at the same
		// position describe one grouping.
		item_groupid = containerList.get(0);
		item_groupingname = containerList.get(1);
		item_basictype = containerList.get(2);
		if (sgdda != null) {
			sgdda.close();
		}
		setListAdapter(new IconicAdapter(this));
	}

	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {
		group_id = item_groupid.get(position).toString();
		grouping_name = item_groupingname.get(position).toString();
		basic_types = item_basictype.get(position).toString();
		Intent in = new Intent();
		in = new Intent(getApplicationContext(),
				GroupingBasicTypeList.class);
		// The grouping name travels under the productname key, next to the tapped grouping's id
		// and basic types.
		in.putExtra("groupparentid", group_id);
		in.putExtra("basic_types", basic_types);
		in.putExtra("productname", grouping_name);
		in.putExtra("activity_name", "Family");
		startActivity(in);

	}

	class IconicAdapter extends ArrayAdapter<String> {
		Activity context;

		IconicAdapter(Activity context) {
			// Backing the adapter with the names list makes its row count equal the number of
			// names, which is what lets getView and onListItemClick index the other lists by
			// position.
			super(context, R.layout.productbyfn_row, item_groupingname);

			this.context = context;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.productbyfn_row, null);

			}
			TextView label = (TextView) row.findViewById(R.id.label);
			// Names are parsed as HTML, so markup in a stored name is rendered rather than shown
			// as tags.
			label.setText(Html.fromHtml(item_groupingname.get(position)));
			return (row);
		}
	}

}
