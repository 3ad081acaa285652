/*
 * Lets the user build a filter over one product's columns and hands it to ParametricResult as a
 * SQL where clause. bindListView reads column names, types, available values and display values
 * through ParametricSearchDBAdapter.getColumnName, and each row offers either a choose button that
 * opens ParametricCheckFilter or a range button that opens ParametricRange, passing the column
 * number position + 2. Current choices are read back from the private preferences
 * "filterpreselection" under keys "column" + that number, both to label each row and, in the apply
 * button, to build the clause. Reset clears those preferences and rebinds the list so every row
 * shows "No Selection" again.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class ParametricSearch extends MenuList {

	ParametricSearchDBAdapter psda = null;
	ArrayList<String> item_column_name = new ArrayList<String>();
	ArrayList<String> item_column_type = new ArrayList<String>();
	ArrayList<String> item_column_value = new ArrayList<String>();
	ArrayList<String> item_column_display_value = new ArrayList<String>();
	String pid;
	String str_desc;
	int value1,value2;
	Button apply_btn,reset_btn;
	TextView apptitle;
	private TextView pageHeader;
	private String productname;
	String position_str,column_name_str;
	String activity_name,selected_items_str;
	private SharedPreferences filterchoices;
	
	ArrayList<String> keys_list = new ArrayList<String>();
	ArrayList<String> values_list = new ArrayList<String>();
	Context mcontext;
	int index;
	
	/**
	 * Name of the shared preferences file that holds the per-column selections.
	 */
	public static final String PREFS_PRIVATE = "filterpreselection";
	public static final String FILTER_QUERY = "filterquery";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		/** Called when the activity is first created. */
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parametric_search_main);
		homepage_title = "Parametric";
		
		Bundle b = this.getIntent().getExtras();
		pid = b.getString("pid");
		productname= b.getString("productname");
		position_str = b.getString("position");
		column_name_str = b.getString("column_name");
		activity_name = b.getString("activity_name");
		selected_items_str = b.getString("selected_items_str");
		str_desc = b.getString("desc");

		apply_btn =(Button) findViewById(R.id.parametric_search_apply_btn);
		reset_btn =(Button) findViewById(R.id.parametric_search_resetBtn);
		
		filterchoices = getSharedPreferences(PREFS_PRIVATE,  MODE_PRIVATE );

		// These defaults keep the equalsIgnoreCase checks in getView and the header text from
		// meeting null; an empty activity_name means stored choices are not shown on the rows.
		if(position_str == null){position_str = "";}
		if(activity_name == null){activity_name = "";}
		if(selected_items_str == null){selected_items_str = "";}
		if(productname == null){productname = "";}
		
		pageHeader =(TextView) findViewById(R.id.pageHeader);
		pageHeader.setText(Html.fromHtml("Parametric Search - " + productname));

		ListView li = (ListView) findViewById(android.R.id.list);
		li.setCacheColorHint(0);
		bindListView();

		reset_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The preferences are cleared before the rebind so the rows read back empty
				// strings and show "No Selection".
				reset();
				bindListView();
			}
		});

		
		apply_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Build the where clause from the stored filter selections
				Map<String,?> items = filterchoices.getAll();
				 
				  StringBuffer str = new StringBuffer();
				  
				  Iterator it = items.entrySet().iterator();
				 
				 
				    while (it.hasNext()) {
				        Map.Entry thisEntry = (Map.Entry) it.next();
				        Object key = thisEntry.getKey();
				        Object value = thisEntry.getValue();
				        
				      str.append(key.toString());
				      
				      // Single quotes are doubled so each value stays inside its SQL string
				      // literal.
				      String value_str = value.toString().replace("'", "''");
				      
				      // A "~to~" value is a range: key column5 with value "3~to~7" becomes
				      // "column5 between  cast ( '3' as float ) and  cast ( '7' as float ) ",
				      // comparing as numbers instead of as text.
				      if(value_str.contains("~to~")){
				    	  
				    	  String[] value_array = value_str.split("~to~");
				    	  
				    	  str.append(" between ");
				    	  str.append(" cast ( '"+value_array[0]);
				    	  str.append("' as float ) and ");
				    	  str.append(" cast ( '"+value_array[1]);
				    	  str.append("' as float ) ");
				    	  
				      }else{
				    	  
				    	  // Any other value is a comma-separated list: key column5 with value
				    	  // "A,B" becomes "column5 in ('A','B')".
				    	  str.append(" in ");
				    	  str.append("('");
					      str.append(value_str.replace(",","','"));
					      str.append("')");
				      }
					      
				      
				      // " and " goes only between conditions, never after the last one.
				      if(it.hasNext()){
				    	  str.append(" and ");
				      }
				    }
				 
				    String query = str.toString();
				    
				    // With no stored selections the clause falls back to one that matches every
				    // row with a non-negative _id, so the result screen still gets a valid where
				    // clause.
				    if(query.length() == 0) query = " cast( _id as int ) >= 0";
				    
					Intent filterIntent = new Intent(getApplicationContext(), ParametricResult.class);
					filterIntent.putExtra("pid", pid);
					filterIntent.putExtra("productname", productname);
					filterIntent.putExtra("query", query);
					filterIntent.putExtra("desc", str_desc);
					startActivity(filterIntent);
					// This screen is closed after the results open; the results screen's search
					// button starts a new one.
					ParametricSearch.this.finish();
			}
		});
		
		
	}
	
	/**
	 * commit writes synchronously, so a bindListView called right after reads the emptied
	 * preferences.
	 */
	public void reset(){
		
		  SharedPreferences.Editor filterEditor = filterchoices.edit();
		  
		  filterEditor.clear();
		  filterEditor.commit();
		
	}

	/**
	 * The four lists from getColumnName are names, types, values and display values, all read by
	 * the same row position; a new adapter is set on each call so a rebind redraws every row.
	 */
	public void bindListView(){
		ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
		psda = new ParametricSearchDBAdapter(this);
		containerList.clear();
		containerList = psda.getColumnName(pid);
		item_column_name = containerList.get(0);
		item_column_type = containerList.get(1);
		item_column_value = containerList.get(2);
		item_column_display_value = containerList.get(3);
		if(psda != null){
			psda.close();
		}
		
		 setListAdapter(new IconicAdapter(this));
	}

	class IconicAdapter extends ArrayAdapter<String> {
		
		TextView thumbvalue1_txt,thumbvalue2_txt;
		Activity context;

		IconicAdapter(Activity context) {
			super(context, R.layout.parametric_search_row,item_column_name);
			this.context=context;
		}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent){

				View row=convertView;

				if(row==null){
					LayoutInflater inflater=context.getLayoutInflater();
					row=inflater.inflate(R.layout.parametric_search_row, null);
				}

				String s = item_column_name.get(position);

				TextView column_name = (TextView) row.findViewById(R.id.filter_column_name);
				TextView column_value = (TextView) row.findViewById(R.id.filter_column_value);
				final Button choose_btn = (Button) row.findViewById(R.id.choose_btn);
				final Button range_btn = (Button) row.findViewById(R.id.range_btn);
				
				String column_type = item_column_type.get(position);
				
				String column_value_str;
				
				// Every row, recycled or not, starts from "No Selection" before the branches below
				// set its label.
				if(row != null) column_value.setText("No Selection");
				
				// "multi" columns get the choose button; every other type is handled as a numeric
				// range with the range button.
				if(column_type.equalsIgnoreCase("multi")){
					choose_btn.setVisibility(View.VISIBLE);
					choose_btn.setGravity(Gravity.CENTER);
					column_value.setVisibility(View.VISIBLE);
					
					column_value_str = item_column_value.get(position);
					
					int j = column_value_str.length();
					// An empty value string means there is nothing to choose, so the button is
					// disabled and greyed.
					if(j==0){
						choose_btn.setEnabled(false);
						choose_btn.setBackgroundResource(R.drawable.disable_button_background_color);
						column_value.setText("No Selection");
					}else{
						choose_btn.setEnabled(true);
						choose_btn.setBackgroundResource(R.drawable.button_background_color);

						// Stored choices are shown only when this screen was opened from the check
						// filter or from the result screen; otherwise the row keeps "No
						// Selection".
						if(activity_name.equalsIgnoreCase("check_filter") || activity_name.equalsIgnoreCase("parametric_search")){

							// Selections are stored under "column" + (position + 2)
							int pos = (position+2);
							// Position 0 maps to key "column2", matching column index 2, where
							// getColumnName starts reading the filter table's columns.
							String keyText = "column"+pos;
							String existingQuery = filterchoices.getString(keyText,"");

							if(existingQuery.equals(""))  { 
								column_value.setText("No Selection");
							}else{
								column_value.setText( Html.fromHtml(existingQuery.toString()));
							}
						}
					}
					
					range_btn.setVisibility(View.GONE);

				}else{
					range_btn.setVisibility(View.VISIBLE);
					range_btn.setGravity(Gravity.CENTER);
					choose_btn.setVisibility(View.GONE);
					
					int j = item_column_value.get(position).length();
					if(j==0){
						range_btn.setEnabled(false);
						range_btn.setBackgroundResource(R.drawable.disable_button_background_color);
						column_value.setText("No Selection");
					}else{
						range_btn.setEnabled(true);
						range_btn.setBackgroundResource(R.drawable.button_background_color);
						
						String range_value = item_column_value.get(position);
						// The range value has the form "min:max", for example "1.5:10" gives a
						// minimum of 1.5 and a maximum of 10.0; with no colon the button stays
						// enabled and the label keeps "No Selection", and a part that is not a
						// number makes Double.valueOf throw.
						String[] value_array = range_value.split("\\:");

						if(value_array.length > 1){
						String minvalue = value_array[0];
						String maxvalue = value_array[1];
						double min_value = Double.valueOf(minvalue.trim()).doubleValue();
						double max_value = Double.valueOf(maxvalue.trim()).doubleValue(); 
						
						// Equal bounds leave nothing to narrow: "5:5" disables the button and
						// shows "5.0 - 5.0", since doubles print with a decimal part.
						if(min_value == max_value){
							range_btn.setEnabled(false);
							range_btn.setBackgroundResource(R.drawable.disable_button_background_color);
							column_value.setText(min_value + " - " + max_value);
						}else{
							
							range_btn.setEnabled(true);
							range_btn.setBackgroundResource(R.drawable.button_background_color);
							
							if(activity_name.equalsIgnoreCase("check_filter") || activity_name.equalsIgnoreCase("parametric_search")){

								int pos = (position+2);
								String keyText = "column"+pos;
								String existingQuery = filterchoices.getString(keyText,"");

								if(existingQuery.equals(""))  { 
									column_value.setText("No Selection");
								}else{
									column_value.setText( Html.fromHtml(existingQuery.toString()));
								}
							}
						}
					}
					}
					
				}
				
				
				
				
				
				// The listener is set again on every getView call, so on a recycled row it
				// captures the position currently bound and not the one the row showed before.
				choose_btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// Same number as the preferences key used above, sent as a string in the
						// "position" extra.
						int column_number = position+2;
						String column_value = item_column_value.get(position);
						String column_display_value = item_column_display_value.get(position);
						
						Intent filterIntent = new Intent(getApplicationContext(), ParametricCheckFilter.class);
						filterIntent.putExtra("productname", productname);
						filterIntent.putExtra("column_value", column_value);
						filterIntent.putExtra("column_display_value", column_display_value);

						filterIntent.putExtra("position", String.valueOf(column_number));
						filterIntent.putExtra("column_name", item_column_name.get(position));
						filterIntent.putExtra("desc", str_desc);

						Log.i("ParametricSearch to ParametricCheck", "Position : "+column_number);

						filterIntent.putExtra("pid", pid);
						startActivity(filterIntent);
					}
				});
				
				// Same extras as the choose button, but opens the range screen for non-"multi"
				// columns.
				range_btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						
						int column_number = position+2;
						String column_value = item_column_value.get(position);
						String column_display_value = item_column_display_value.get(position);
		
						
						Intent filterIntent = new Intent(getApplicationContext(), ParametricRange.class);
						filterIntent.putExtra("productname", productname);
						filterIntent.putExtra("pid", pid);
						filterIntent.putExtra("column_value", column_value);
						filterIntent.putExtra("column_name", item_column_name.get(position));
						filterIntent.putExtra("column_display_value", column_display_value);
						filterIntent.putExtra("position", String.valueOf(column_number));
						filterIntent.putExtra("desc", str_desc);
						
						startActivity(filterIntent);
					}
				});

				// Column names are rendered as HTML, so markup in the stored name is shown
				// formatted.
				column_name.setText(Html.fromHtml(item_column_name.get(position)));

				return(row);
			}	
		}

}
