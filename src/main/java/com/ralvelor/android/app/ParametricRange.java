/*
 * Shows the column's display values, split on ":", in two single-choice lists, one for the minimum
 * and one for the maximum, and restores any earlier pick from both preference files. min_position
 * and max_position start at -1. The click listeners set them, and each adapter reads them to
 * disable rows on the wrong side of the other list's pick. Apply goes ahead only when both ends
 * have a value: it saves the range and its indexes, opens ParametricSearch and finishes, and
 * otherwise shows a toast. onCreate must fill column_display_value_array before calling loadRange,
 * because both adapters are built on that array.
 */
package com.ralvelor.android.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks a minimum and a maximum from one list of display values. The range is stored as
 * "min~to~max" under "column"+position in "filterpreselection", and the chosen row indexes go in
 * "filterpreselection1", also per column: "minposition"+position and "maxposition"+position.
 */
public class ParametricRange extends MenuOption {

	public static final String PREFS_PRIVATE = "filterpreselection";
	private SharedPreferences filterchoices;

	public static final String PREFS_PRIVATE1 = "filterpreselection1";
	private SharedPreferences filterchoices1;

	SeekBarWithTwoThumb swtt;

	public static final String FILTER_QUERY = "filterquery";
	public static final String FILTER_QUERY1 = "filterquery1";	

	Button apply_btn;
	String column_display_value,selected_items_str,column_name,pid,position,str_desc;
	private String productname;

	String column_value_array[];
	String column_display_value_array[];
	TextView mTrackingText,tv1,tv2;
	TextView MinProgressText,MaxProgressText,MinProgressValueTxt,MaxProgressValueTxt;
	SeekBar SeekBarMin,SeekBarMax;
	int array_index_end,min_index,max_index,min_progress,max_progress,maxValue=100;
	double startValue,endValue,temp_startValue,temp_endValue,selected_index_min,selected_index_max;

	String column_value,max_value,min_value;
	ArrayList<String> item_column_value = new ArrayList<String>();	
	ArrayList<String> item_column_display_value = new ArrayList<String>();

	private TextView pageHeader;
	String[] value_array;    
	/**
	 * -1 means no pick on that side. The adapters read these fields on every isEnabled call, so a
	 * pick in one list changes which rows the other list accepts.
	 */
	int min_position=-1,max_position=-1;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homepage_title = "Parametric";
		setContentView(R.layout.parametric_range_main);

		Bundle b = getIntent().getExtras();
		pid = b.getString("pid");
		productname = b.getString("productname");
		position = b.getString("position");
		column_value = b.getString("column_value");
		column_name = b.getString("column_name");
		str_desc=b.getString("desc");
		column_display_value = b.getString("column_display_value");
		filterchoices = getSharedPreferences(PREFS_PRIVATE, 0);
		filterchoices1 = getSharedPreferences(PREFS_PRIVATE1, 0);

		if(productname == null)
			productname = "";
	
		pageHeader = (TextView) findViewById(R.id.pageHeader);
		pageHeader.setText(Html.fromHtml("Parametrics - " + column_name));

		apply_btn = (Button) findViewById(R.id.applyBtn);

		apply_btn.setEnabled(false);
		apply_btn.setBackgroundResource(R.drawable.disable_button_background_color);
		apply_btn.setGravity(Gravity.CENTER);

		apply_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				SharedPreferences.Editor filterchoice_Editor = filterchoices.edit();
				StringBuffer str = new StringBuffer();   

