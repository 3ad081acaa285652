/*
 * Shows one level of an application tree and lets the user drill down through it. onCreate reads
 * the productId and productname extras, turning null into "", and shows the name as the header.
 * bindListView then loads the children of productId as parallel lists. Tapping a row asks the
 * database whether that child has children of its own. If it does, another ExploreApplication
 * opens for it, stacking one screen per level. If not, the three filter preference files are
 * cleared and ApplicationDetails opens.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ExploreApplication extends MenuList {
	ArrayList<String> item_id=new ArrayList<String>();
	ArrayList<String> item_productid=new ArrayList<String>();
	ArrayList<String> item_desc=new ArrayList<String>();

	ArrayList<String> item_icon_url=new ArrayList<String>();
	LinearLayout lt;
	TextView errormsg1,errormsg2,apptitle,appTitle,pageHeader;

	String productId="",productname="";
	ProjectApplicationDBAdapter pada = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productbyfn_main);
		homepage_title = "Applications";
		// getExtras() returns null when the intent carries no extras, so this activity must be
		// started with at least one extra.
		Bundle b = getIntent().getExtras();
		productId = b.getString("productId");
		productname = b.getString("productname");

		pageHeader = (TextView)findViewById(R.id.pageHeader);

		if(productId==null)
			productId="";
		if(productname==null)
			productname="";
		pageHeader.setText(productname);
		bindListView();
		ListView li = (ListView) findViewById(android.R.id.list);
		li.setCacheColorHint(0);
	}

	public void bindListView(){
		ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
		pada = new ProjectApplicationDBAdapter(ExploreApplication.this);
		containerList.clear();
		item_id.clear();
		item_productid.clear();
		item_desc.clear();

		containerList = pada.getAllProjects(productId);
		// The result is read as columns: index 0 holds ids, 1 holds product ids and 2 holds
		// descriptions, with one entry per row at the same index in each.
		item_id=containerList.get(0);
		item_productid=containerList.get(1);
		item_desc=containerList.get(2);
		if(pada!=null){
			pada.close();
		}

		// The lists were replaced rather than refilled, so the adapter has to be rebuilt to see
		// them.
		setListAdapter(new IconicAdapter( this));


	}

	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {
		// Overwrites the fields this screen was opened with; bindListView reads productId, so
		// calling it after a tap would load the tapped item's children.
		productId = item_productid.get(position).toString();
		productname = item_desc.get(position).toString();;
		pada = new ProjectApplicationDBAdapter(ExploreApplication.this);
		boolean isParent = pada.isParentByFunction(productId);
		if(pada!=null){
			pada.close();
		}
		if(isParent){	

			Intent filterIntent = new Intent(getApplicationContext(),ExploreApplication.class);
			filterIntent.putExtra("productId", productId);
			filterIntent.putExtra("productname", productname);
			startActivity(filterIntent);

		}else{
			// Runs only on the leaf path, before ApplicationDetails opens.
			reset();
			Intent filterIntent = new Intent(getApplicationContext(),ApplicationDetails.class);
			filterIntent.putExtra("typeid", productId);
			filterIntent.putExtra("productname", productname);
			startActivity(filterIntent);
		}

	}

	/**
	 * Empties every key in three private preference files. commit writes each one synchronously
	 * before the next starts.
	 */
	private void reset() {
		String PREFS_PRIVATE= "filterpreselection";
		String FILTER_QUERY= "filterquery";
		String FILTER_NO_MATCHING = "filter_no_matching";
		SharedPreferences filterchoices = getSharedPreferences(PREFS_PRIVATE, 0);
		SharedPreferences filterQueryPref = getSharedPreferences(FILTER_QUERY, 0);
		SharedPreferences filter_no_matching= getSharedPreferences(FILTER_NO_MATCHING, 0);
		SharedPreferences.Editor filterEditor = filterchoices.edit();
		filterEditor.clear();
		filterEditor.commit();
		SharedPreferences.Editor filterpreEditor = filterQueryPref.edit();
		filterpreEditor.clear();
		filterpreEditor.commit();
		SharedPreferences.Editor filterNoMatches = filter_no_matching.edit();
		filterNoMatches.clear();
		filterNoMatches.commit();

	}

	class IconicAdapter extends ArrayAdapter<String> {
		Activity context;

		IconicAdapter(Activity context) {
			super(context, R.layout.explore_app_row, item_desc);
			this.context=context;
		}

		public View getView(int position, View convertView,
				ViewGroup parent) {
			View row=convertView;

			if (row==null) {
				LayoutInflater inflater=context.getLayoutInflater();
				row=inflater.inflate(R.layout.explore_app_row, null);
			}
			TextView label =(TextView)row.findViewById(R.id.explore_app_row_txt);
			// Descriptions are parsed as HTML, so markup and entities in them are rendered, not
			// shown literally.
			label.setText(Html.fromHtml(item_desc.get(position)));

			return(row);
		}
	}
}
