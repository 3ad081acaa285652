/*
 * Shows the package details of one grouping as a list and opens a web page for a row's package
 * when it is tapped. onCreate reads the grouping id from the intent, copies the eight column lists
 * returned by GroupingPackageDBAdapter.getProductPackage into fields, closes the adapter, and
 * either binds IconicAdapter or shows the empty message. getView reads every list at the row's
 * position, so all eight must be as long as idList.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class GroupingPackage extends MenuList {

	/**
	 * Holds the query result; its lists are copied in query column order: id, type number,
	 * orderable part number, ordering code, status, package, packing, marking.
	 */
	ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();

	ArrayList<String> idList = new ArrayList<String>();
	ArrayList<String> typenumberList = new ArrayList<String>();
	ArrayList<String> orderablepartnumber = new ArrayList<String>();
	ArrayList<String> orderingcode = new ArrayList<String>();
	ArrayList<String> status = new ArrayList<String>();
	ArrayList<String> packagelist = new ArrayList<String>();
	ArrayList<String> packing = new ArrayList<String>();
	ArrayList<String> marking = new ArrayList<String>();

	TextView apptitle;
	String groupingid;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.product_package_main);

		homepage_title = getResources().getString(
				R.string.product_package_title);

		final TextView packageMessage = (TextView) findViewById(R.id.packageMessage);
		final LinearLayout lnrpackage = (LinearLayout) findViewById(R.id.lnrpackage);
		// The "groupingid" extra selects which rows are loaded and is passed unchanged as the
		// query argument.
		groupingid = getIntent().getExtras().getString("groupingid");

		ListView li = (ListView) findViewById(android.R.id.list);
		// A transparent selector and cache hint keep tapped and scrolled rows from drawing a
		// highlight or solid background over the row layout.
		li.setSelector(new ColorDrawable(0));
		li.setCacheColorHint(0);

		GroupingPackageDBAdapter gpdba = new GroupingPackageDBAdapter(this);
		containerList = gpdba.getProductPackage(groupingid);

		idList = containerList.get(0);
		typenumberList = containerList.get(1);
		orderablepartnumber = containerList.get(2);
		orderingcode = containerList.get(3);
		status = containerList.get(4);
		packagelist = containerList.get(5);
		packing = containerList.get(6);
		marking = containerList.get(7);

		// The fields already hold the returned lists, so the database can be closed before the
		// list is shown.
		if (gpdba != null) {
			gpdba.close();
		}

		// With rows present both the message and lnrpackage are hidden; with none, only the
		// message is made visible and no adapter is set, so the list stays empty.
		if (idList.size() > 0) {
			packageMessage.setVisibility(View.GONE);
			lnrpackage.setVisibility(View.GONE);
			setListAdapter(new IconicAdapter(this));
		} else {
			packageMessage.setVisibility(View.VISIBLE);
		}
	}

	class IconicAdapter extends ArrayAdapter<String> {
		Activity context;

		IconicAdapter(Activity context) {
			// idList backs the adapter, so its size decides the row count while the other seven
			// lists are read at the same index in getView.
			super(context, R.layout.product_package_row, idList);

			this.context = context;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.product_package_row, null);
			}

			TextView header = (TextView) row
					.findViewById(R.id.Package_Typenumber);
			TextView partnumbertxt = (TextView) row
					.findViewById(R.id.Partnumber_txt);
			TextView codetxt = (TextView) row.findViewById(R.id.Code_txt);
			TextView statustxt = (TextView) row.findViewById(R.id.Status_txt);
			TextView packagetxt = (TextView) row.findViewById(R.id.Package_txt);
			TextView packingtxt = (TextView) row.findViewById(R.id.Packing_txt);
			TextView markingtxt = (TextView) row.findViewById(R.id.Marking_txt);

			header.setText(typenumberList.get(position));
			partnumbertxt.setText(orderablepartnumber.get(position));
			codetxt.setText(orderingcode.get(position));
			statustxt.setText(status.get(position));
			packagetxt.setText(packagelist.get(position));
			packingtxt.setText(packing.get(position));
			markingtxt.setText(marking.get(position));

			LinearLayout layout = (LinearLayout) row
					.findViewById(R.id.packagelayout);
			// The upper-cased name is captured by the click listener and becomes the page name,
			// e.g. a package "abc12" opens page "ABC12.html".
			final String packagename1 = packagelist.get(position)
					.toUpperCase();

			// Only emptiness decides here; a row with an empty package gets no page link.
			if (!packagename1.equalsIgnoreCase("")) {

				layout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						// opens the package page in the browser
						String UrlLink = "http://www.vendor.example/package/"
								+ packagename1 + ".html";
						final Intent intent = new Intent(
								Intent.ACTION_VIEW);
						intent.setData(Uri.parse(UrlLink));
						startActivity(intent);
					}
				});
			} else {
				// a recycled row may still hold another row's listener
				layout.setOnClickListener(null);
			}

			return (row);
		}
	}
}
