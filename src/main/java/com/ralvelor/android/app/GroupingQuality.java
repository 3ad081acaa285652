/*
 * Shows quality data for one grouping as a list and opens a chemical content web page when a row
 * with a link is tapped. onCreate reads the grouping id from the intent, copies twelve lists
 * returned by GroupingQualityDBAdapter.getProductQuality into fields, closes the adapter, and
 * either binds IconicAdapter or shows the empty message. getView reads every list at the row's
 * position, so all of them must be at least as long as idList.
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

public class GroupingQuality extends MenuList {

	/**
	 * Holds the query result; lists 0 to 11 are copied in this order: id, type number, orderable
	 * part number, chemical content, chemical content link, RoHS icon id, lead-free conversion
	 * date, RHF value, FIT, MTBF, MSL lead-free, MSL.
	 */
	ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();

	ArrayList<String> countryList = new ArrayList<String>();

	// variables for general product information
	ArrayList<String> idList = new ArrayList<String>();
	ArrayList<String> typenumberList = new ArrayList<String>();
	ArrayList<String> orderablepartnumberList = new ArrayList<String>();
	ArrayList<String> chemicalcontentList = new ArrayList<String>();
	ArrayList<String> chemicalcontentlinkList = new ArrayList<String>();
	ArrayList<String> rohslficonidList = new ArrayList<String>();
	ArrayList<String> leadfreeconversiondateList = new ArrayList<String>();
	ArrayList<String> rhfvalueList = new ArrayList<String>();
	ArrayList<String> fitList = new ArrayList<String>();
	ArrayList<String> mtbfList = new ArrayList<String>();
	ArrayList<String> msl_lf_List = new ArrayList<String>();
	ArrayList<String> mslList = new ArrayList<String>();

	TextView apptitle;
	String groupingid;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.product_quality_display_main);

		homepage_title = getResources().getString(
				R.string.productquality_title);

		ListView li = (ListView) findViewById(android.R.id.list);
		// A transparent selector and cache hint keep tapped and scrolled rows from drawing a
		// highlight or solid background.
		li.setSelector(new ColorDrawable(0));
		li.setCacheColorHint(0);

		final TextView qualityMessage = (TextView) findViewById(R.id.qualityMessage);
		final LinearLayout lnrquality = (LinearLayout) findViewById(R.id.lnrquality);

		// The grouping id is passed unchanged to the quality query.
		groupingid = getIntent().getExtras().getString("groupingid");

		GroupingQualityDBAdapter gpdba = new GroupingQualityDBAdapter(this);

		containerList = gpdba.getProductQuality(groupingid);

		idList = containerList.get(0);
		typenumberList = containerList.get(1);
		orderablepartnumberList = containerList.get(2);
		chemicalcontentList = containerList.get(3);
		chemicalcontentlinkList = containerList.get(4);
		rohslficonidList = containerList.get(5);
		leadfreeconversiondateList = containerList.get(6);
		rhfvalueList = containerList.get(7);
		fitList = containerList.get(8);
		mtbfList = containerList.get(9);
		msl_lf_List = containerList.get(10);
		mslList = containerList.get(11);

		// The fields keep the returned lists, so the database can be closed before the list is
		// shown.
		if (gpdba != null) {
			gpdba.close();
		}

		// With an empty result only the message is shown and no adapter is set; otherwise both the
		// message and lnrquality are hidden.
		if (idList.size() > 0) {
			setListAdapter(new IconicAdapter(this));
			qualityMessage.setVisibility(View.GONE);
			lnrquality.setVisibility(View.GONE);
		} else {
			qualityMessage.setVisibility(View.VISIBLE);
		}

	}

	class IconicAdapter extends ArrayAdapter<String> {
		Activity context;

		IconicAdapter(Activity context) {
			// idList backs the adapter, so its size is the number of rows shown.
			super(context, R.layout.product_quality_display_row, idList);

			this.context = context;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.product_quality_display_row,
						null);
			}

			TextView header = (TextView) row
					.findViewById(R.id.Quality_Typenumber);
			TextView partnumber = (TextView) row
					.findViewById(R.id.Orderablenumber_txt);
			TextView chemicalcontent = (TextView) row
					.findViewById(R.id.Chemical_txt);
			TextView rohs = (TextView) row.findViewById(R.id.RoHS_txt);
			TextView date = (TextView) row.findViewById(R.id.Date_txt);
			TextView rhf = (TextView) row.findViewById(R.id.RHF_txt);
			TextView ifr = (TextView) row.findViewById(R.id.IFR_txt);

			TextView mtbf = (TextView) row.findViewById(R.id.MTBF_txt);
			TextView msl_lf = (TextView) row.findViewById(R.id.MSL_LF_txt);
			TextView msl = (TextView) row.findViewById(R.id.MSL_txt);

			LinearLayout layout = (LinearLayout) row
					.findViewById(R.id.qualitylayout);

			header.setText(typenumberList.get(position));
			partnumber.setText(orderablepartnumberList.get(position));
			chemicalcontent.setText(chemicalcontentList.get(position));
			rohs.setText(rohslficonidList.get(position));
			date.setText(leadfreeconversiondateList.get(position));
			rhf.setText(rhfvalueList.get(position));
			// The IFR field shows the FIT list, index 8 of the result.
			ifr.setText(fitList.get(position));
			mtbf.setText(mtbfList.get(position));
			msl_lf.setText(msl_lf_List.get(position));
			msl.setText(mslList.get(position));

			// The link value, not the chemical content text, decides whether the row is clickable
			// and names the page.
			final String chemical_content = chemicalcontentlinkList
					.get(position);
			if (!chemical_content.equalsIgnoreCase("")) {
				layout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {

						// Upper-casing happens at click time and the page name is the link value
						// plus ".html", e.g. "ab12" opens page "AB12.html".
						final String CHEMICAL_CONTENT_NEW = chemical_content
								.toUpperCase();
						final String url = "http://www.vendor.example/chemical-content/"
								+ CHEMICAL_CONTENT_NEW + ".html";
						final Intent intent = new Intent(
								Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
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
