/*
 * Shows the package rows for one type id as a list. onCreate reads eight parallel column lists
 * from ProductPackageDBAdapter, which opens its single database in its constructor, and then shows
 * either the list or the empty message. IconicAdapter fills each row from those lists by position.
 * When a row has a package name, tapping the row's layout opens a browser page named after that
 * package.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * ProductPackage list view displays the package information. Information is
 * stored in a sqlite database and is retrieved for the selected type id.
 */
public class ProductPackage extends MenuList {

	TextView apptitle;

	/**
	 * Filled in onCreate with eight parallel lists; index i in each describes the same package
	 * row.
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

	String typeid;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.product_package_main);

		homepage_title = getResources().getString(R.string.product_package_title);

		TextView packageMessage = (TextView) findViewById(R.id.packageMessage);
		LinearLayout lnrpackage = (LinearLayout) findViewById(R.id.lnrpackage);

		// Initialize bundle
		Bundle bundle = getIntent().getExtras();

		// Extract the data from bundle populates the list
		typeid = bundle.getString("typeid");

		ListView li = (ListView) findViewById(android.R.id.list);
		li.setSelector(new ColorDrawable(Color.TRANSPARENT));
		li.setCacheColorHint(0);

		// No open call is needed here because the adapter's constructor already obtains a readable
		// database.
		ProductPackageDBAdapter db = new ProductPackageDBAdapter(this);

		// Lists are read by position below, so the result must hold at least eight lists in this
		// order.
		containerList = db.getProductPackage(typeid);

		// id, typenumber, orderablepartnumber, orderingcode, status, package, packing and marking
		idList = containerList.get(0);
		typenumberList = containerList.get(1);
		orderablepartnumber = containerList.get(2);
		orderingcode = containerList.get(3);
		status = containerList.get(4);
		packagelist = containerList.get(5);
		packing = containerList.get(6);
		marking = containerList.get(7);

		// Cleanup of old database.
		if (db != null) {
			db.close();
		}

		// If there are items in the list
		if (idList.size() > 0) {
			packageMessage.setVisibility(View.GONE);
			lnrpackage.setVisibility(View.GONE);
			// Populate the list
			setListAdapter(new IconicAdapter(this));
		} else {
			packageMessage.setVisibility(View.VISIBLE);
		}

	}

	class IconicAdapter extends ArrayAdapter<String> {
		Activity context;

		IconicAdapter(Activity context) {
			// idList sets the row count. getView reads the other lists at the same position, so
			// they must be at least as long.
			super(context, R.layout.product_package_row, idList);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;

			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.product_package_row, null);
			}

			// Get the row views
			TextView header = (TextView) row
					.findViewById(R.id.Package_Typenumber);
			TextView partnumbertxt = (TextView) row
					.findViewById(R.id.Partnumber_txt);
			TextView codetxt = (TextView) row.findViewById(R.id.Code_txt);
			TextView statustxt = (TextView) row.findViewById(R.id.Status_txt);
			TextView packagetxt = (TextView) row.findViewById(R.id.Package_txt);
			TextView packingtxt = (TextView) row.findViewById(R.id.Packing_txt);
			TextView markingtxt = (TextView) row.findViewById(R.id.Marking_txt);

			// Display typenumber, orderablepartnumber, orderingcode, status, package, packing and marking
			header.setText(Html.fromHtml(typenumberList.get(position)));
			partnumbertxt.setText(Html.fromHtml(orderablepartnumber
					.get(position)));
			codetxt.setText(Html.fromHtml(orderingcode.get(position)));
			statustxt.setText(Html.fromHtml(status.get(position)));
			packagetxt.setText(Html.fromHtml(packagelist.get(position)));
			packingtxt.setText(Html.fromHtml(packing.get(position)));
			// Percent signs are removed from the marking text before it is rendered as HTML.
			markingtxt.setText(Html.fromHtml(marking.get(position).replace(
					"%", "")));

			LinearLayout layout = (LinearLayout) row
					.findViewById(R.id.packagelayout);
			// Upper-casing with Locale.ENGLISH keeps the page name independent of the device
			// locale. For example, package "sot23" becomes "SOT23" and the page "SOT23.html".
			final String packagename1 = packagelist.get(position).toUpperCase(Locale.ENGLISH);

			// Open the package page in the browser
			if (!packagename1.equalsIgnoreCase("")) {
				layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// Builds the page address from a fixed prefix, the upper-cased package
						// name and an .html suffix, and hands it to whichever app handles the VIEW
						// action.
						String UrlLink = "http://www.vendor.example/package/"
								+ packagename1 + ".html";
						Intent intent = new Intent("android.intent.action.VIEW");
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