				// Both ends must be set, either picked on this screen or restored; otherwise a
				// toast asks for them and nothing is saved.
				if(min_value !=null && max_value !=null) {

					str.append(min_value);
					str.append("~to~");
					str.append(max_value);
					// Example: picking "1V" and "5V" for position "2" stores "1V~to~5V" under
					// "column2". These are display texts, not column_value entries.
					filterchoice_Editor.putString("column"+position, str.toString());
					filterchoice_Editor.commit();

					SharedPreferences.Editor filterchoice_Editor1 = filterchoices1.edit();				
					// The indexes are saved as strings and read back with Integer.parseInt in
					// loadRange so the same rows can be checked again.
					filterchoice_Editor1.putString("minposition" + position, String.valueOf(min_position));
					filterchoice_Editor1.putString("maxposition" + position, String.valueOf(max_position));
					filterchoice_Editor1.commit();


					// The range itself is not put in the intent; ParametricSearch gets only the
					// column and product extras, and the range stays in preferences.
					Intent filterIntent = new Intent(getApplicationContext(),ParametricSearch.class);
					filterIntent.putExtra("position", position);
					filterIntent.putExtra("column_name", column_name);
					filterIntent.putExtra("productname", productname);
					filterIntent.putExtra("pid", pid);
					filterIntent.putExtra("activity_name", "check_filter");
					filterIntent.putExtra("desc", str_desc);		
					startActivity(filterIntent);		
					finish();
					
				} else {
					Toast toast=Toast.makeText(ParametricRange.this, "Please select Min and Max Values !!", Toast.LENGTH_SHORT);
					toast.show();
				}

			}
		});

		// Split on ":": "1:2:5" gives three rows. The same array backs both lists, so an index
		// means the same value in either list.
		column_display_value_array = column_display_value.split("\\:");
		item_column_display_value = new ArrayList<String>(Arrays.asList(column_display_value_array));	
		loadRange();
	}
	

	
	public void loadRange() {	

		ListView li1 = (ListView) findViewById(R.id.Min_list);
		li1.setCacheColorHint(0);
		li1.setChoiceMode(ListView.CHOICE_MODE_SINGLE); // for single selection

		ListView li2 = (ListView) findViewById(R.id.Max_list);
		li2.setCacheColorHint(0);
		li2.setChoiceMode(ListView.CHOICE_MODE_SINGLE); // for single selection

		// With nothing stored this is "", which splits into a single element, so the restore block
		// below is skipped.
		String item_checked = filterchoices.getString("column" + position, "");

		String minposition = filterchoices1.getString("minposition" + position, "");
		String maxposition = filterchoices1.getString("maxposition" + position, "");

		value_array = item_checked.split("~to~");

		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,R.layout.parametric_range_row,column_display_value_array) {
			// Here position is the row index. With the max at row 3, only rows 0 to 2 can be
			// picked as the min; before any max pick, every row is enabled.
			public boolean isEnabled(int position) {
				if(max_position >= 0) {
					// Only items below the selected max are selectable
					if(position < max_position)
						return true;   
					else
						return false;
				} else
					return true;
			}
		};

		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,R.layout.parametric_range_row,column_display_value_array) {        	
			public boolean isEnabled(int position) {
				if(min_position >= 0) {
					// Only rows strictly above the min are enabled: with the min at row 1, rows 2
					// and up are enabled, so the max cannot land on the min's row.
					if(position > min_position)
						return true;   
					else
						return false;
				} else
					return true;
			}
		};

		li1.setAdapter(adapter1);
		li2.setAdapter(adapter2);

		// Restoring the saved strings and indexes lets Apply succeed without a new pick; the saved
		// indexes must still fit the current list.
		if(value_array.length > 1) {
			min_value = value_array[0];
			max_value = value_array[1];			
			min_position = Integer.parseInt(minposition);
			max_position = Integer.parseInt(maxposition);

			li1.setItemChecked(min_position,true);
			li2.setItemChecked(max_position, true);
		}

		li1.setOnItemClickListener(new OnItemClickListener() {

			// Here position is the tapped row, shadowing the column field used in the preference
			// keys.
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Any pick enables Apply; the null check in its listener still requires the other
				// end to be set.
				apply_btn.setEnabled(true);
				apply_btn.setBackgroundResource(R.drawable.button_background_color);
				min_position = position;				
				// The row's display text is what gets stored as the minimum.
				min_value = column_display_value_array[position];
			}
		});

		li2.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				apply_btn.setEnabled(true);
				apply_btn.setBackgroundResource(R.drawable.button_background_color);								

				max_position = position;				
				Log.i("Min Position - ", String.valueOf(min_position));
				Log.i("Max Position - ", String.valueOf(max_position));	
				max_value = column_display_value_array[position];			
			}
		});		
	}

}
