/*
 * Builds cards of parameter names and values for a comma-separated list of basic type ids and
 * shows a message when none are found. onCreate splits the "basictypes" extra and calls bindList
 * per id. bindList picks one of seven parametric database files by the id's first character, reads
 * a name list plus one value list per set, and appends a heading and a framed card per value list
 * to Parent_layout. Each call clears the shared name and value lists first, so only the cards in
 * the layout carry over between ids.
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
import java.util.Arrays;

public class GroupingParametric extends MenuOption {

	ViewGroup.LayoutParams params;
	LinearLayout Parent_layout;
	View vi1;
	TextView apptitle;
	ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> allcontainerList = new ArrayList<ArrayList<String>>();
	ArrayList<String> parametricsName = new ArrayList<String>();
	ArrayList<String> parametricsValue = new ArrayList<String>();
	String typeid;
	String basictypes;
	String[] str_basic_types;
	ArrayList<String> item_basic_types = new ArrayList<String>();
	private static final String DATABASE_NAME_0_9A = "nxpproductparametric_0_9A.db";
	private static final String DATABASE_NAME_B_B = "nxpproductparametric_B_B.db";
	private static final String DATABASE_NAME_C_K = "nxpproductparametric_C_K.db";
	private static final String DATABASE_NAME_L_L = "nxpproductparametric_L_L.db";
	private static final String DATABASE_NAME_M_O = "nxpproductparametric_M_O.db";
	private static final String DATABASE_NAME_P_P = "nxpproductparametric_P_P.db";
	private static final String DATABASE_NAME_Q_Z = "nxpproductparametric_Q_Z.db";

	ArrayList<ArrayList<String>> parametricsValueNew = new ArrayList<ArrayList<String>>();
	ViewGroup.LayoutParams params1, params2, params3;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grouping_paramertrics_main);

		Parent_layout = (LinearLayout) findViewById(R.id.group_parametric_rowlayout);

		homepage_title = "Grouping Parametrics";
		Bundle b = getIntent().getExtras();
		basictypes = b.getString("basictypes");

		// The extra must be present; split yields one id per comma-separated item, e.g. "X1,Y2"
		// gives two ids.
		str_basic_types = basictypes.split(",");
		item_basic_types = new ArrayList<String>(Arrays.asList(str_basic_types));

		final TextView txtMessage = (TextView) findViewById(R.id.txtMessage);

		allcontainerList.clear();
		for (int j = 0; j < item_basic_types.size(); j++) {
			typeid = item_basic_types.get(j);
			bindList(typeid);
		}

		// bindList clears parametricsName on every call, so the cards it added tell whether any
		// type id had parametrics.
		if (Parent_layout.getChildCount() > 0) {
			txtMessage.setVisibility(View.GONE);
		} else {
			txtMessage.setText(getResources().getString(
					R.string.parametric_alert));
			txtMessage.setVisibility(View.VISIBLE);
		}
	}

	public void bindList(String typeid) {
		containerList.clear();
		parametricsName.clear();
		parametricsValue.clear();
		// First characters map to files: digits and A, B, C to K, L, M to O, P, Q to Z. A
		// character in none of these strings, such as a lower-case letter, keeps the default 0_9A
		// file; e.g. "M12" matches "MNO" and selects the M_O file.
		String ZeroTo9 = "0123456789A";
		String BtoB = "B";
		String CtoK = "CDEFGHIJK";
		String LtoL = "L";
		String MtoO = "MNO";
		String PtoP = "P";
		String QtoZ = "QRSTUVWXYZ";

		String selectedDB = DATABASE_NAME_0_9A;

		// typeid must be non-empty, because substring(0, 1) throws on an empty string.
		if (ZeroTo9.contains(typeid.substring(0, 1))) {
			selectedDB = DATABASE_NAME_0_9A;
		} else if (BtoB.contains(typeid.substring(0, 1))) {
			selectedDB = DATABASE_NAME_B_B;
		} else if (CtoK.contains(typeid.substring(0, 1))) {
			selectedDB = DATABASE_NAME_C_K;
		} else if (LtoL.contains(typeid.substring(0, 1))) {
			selectedDB = DATABASE_NAME_L_L;
		} else if (MtoO.contains(typeid.substring(0, 1))) {
			selectedDB = DATABASE_NAME_M_O;
		} else if (PtoP.contains(typeid.substring(0, 1))) {
			selectedDB = DATABASE_NAME_P_P;
		} else if (QtoZ.contains(typeid.substring(0, 1))) {
			selectedDB = DATABASE_NAME_Q_Z;
		}

		ProductParametricDBAdapter ppdba = new ProductParametricDBAdapter(this);
		ppdba.open(selectedDB);
		// List 0 of the result holds parameter names; each later list holds one set of values
		// aligned with those names by index.
		containerList = ppdba.getProductParametrics(typeid);
		parametricsName = containerList.get(0);
		ppdba.close();

		if (ppdba != null) {
			ppdba.close();
		}

		// parametricsValue only receives placeholder labels, so its size equals the number of
		// value lists and sets how many cards the loop below builds; a result of four lists gives
		// three cards.
		for (int i = 1; i < containerList.size(); i++) {
			parametricsValueNew.add(containerList.get(i));
			parametricsValue.add("value" + i);
		}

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
			// Value list j is taken from containerList, not from the labels, and must have at
			// least as many entries as parametricsName.
			parametricsValuetemp = containerList.get(j);

			for (int i = 0; i < parametricsName.size(); i++) {

				TextView title = new TextView(this);
				title.setTextSize(14);
				title.setTextColor(Color.BLACK);
				title.setPadding(15, 2, 5, 2);
				title.setText(Html.fromHtml(parametricsName.get(i)));
				TextView subtitle = new TextView(this);
				subtitle.setText(Html.fromHtml(parametricsValuetemp.get(i)));
				subtitle.setTextSize(12);
				subtitle.setTextColor(getResources().getColor(
						R.color.NXPSubtitleColor));
				subtitle.setPadding(15, 2, 5, 2);

				// The frame is set once per pair but styles the whole card, so a card with no
				// names gets no frame.
				layout1.setBackgroundResource(android.R.drawable.dialog_holo_light_frame);

				// align text to left
				title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				subtitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				ViewGroup.LayoutParams params5 = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// A one-pixel divider precedes every pair but the first, so n pairs get n-1
				// dividers.
				if (i > 0) {
					View vi1 = new View(this);
					vi1.setBackgroundResource(R.drawable.list_divider_wh);
					ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, 1);
					layout1.addView(vi1, params1);

				}

				// Ids and tags come from the pair index times the card index; e.g. i=2, j=3 gives
				// title id 106 and subtitle id 1006.
				title.setId(i * j + 100);
				title.setTag(i * j + 101);
				subtitle.setId(i * j + 1000);
				subtitle.setTag(i * j + 1001);
				layout1.addView(title);
				layout1.addView(subtitle);
			}
			// Headings and cards are appended, so the cards of all ids stack in the order the ids
			// were given, each under a heading showing its type id.
			Parent_layout.addView(title_txt);
			Parent_layout.addView(layout1);
		}

	}
}
