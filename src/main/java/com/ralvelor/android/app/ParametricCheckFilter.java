/*
 * Lets the user tick any number of values for one filter column and keeps the ticks in the
 * "filterpreselection" preferences as a comma-joined list under "column"+position. onCreate splits
 * the dollar-separated value and display strings from the intent into two index-aligned lists, and
 * IconicAdapter shows one checkbox row per display entry. Each checkbox click rewrites the stored
 * list straight away, so the selection lives in that preference entry rather than in the intent.
 * Apply then opens ParametricSearch with the column and product extras and closes this screen.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class ParametricCheckFilter extends MenuList {

	public static final String PREFS_PRIVATE = "filterpreselection";
	public static final String PREFS_PRIVATE1 = "filterpreselection1";

	private SharedPreferences filterchoices;

	public static final String FILTER_QUERY = "filterquery";
	public static final String FILTER_QUERY1 = "filterquery1";
	private TextView pageHeader;
	String[] column_value_array, column_display_value_array, checked_items_array;
	ArrayList<String> selected_items = new ArrayList<String>();
	ArrayList<String> my_final_items = new ArrayList<String>();
	ArrayList<String> item_column_value = new ArrayList<String>();	
	ArrayList<String> checked_items_list = new ArrayList<String>();	
	ArrayList<String> item_column_display_value = new ArrayList<String>();
	Button  apply_btn;
	String column_value,column_name,column_display_value,selected_items_str,pid,checked_items,position,str_desc;
	String selected_column_pref;
	private String productname;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parametriccheckfilter_main);
		homepage_title = "Parametric";

		apply_btn = (Button) findViewById(R.id.applyBtn);

		Bundle b = getIntent().getExtras();
		pid = b.getString("pid");
		productname = b.getString("productname");
		column_name = b.getString("column_name");
		position = b.getString("position");
		str_desc=b.getString("desc");
		Log.i("ParametricCheck-Bundle", "Position : " + position);
		column_value = b.getString("column_value");
		column_display_value = b.getString("column_display_value");	

		// Preference key for this column's ticks: position "3" gives "column3", and every row
		// reads and writes only this key.
		selected_column_pref = "column" + position;
		filterchoices = getSharedPreferences(PREFS_PRIVATE, 0);

		/*
		 * check null values for various bundle values posted from Search
		 */
		if (column_display_value == null)
			column_display_value = "";
		if (productname == null)
			productname = "";
		pageHeader = (TextView) findViewById(R.id.pageHeader);
		pageHeader.setText(Html.fromHtml("Parametric - " + column_name));
		// Split on a literal "$", escaped because split takes a regex: "a$b$c" gives three
		// entries.
		column_value_array = column_value.split("\\$");

		//From Bundle && From Search
		column_display_value_array = column_display_value.split("\\$");		

		// The display text at index i labels the row whose stored value is item_column_value at i.
		// Both strings must list their entries in the same order, and the value list must be at
		// least as long as the display list.
		item_column_value = new ArrayList<String>(Arrays
				.asList(column_value_array));		

		// An absent display string was set to "" above, and "" splits into one empty entry, so the
		// list then shows a single blank row.
		item_column_display_value = new ArrayList<String>(Arrays
				.asList(column_display_value_array));		

		ListView li = (ListView) findViewById(android.R.id.list);
		// A transparent cache hint keeps the row background from being painted over while the list
		// scrolls.
		li.setCacheColorHint(0);
		li.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE); // for multiple
		// selection
		setListAdapter( new IconicAdapter( this ) );

		// Apply stays disabled until the first checkbox click on this screen, even when ticks were
		// restored from preferences.
		apply_btn.setEnabled(false);
		apply_btn.setBackgroundResource(R.drawable.disable_button_background_color);
		apply_btn.setGravity(Gravity.CENTER);

		apply_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The checkbox listeners have already committed the ticked values, so this intent
				// only identifies the column and product.
				Intent filterIntent = new Intent(
						getApplicationContext(),
						ParametricSearch.class);
				filterIntent.putExtra("selected_items_str", selected_items_str);
				filterIntent.putExtra("position", position);
				filterIntent.putExtra("column_name", column_name);
				filterIntent.putExtra("productname", productname);
				filterIntent.putExtra("pid", pid);
				filterIntent.putExtra("activity_name", "check_filter");
				filterIntent.putExtra("desc", str_desc);
				startActivity(filterIntent);
				finish();

			}
		});
	}



	/**
	 * Binds the display list to checkbox rows and wires each checkbox to edit the column's stored
	 * list, reaching the activity's fields directly as an inner class.
	 */
	class IconicAdapter extends ArrayAdapter<String> {
		Activity context;
		TextView thumbvalue1_txt;
		TextView thumbvalue2_txt;
		IconicAdapter(Activity context) {
			super(context, R.layout.parametriccheckfilter_row, item_column_display_value);
			this.context = context;
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row=convertView;
			// A new row is inflated only when the list has no recycled view to reuse.
			if (row == null) {
				LayoutInflater inflater=context.getLayoutInflater();
				row=inflater.inflate(R.layout.parametriccheckfilter_row, null);
			} 
			final TextView column_display_name = (TextView) row.findViewById(R.id.filter_column_name);
			final CheckBox cb=(CheckBox)row.findViewById(R.id.nxpcheckbox);
			column_display_name.setText(Html.fromHtml(item_column_display_value.get(position)));			
			// Rows are recycled, so the tick is cleared first and then rebuilt from the
			// preference; otherwise a reused row would keep the previous item's tick.
			cb.setChecked(false);
			String item_checked = filterchoices.getString(selected_column_pref, "");

			// Items are matched whole: with "10,20" stored, a row whose value is "1" stays
			// unchecked.
			final String label_item = item_column_value.get(position);
			// the stored list is 'XXX,YYY'; a row is checked only when it is one of its items
			if (item_checked.length() > 0 && Arrays.asList(item_checked.split(",")).contains(label_item)) {				
				cb.setChecked(true);
			}

			// Setting the listener on every bind replaces the one left from the row's earlier
			// item, so position refers to the row now shown.
			cb.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SharedPreferences.Editor favEditor = filterchoices
					.edit();
					String keyText = selected_column_pref;
					String valueText = filterchoices.getString(keyText, "");

					// isChecked already reflects this click's toggle, so true means the row was
					// just ticked.
					if (cb.isChecked()) {
						apply_btn.setEnabled(true);
						apply_btn.setBackgroundResource(R.drawable.button_background_color);
						StringBuffer str = new StringBuffer();
						String add_str = item_column_value.get(position);

						Log.i("Query Length :", String.valueOf(valueText
								.length()));
						// sending condition, if a single field is present
						if (valueText.length() == 0)
							str.append(add_str);

						// sending condition, if more than one field is present
						if (valueText.length() != 0) {
							// Appends after a comma: with "A" stored, ticking "B" saves "A,B".
							str.append(valueText);
							str.append(",");
							str.append(add_str);
						}
						favEditor.putString(keyText, str.toString());
						// commit writes synchronously, so the read just below sees the new list.
						favEditor.commit();

						String existingQuery = filterchoices.getString(
								keyText, "");
						Log.i("Add Query :", existingQuery);

					} else {
						// Unticking is also a change to apply, so it enables the button too.
						apply_btn.setEnabled(true);
						apply_btn.setBackgroundResource(R.drawable.button_background_color);
						String Final_valueText = filterchoices.getString(
								keyText, "");
						String remove_str = item_column_value.get(position);
						// With multiple field options, the format is like 'XXX,YYY'
						// Now removing the item equal to the field name, and only that one
						ArrayList<String> items = new ArrayList<String>(Arrays.asList(Final_valueText.split(",")));
						// remove(Object) drops only the first equal element: "A,B,C" minus "B"
						// becomes "A,C".
						items.remove(remove_str);
						Final_valueText = TextUtils.join(",", items);
						favEditor.putString(keyText, Final_valueText);
						// Removing the last item leaves "", so the key is dropped; later reads
						// then return the "" default, which the row check treats as nothing
						// ticked.
						if (Final_valueText.equalsIgnoreCase("")) {
							favEditor.remove(keyText);
						}
						favEditor.commit();						

						String existingQuery = filterchoices.getString(keyText,
								"");
						Log.i("Remove Query :", existingQuery);
					}
				};
			});	
			return row;
		}
	}



}
