/*
 * Shows the ordering rows for one type id and lets the user add or remove each row in a cart
 * store. onCreate picks one of six ordering databases from the type id's first character and reads
 * seven parallel column lists. It then loads the cart's key list once. IconicAdapter draws one row
 * per type number and uses that key list to label each row's button. A click calls insertdetails
 * or removedetails, which open and close the cart adapter around one write, and then reloads the
 * key list so later rows and clicks see the new cart state.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * ProductOrdering list view displays the Ordering information. Information is
 * stored in sqlite databases split by the first letter of the type id and is
 * retrieved for the selected type id.
 */
public class ProductOrdering extends MenuList {

	// SQLite Database name.
	private static final String DATABASE_NAME_0_9 = "nxpproductorder_0_9.db";
	private static final String DATABASE_NAME_A_B = "nxpproductorder_A_B.db";
	private static final String DATABASE_NAME_C_K = "nxpproductorder_C_K.db";
	private static final String DATABASE_NAME_L_O = "nxpproductorder_L_O.db";
	private static final String DATABASE_NAME_P_P = "nxpproductorder_P_P.db";
	private static final String DATABASE_NAME_Q_Z = "nxpproductorder_Q_Z.db";

	TextView apptitle, PageHeading;

	/**
	 * Filled in onCreate from seven parallel lists. Index i across all of them describes the same
	 * ordering row, and the adapter reads them by that index.
	 */
	ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
	ArrayList<String> idList = new ArrayList<String>();
	ArrayList<String> typenumberList = new ArrayList<String>();
	ArrayList<String> orderingcodeList = new ArrayList<String>();
	ArrayList<String> orderablepartnumberList = new ArrayList<String>();
	ArrayList<String> regionList = new ArrayList<String>();
	ArrayList<String> distributorList = new ArrayList<String>();
	ArrayList<String> urlList = new ArrayList<String>();
	/**
	 * Cart keys are loaded in onCreate and reloaded after each button click. A row counts as in
	 * the cart when its key is found here.
	 */
	ArrayList<String> checkCartlist = new ArrayList<String>();

