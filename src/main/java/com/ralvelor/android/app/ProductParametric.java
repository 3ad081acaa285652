/*
 * Shows the parametric values of one type id as a stack of cards built in code. onCreate picks one
 * of seven parametric databases from the type id's first character. It reads a list of lists whose
 * first entry holds the parameter names and whose later entries each hold one set of values
 * aligned with those names. bindlist then adds, for each value set, a bold type id heading and a
 * framed vertical layout of name and value pairs to Parent_layout.
 */
package com.ralvelor.android.app;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * ProductParametric view displays the Parametric information. Information
 * is stored in sqlite databases split by the first letter of the type id and
 * is retrieved from the matching database.
 */
public class ProductParametric extends MenuOption {

	// SQLite Database name.
	private static final String DATABASE_NAME_0_9A = "nxpproductparametric_0_9A.db";
	private static final String DATABASE_NAME_B_B = "nxpproductparametric_B_B.db";
	private static final String DATABASE_NAME_C_K = "nxpproductparametric_C_K.db";
	private static final String DATABASE_NAME_L_L = "nxpproductparametric_L_L.db";
	private static final String DATABASE_NAME_M_O = "nxpproductparametric_M_O.db";
	private static final String DATABASE_NAME_P_P = "nxpproductparametric_P_P.db";
	private static final String DATABASE_NAME_Q_Z = "nxpproductparametric_Q_Z.db";

	TextView apptitle;

	LinearLayout Parent_layout;
	ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
	ArrayList<String> parametricsName = new ArrayList<String>();
	/**
	 * Holds placeholder labels value1 to valueN. bindlist uses only its size, which equals the
	 * number of value sets.
	 */
	ArrayList<String> parametricsValue = new ArrayList<String>();
	/**
	 * Copies of containerList entries 1 onward; bindlist reads containerList directly instead.
	 */
	ArrayList<ArrayList<String>> parametricsValueNew = new ArrayList<ArrayList<String>>();
	String typeid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_parametric_main);

		homepage_title = getResources().getString(R.string.parametric_title);

		// Initialize bundle
		Bundle bundle = getIntent().getExtras();

		// Extract the data from bundle populates the list
		typeid = bundle.getString("typeid");

		Parent_layout = (LinearLayout) findViewById(R.id.parametric_parent_layout);

		// Pick the database by the first letter of the type id
		String DatabaseName = DATABASE_NAME_0_9A;
		// Routing uses exact characters, here with A grouped with the digits. "BAS16" reads
		// DATABASE_NAME_B_B, while a lowercase or other first character keeps the 0_9A default.
		// typeid must be non-empty or substring(0, 1) throws.
		String ZeroTo9 = "0123456789A";
		String BtoB = "B";
		String CtoK = "CDEFGHIJK";
		String LtoL = "L";
		String MtoO = "MNO";
		String PtoP = "P";
		String QtoZ = "QRSTUVWXYZ";

		if (ZeroTo9.contains(typeid.substring(0, 1))) {
			DatabaseName = DATABASE_NAME_0_9A;
		} else if (BtoB.contains(typeid.substring(0, 1))) {
			DatabaseName = DATABASE_NAME_B_B;
		} else if (CtoK.contains(typeid.substring(0, 1))) {
			DatabaseName = DATABASE_NAME_C_K;
		} else if (LtoL.contains(typeid.substring(0, 1))) {
			DatabaseName = DATABASE_NAME_L_L;
		} else if (MtoO.contains(typeid.substring(0, 1))) {
			DatabaseName = DATABASE_NAME_M_O;
		} else if (PtoP.contains(typeid.substring(0, 1))) {
			DatabaseName = DATABASE_NAME_P_P;
		} else if (QtoZ.contains(typeid.substring(0, 1))) {
			DatabaseName = DATABASE_NAME_Q_Z;
		}

		TextView txtMessage = (TextView) findViewById(R.id.txtMessage);

		// Get the product selection details
		ProductParametricDBAdapter ppdba = new ProductParametricDBAdapter(this);
		ppdba.open(DatabaseName);
		containerList = ppdba.getProductParametrics(typeid);
		// Entry 0 is the name list. containerList must hold at least one list or get(0) throws.
		parametricsName = containerList.get(0);
		// Cleanup of old database.
		if (ppdba != null) {
			ppdba.close();
		}

		// Starts at 1 to skip the names; three value sets give value1, value2 and value3.
		for (int i = 1; i < containerList.size(); i++) {
			parametricsValueNew.add(containerList.get(i));
			parametricsValue.add("value" + i);
		}

		// Only names are checked. If there are names but no value sets, bindlist adds nothing and
		// the message stays hidden.
		if (parametricsName.size() > 0) {
			bindlist();
			txtMessage.setVisibility(View.GONE);

		} else {
			txtMessage.setVisibility(View.VISIBLE);
			txtMessage.setText(getResources().getString(
					R.string.parametric_alert));
		}

	}

	/*
	 * Set all the UI details dynamically in the UI based on the parametricsName
	 * and parametricsValue.
	 */
	public void bindlist() {

		// j runs from 1 so that it indexes containerList directly, where entry 0 is the names.
		// Each pass builds one card.
		for (int j = 1; j <= parametricsValue.size(); j++) {

			LinearLayout layout1 = new LinearLayout(this);
			TextView title_txt = new TextView(this);
			title_txt.setTextSize(15);
			title_txt.setTypeface(null, Typeface.BOLD);
			title_txt.setTextColor(Color.BLACK);
			title_txt.setText(typeid);
			LinearLayout.LayoutParams mar_params = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			mar_params.setMargins(20, 25, 10, 5);
			title_txt.setLayoutParams(mar_params);
			layout1.setPadding(5, 2, 5, 2);
			layout1.setOrientation(LinearLayout.VERTICAL);

			ArrayList<String> parametricsValuetemp = new ArrayList<String>();
			parametricsValuetemp.clear();

			int index = j;
			// Each value set must have at least as many entries as parametricsName, since the
			// inner loop reads value i for name i.
			parametricsValuetemp = containerList.get(index);

			for (int i = 0; i < parametricsName.size(); i++) {
				TextView title = new TextView(this);
				title.setTextSize(14);
				title.setTextColor(Color.BLACK);
				title.setPadding(15, 2, 5, 2);
				title.setText(Html.fromHtml(parametricsName.get(i)));
				TextView subtitle = new TextView(this);
				String s = parametricsValuetemp.get(i);

				subtitle.setText(Html.fromHtml(parametricsValuetemp.get(i)));
				subtitle.setTextSize(12);

				subtitle.setTextColor(getResources().getColor(
						R.color.NXPSubtitleColor));
				subtitle.setPadding(15, 2, 5, 2);
				layout1.setBackgroundResource(android.R.drawable.dialog_holo_light_frame);

				title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				subtitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				// A one-pixel divider goes before every pair but the first.
				if (i > 0) {
					// add line between every item
					View vi1 = new View(this);
					vi1.setBackgroundResource(R.drawable.list_divider_wh);
					ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, 1);
					layout1.addView(vi1, params1);
				}

				// Ids and tags come from i * index plus fixed offsets. Pair i = 3 in card j = 2
				// gives title id 106 and tag 107, value id 1006 and tag 1007.
				title.setId(i * index + 100);
				title.setTag(i * index + 101);
				subtitle.setId(i * index + 1000);
				subtitle.setTag(i * index + 1001);

				layout1.addView(title);
				layout1.addView(subtitle);
			}

			// The heading is added before its card, so each card appears under its own type id
			// heading.
			Parent_layout.addView(title_txt);
			Parent_layout.addView(layout1);

		}
	}

}
