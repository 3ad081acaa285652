/*
 * Lets the user bound one filter column by choosing a lower and an upper value from the same
 * ":"-separated list, shown as two single-choice lists. Earlier picks are restored from both
 * preference files when the screen opens. The shared fields min_position and max_position are
 * written by the click listeners and read by the adapters to disable rows that would invert the
 * range. Apply saves the range and its indexes, returns to ParametricSearch and finishes this
 * screen, or shows a toast if either end is missing. loadRange needs column_display_value_array,
 * so onCreate splits the string before calling it.
 */
package com.ralvelor.android.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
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
 * Picks a minimum and a maximum from one list of display values. The range is saved as
 * "min~to~max" under "column"+position in "filterpreselection", and the row indexes go in
 * "filterpreselection1", also per column: "minposition"+position and "maxposition"+position.
 */
public class ParametricRangeNew extends MenuOption {

	public static final String PREFS_PRIVATE = "filterpreselection";
	private SharedPreferences filterchoices;

	public static final String PREFS_PRIVATE1 = "filterpreselection1";
	private SharedPreferences filterchoices1;

	SeekBarWithTwoThumb swtt;

	public static final String FILTER_QUERY = "filterquery";
	public static final String FILTER_QUERY1 = "filterquery1";	

	Button apply_btn;
	String column_display_value,selected_items_str,column_name,pid,position;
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
	 * -1 marks a side with no pick yet. Both adapters read these fields afresh each time a row's
	 * enabled state is asked for.
	 */
	int min_position=-1,max_position=-1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parametric_range_main);

		Bundle b = getIntent().getExtras();
		pid = b.getString("pid");
		productname = b.getString("productname");
		position = b.getString("position");
		column_value = b.getString("column_value");
		column_name = b.getString("column_name");
		column_display_value = b.getString("column_display_value");
		filterchoices = getSharedPreferences(PREFS_PRIVATE, 0);
		filterchoices1 = getSharedPreferences(PREFS_PRIVATE1, 0);

		if(productname == null)
			productname = "";
	
		pageHeader = (TextView) findViewById(R.id.pageHeader);
		pageHeader.setText(Html.fromHtml("Parametrics - " + column_name));

		apply_btn = (Button) findViewById(R.id.applyBtn);

		// Apply starts disabled; any row pick in either list enables it.
		apply_btn.setEnabled(false);
		
		apply_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				SharedPreferences.Editor filterchoice_Editor = filterchoices.edit();
				StringBuffer str = new StringBuffer();   

				// Both values must be set, by a pick or by the restore in loadRange, before
				// anything is written.
				if(min_value !=null && max_value !=null) {

					str.append(min_value);
					str.append("~to~");
					str.append(max_value);
					// Example: "10" as min and "50" as max for position "4" give "10~to~50" under
					// "column4".
					filterchoice_Editor.putString("column"+position, str.toString());
					filterchoice_Editor.commit();

					SharedPreferences.Editor filterchoice_Editor1 = filterchoices1.edit();				
					// The indexes are kept beside the range so loadRange can re-check the same
					// rows, parsing them with Integer.parseInt.
					filterchoice_Editor1.putString("minposition" + position, String.valueOf(min_position));
					filterchoice_Editor1.putString("maxposition" + position, String.valueOf(max_position));
					filterchoice_Editor1.commit();


					// The intent carries only the column and product extras; the range travels
					// through preferences.
					Intent filterIntent = new Intent(getApplicationContext(),ParametricSearch.class);
					filterIntent.putExtra("position", position);
					filterIntent.putExtra("column_name", column_name);
					filterIntent.putExtra("productname", productname);
					filterIntent.putExtra("pid", pid);
					filterIntent.putExtra("activity_name", "check_filter");		
					startActivity(filterIntent);		
					finish();
					
				} else {
					Toast toast=Toast.makeText(ParametricRangeNew.this, "Please select Min and Max Values !!", Toast.LENGTH_SHORT);
					toast.show();
				}

			}
		});

		// ":" is a literal here; "a:b:c" yields three rows shared by both lists, so an index
		// points to the same value in each.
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

		// An empty result splits into one element, which leaves value_array too short for the
		// restore below.
		String item_checked = filterchoices.getString("column" + position, "");

		String minposition = filterchoices1.getString("minposition" + position, "");
		String maxposition = filterchoices1.getString("maxposition" + position, "");

		value_array = item_checked.split("~to~");

		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,R.layout.parametric_range_row,column_display_value_array) {
			// position is a row index here. With the max on row 2, only rows 0 and 1 are enabled
			// as the min; with no max picked, all rows are enabled.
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
					// With the min on row 0, rows 1 and up are enabled, so the max row is always
					// above the min row.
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

		// A stored "lo~to~hi" splits into two parts, restoring both values and their checked rows;
		// the saved indexes must fit the current list.
		if(value_array.length > 1) {
			min_value = value_array[0];
			max_value = value_array[1];			
			min_position = Integer.parseInt(minposition);
			max_position = Integer.parseInt(maxposition);

			li1.setItemChecked(min_position,true);
			li2.setItemChecked(max_position, true);
		}

		li1.setOnItemClickListener(new OnItemClickListener() {

			// position is the tapped row here, not the column field used in the keys.
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				apply_btn.setEnabled(true);
				min_position = position;				
				// The display text of the tapped row becomes the stored minimum.
				min_value = column_display_value_array[position];
			}
		});

		li2.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				apply_btn.setEnabled(true);								

				max_position = position;				
				Log.i("Min Position - ", String.valueOf(min_position));
				Log.i("Max Position - ", String.valueOf(max_position));	
				// The display text of the tapped row becomes the stored maximum; Apply still
				// checks that a minimum exists.
				max_value = column_display_value_array[position];			
			}
		});		
	}

}