	String typeid, ordercode, ordernumber, status;
	Button orderbtn;
	/**
	 * Created once in onCreate and reused by the click handlers, which open and close it around
	 * each call.
	 */
	NXPCartDBAdapter ncdba;
	/**
	 * Shared by getView and the click listener. It holds the latest key built from a trimmed part
	 * number followed by a trimmed URL.
	 */
	String check = "";

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.product_ordering_display_main);

		homepage_title = getResources().getString(R.string.prod_order);

		TextView txtMessage = (TextView) findViewById(R.id.txtMessage);
		LinearLayout lnrorder = (LinearLayout) findViewById(R.id.lnrorder);

		// Initialize bundle
		Bundle bundle = getIntent().getExtras();

		// Extract the data from bundle populates the list
		typeid = bundle.getString("typeid");

		// Pick the database by the first letter of the type id
		String DatabaseName = DATABASE_NAME_0_9;
		// Matching is on exact characters. typeid must be at least one character long or
		// substring(0, 1) throws. A first character found in none of these strings, such as a
		// lowercase letter, keeps the 0_9 default. For example "PCA9555" starts with P and reads
		// DATABASE_NAME_P_P.
		String ZeroTo9 = "0123456789";
		String AtoB = "AB";
		String CtoK = "CDEFGHIJK";
		String LtoO = "LMNO";
		String PtoP = "P";
		String QtoZ = "QRSTUVWXYZ";

		if (ZeroTo9.contains(typeid.substring(0, 1))) {
			DatabaseName = DATABASE_NAME_0_9;
		} else if (AtoB.contains(typeid.substring(0, 1))) {
			DatabaseName = DATABASE_NAME_A_B;
		} else if (CtoK.contains(typeid.substring(0, 1))) {
			DatabaseName = DATABASE_NAME_C_K;
		} else if (LtoO.contains(typeid.substring(0, 1))) {
			DatabaseName = DATABASE_NAME_L_O;
		} else if (PtoP.contains(typeid.substring(0, 1))) {
			DatabaseName = DATABASE_NAME_P_P;
		} else if (QtoZ.contains(typeid.substring(0, 1))) {
			DatabaseName = DATABASE_NAME_Q_Z;
		}

		ListView li = (ListView) findViewById(android.R.id.list);
		li.setSelector(new ColorDrawable(Color.TRANSPARENT));
		li.setCacheColorHint(0);

		// Get the product selection details
		ProductOrderDBAdapter podb = new ProductOrderDBAdapter(this);
		podb.open(DatabaseName);

		// The returned lists are read by position below, so get throws if fewer than seven lists
		// come back.
		containerList = podb.getProductOrder(typeid);

		// id, typenumber, orderingcode, orderablepartnumber, region, distributor and url
		idList = containerList.get(0);
		typenumberList = containerList.get(1);
		orderingcodeList = containerList.get(2);
		orderablepartnumberList = containerList.get(3);
		regionList = containerList.get(4);
		distributorList = containerList.get(5);
		urlList = containerList.get(6);

		// Cleanup of old database.
		if (podb != null) {
			podb.close();
		}

		// Loaded once here so that getView can label each button without opening the cart store
		// for every row.
		ncdba = new NXPCartDBAdapter(this);
		checkCartlist = ncdba.getAllCartListForCheck();
		ncdba.close();

		// Close the cart database.
		if (ncdba != null) {
			ncdba.close();
		}
		// If there are items in the list
		if (orderingcodeList.size() > 0) {
			// Populate the list
			setListAdapter(new IconicAdapter(this));
			txtMessage.setVisibility(View.GONE);
			lnrorder.setVisibility(View.GONE);
		} else {
			txtMessage.setVisibility(View.VISIBLE);
			txtMessage.setText(getResources().getString(
					R.string.productordering_alert));
		}

	}

	/**
	 * Backed by typenumberList, so the list shows one row per type number and position indexes
	 * every parallel list.
	 */
	class IconicAdapter extends ArrayAdapter<String> {
		Activity context;

		IconicAdapter(Activity context) {
			super(context, R.layout.product_ordering_display_row,
					typenumberList);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;

			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.product_ordering_display_row,
						null);
			}

			// Get the row views
			TextView header = (TextView) row.findViewById(R.id.Order_Typenumber);
			TextView ordercodetxt = (TextView) row.findViewById(R.id.OrderCode_txt);
			TextView ordernumbertxt = (TextView) row.findViewById(R.id.OrderNumber_txt);
			TextView regiontxt = (TextView) row.findViewById(R.id.Region_txt);
			TextView distributortxt = (TextView) row.findViewById(R.id.Distributor_txt);
			final Button orderbtn = (Button) row.findViewById(R.id.OrderBtn);

			orderbtn.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			// A recycled row may have been disabled by an out-of-stock entry, so it is enabled
			// again before its state is set below.
			if (convertView != null) {
				orderbtn.setEnabled(true);
			}

			// Toggle the item in the cart
			orderbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					String type1 = typeid;
					String tnumber1 = typenumberList.get(position);
					String status1 = "Buy Online";
					String urltxt = urlList.get(position);
					String ordercode = orderingcodeList.get(position);
					String ordernumber = orderablepartnumberList
							.get(position);
					String dist = distributorList.get(position);
					String region = regionList.get(position);
					// Same key form as in getView. If the key is found, the row is removed by part
					// number and URL. Otherwise all eight values are inserted with status Buy
					// Online. Either way the button text and background flip to match.
					check = ordernumber.trim() + urltxt.trim();
					if (checkCartlist.contains(check)) {
						removedetails(ordernumber, urltxt);
						orderbtn.setText(getResources().getString(
								R.string.productordering_add_button));
						orderbtn.setBackgroundResource(R.drawable.button_background_color);
					} else {
						insertdetails(type1, tnumber1, status1, urltxt, ordercode, ordernumber,
								dist, region);
						orderbtn.setBackgroundResource(R.drawable.reset_button_background_color);
						orderbtn.setText(getResources().getString(
								R.string.productordering_remove_button));
					}
					// Reload the keys after the write so getView and later clicks reflect the new
					// cart contents.
					ncdba.open();
					checkCartlist = ncdba.getAllCartListForCheck();
					ncdba.close();

				}
			});

			// Display typenumber, orderingcode, orderablepartnumber, region and distributor
			header.setText(typenumberList.get(position));
			ordercodetxt.setText(Html.fromHtml(orderingcodeList.get(position)));
			ordernumbertxt.setText(Html.fromHtml(orderablepartnumberList
					.get(position)));
			regiontxt.setText(Html.fromHtml(regionList.get(position)));
			distributortxt.setText(Html.fromHtml(distributorList.get(position)));

			// Key form matches the click handler: part number "X " and URL "u" give "Xu".
			check = orderablepartnumberList.get(position).trim()
					+ urlList.get(position).trim();
			// A URL of NA in any letter case disables the button and shows out of stock. Otherwise
			// the label depends on whether the key is in the cart list.
			if (urlList.get(position).equalsIgnoreCase("NA")) {
				orderbtn.setEnabled(false);
				orderbtn.setBackgroundResource(R.drawable.disable_button_background_color);
				orderbtn.setText(getResources().getString(R.string.out_of_stock));
			} else if (checkCartlist.contains(check)) {
				orderbtn.setBackgroundResource(R.drawable.reset_button_background_color);
				orderbtn.setText(getResources().getString(
						R.string.productordering_remove_button));
			} else {
				orderbtn.setBackgroundResource(R.drawable.button_background_color);
				orderbtn.setText(getResources().getString(
						R.string.productordering_add_button));
			}

			return (row);
		}
	}

	/**
	 * Writes one cart row. The adapter is opened and closed around the single insert, so no
	 * connection stays open between clicks.
	 */
	public void insertdetails(String byType, String byTypeNumber, String byStatus,
			String byUrl, String byOrderCode, String byOrderNumber, String byDistributor, String byregion) {

		status = "Buy Online";

		// Insert the details in cart database
		ncdba.open();
		ncdba.insertCart(byType, byTypeNumber, byStatus, byUrl, byOrderCode, byOrderNumber,
				byDistributor, byregion);
		ncdba.close();
	}
	/**
	 * Deletes the cart entry matched by part number and URL, with the same open and close pattern
	 * as insertdetails.
	 */
	public void removedetails(String orderablepartnumber, String urltxt) {

		// remove the details from cart database
		ncdba.open();
		ncdba.deleteCart(orderablepartnumber, urltxt);
		ncdba.close();

	}
}
