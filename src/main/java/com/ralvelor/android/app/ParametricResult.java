/*
 * Lists the rows of a product's results table that match a filter clause passed in by the search
 * screen, showing each row as a group or a basic type with a one-line description. onCreate reads
 * the pid, productname, query and desc extras, then bindListView fetches row types and names
 * through ParametricSearchDBAdapter and, when any row matches, loads descriptions for
 * IconicAdapter to show. The adapter and onListItemClick both read item_column_type and
 * item_column_name by the same list position, so the two lists must stay in step. Tapping a group
 * opens GroupingDetails, any other row opens ProductDetails, and the search button returns to
 * ParametricSearch for the same product.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ParametricResult extends MenuList{
	
	TextView apptitle;
	Button parametric_search_btn;
	ParametricSearchDBAdapter psda;
	TextView alert_txt;
	LinearLayout list_lnr;
	String str_desc;
	
	ProductFilterDBAdapter pfda;
	ArrayList<String> item_column_name = new ArrayList<String>();
	ArrayList<String> item_column_type= new ArrayList<String>();
	ArrayList<String> item_column_desc= new ArrayList<String>();
	String pid;
	String query;
	private String productname;
	private TextView pageHeader;
	GroupingBasicTypeDBAdapter sgdda;
	HashMap<String, String> Grouping_descMap = new HashMap<String, String>();
	HashMap<String, String> BasicType_descMap = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		/** Called when the activity is first created. */
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parametric_result_main);
		homepage_title = "Parametric Result";
		
		alert_txt = (TextView) findViewById(R.id.groupfilter_nomatches_text);
		
		Bundle b = this.getIntent().getExtras();
		pid = b.getString("pid");
		productname= b.getString("productname");
		query = b.getString("query");
		str_desc = b.getString("desc");
		
		list_lnr =(LinearLayout) findViewById(R.id.list_lnr);
		
		parametric_search_btn = (Button) findViewById(R.id.parametric_search_btn);
		
		parametric_search_btn.setVisibility(View.VISIBLE);
		
		ListView li = (ListView) findViewById(android.R.id.list);
		li.setCacheColorHint(0);
		bindListView();

		// pid and query fall back to empty strings after the list is bound; the pid default is
		// what the search button below passes on.
		if(pid == null){pid = "";}
		if(query == null){query = "";}
		
		pageHeader =(TextView) findViewById(R.id.pageHeader);
		pageHeader.setText(Html.fromHtml("Parametric Result - " + productname));

		// The button sends activity_name "parametric_search", which makes ParametricSearch show
		// the selections already stored in its preferences instead of "No Selection" on each row.
		parametric_search_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent filterIntent = new Intent(getApplicationContext(), ParametricSearch.class);
				filterIntent.putExtra("pid", pid);
				filterIntent.putExtra("productname", productname);
				filterIntent.putExtra("activity_name", "parametric_search");
				filterIntent.putExtra("desc", str_desc);
				startActivity(filterIntent);
				}
			});
		
	}



	/**
	 * Fills the row lists from getFilterResult and either shows them or hides the list container
	 * behind the "no matches" text when no row matched.
	 */
	public void bindListView(){
		ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
		psda = new ParametricSearchDBAdapter(this);
		containerList.clear();
		containerList = psda.getFilterResult(pid, query);
		if(psda != null){
			psda.close();
		}
		// getFilterResult returns the types first and the names second, the reverse of the order
		// getColumnName uses.
		item_column_type = containerList.get(0);
		item_column_name = containerList.get(1);
		int i = item_column_name.size();
		
		if(i!=0){
			alert_txt.setVisibility(View.GONE);
			// The adapter is set before the description map is filled; rows are drawn only after
			// bindListView returns, so getView already sees the filled map.
			setListAdapter(new IconicAdapter(this));
			
			pfda = new ProductFilterDBAdapter(this);
			
			sgdda = new GroupingBasicTypeDBAdapter(this);
			
			// Descriptions of groupings and basic types, keyed by name
			Grouping_descMap = sgdda.getGroupingdesc1(pid);
			// Basic-type descriptions go into the same map as group descriptions, so a basic type
			// whose name equals a group's name replaces that group's description.
			Grouping_descMap.putAll(pfda.getBasicTypesdesc1(pid));
			
			if(pfda != null){
				pfda.close();
			}
			
			if(sgdda != null){
				sgdda.close();
			}
			
	}
		else{
			alert_txt.setVisibility(View.VISIBLE);
			list_lnr.setVisibility(View.GONE);
			    }
	}


	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {

		// Uses the same case-insensitive "group" test as the adapter, so a row shown as a group
		// always opens the group screen.
		if(item_column_type.get(position).equalsIgnoreCase("group")){
			sgdda = new GroupingBasicTypeDBAdapter(this);
			// Group rows carry only a name, so the grouping id is looked up by that name before
			// the details screen is opened.
			String grouping_id = sgdda.getGroupingid((item_column_name.get(position)));
			if(sgdda != null){
				sgdda.close();
			}
			
			Intent filterIntent = new Intent(this, GroupingDetails.class);
			filterIntent.putExtra("pid", pid);
			filterIntent.putExtra("groupingid", grouping_id);
			filterIntent.putExtra("desc", str_desc);
			startActivity(filterIntent);
			
		}
		else{
			Intent filterIntent = new Intent(this, ProductDetails.class);
			filterIntent.putExtra("pid", pid);
			// For basic types the displayed name itself is passed as the type id.
			filterIntent.putExtra("typeid", item_column_name.get(position));
			filterIntent.putExtra("desc", str_desc);
			startActivity(filterIntent);
		}
	}


	/**
	 * Backed by the outer item_column_name list; it reads the matching type and description from
	 * the outer fields by position.
	 */
	class IconicAdapter extends ArrayAdapter<String> {
		
		TextView thumbvalue1_txt,thumbvalue2_txt;
		Activity context;

		IconicAdapter(Activity context) {
			super(context, R.layout.parametric_result_row,item_column_name);
			this.context=context;
		}

			@Override
			public View getView(int position, View convertView, ViewGroup parent){

				View row=convertView;

				// A recycled row is reused as is, so every branch below resets visibility and text
				// to keep no values from the row it showed before.
				if(row==null){
					LayoutInflater inflater=context.getLayoutInflater();
					row=inflater.inflate(R.layout.parametric_result_row, null);
				}

				TextView basic_title = (TextView) row.findViewById(R.id.Basictype_Title);
				TextView group_Title = (TextView) row.findViewById(R.id.Group_Title);
				TextView Subtitle = (TextView) row.findViewById(R.id.groupfilter_Subtitle);
				TextView PackageList = (TextView) row.findViewById(R.id.groupfilter_packagelist);
				
				if(item_column_type.get(position).equalsIgnoreCase("group")){
					group_Title.setVisibility(View.VISIBLE);
					basic_title.setVisibility(View.GONE);
					group_Title.setText(item_column_name.get(position));
					
					// Only group rows carry the "Series" label; other rows clear it so a recycled
					// group row does not keep it.
					PackageList.setText("Series");
				}
				else{
					basic_title.setVisibility(View.VISIBLE);
					group_Title.setVisibility(View.GONE);
					basic_title.setText(item_column_name.get(position));
					PackageList.setText("");
				}

				// This local str_desc hides the activity field of the same name; the description
				// is looked up by row name and shown as HTML on one line, cut off with an ellipsis
				// at the end.
				String str_desc = Grouping_descMap.get(item_column_name.get(position));
				
				Subtitle.setText(Html.fromHtml(str_desc));
			    Subtitle.setEllipsize(TextUtils.TruncateAt.END);
			    Subtitle.setSingleLine(true);
			
				return(row);
			}	
		}
}
