/*
 * Activity for the start screen. It shows the homepage layout and turns five TextViews into
 * buttons, each starting another activity. It inherits the action bar and options menu from
 * MenuOption. onCreate sets homepage_title, which MenuOption.onCreateOptionsMenu later reads as
 * the title shown in the action bar. An optional "activity_name" extra is read and normalised to
 * an empty string when it is absent.
 */
package com.ralvelor.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class Homepage extends MenuOption {

	TextView byfunction, partnumber,keyword,application,app_search, txtDisplay,apptitle;
	String activity_name;
	String Titles[],SubTitles[];

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.homepage_main);
		
				
		// getExtras returns null when the activity is started without any extras, and that case
		// falls back to an empty name.
		Bundle extras = getIntent().getExtras(); 
		if(extras ==null) 
		{ 
			activity_name= ""; 
		}
		else{
			activity_name= extras.getString("activity_name");
		}
		
		// Extras can exist without this key, in which case getString returns null, so both missing
		// cases end up as "".
		if(activity_name==null)
        	activity_name="";
        
		// Inherited field from MenuOption. It has to be set here, before the options menu is
		// built, for the action-bar title to show this text.
		homepage_title = getResources().getString(R.string.homepage_title);

		
		Titles = getResources().getStringArray(R.array.Products_Title);
		SubTitles = getResources().getStringArray(R.array.Products_Subtitle);
		
		byfunction= (TextView) findViewById(R.id.homepage_byfunction);		
		partnumber= (TextView) findViewById(R.id.homepage_bypartnumber);		
		keyword= (TextView) findViewById(R.id.homepage_keyword);		
		application= (TextView) findViewById(R.id.homepage_application_list);		
		app_search= (TextView) findViewById(R.id.homepage_application_search);		

		//By Function
		byfunction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent startProductByFn = new Intent();
				startProductByFn = new Intent(getApplicationContext(), ProductByFn.class);

				// ProductByFn is given productId "1" and the function page header string as
				// productname.
				startProductByFn.putExtra("productId", "1");
				startProductByFn.putExtra("productname", getResources().getString(R.string.pageheader_function));				
				startActivity(startProductByFn);
			}
		});

		//By Part Number
		partnumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent startPartNumberSearch = new Intent();
				startPartNumberSearch = new Intent(getApplicationContext(), SearchByPartNumber.class);
				// No extras are attached, so SearchByPartNumber starts with only the intent's
				// component set.
				startActivity(startPartNumberSearch);
			}

		});

		//Search By Keyword
		keyword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent startSearchByDescription = new Intent();
				startSearchByDescription = new Intent(getApplicationContext(), SearchByDescription.class);
				startActivity(startSearchByDescription);
			}

		});
		
		
		application.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent startProductByApp = new Intent();
				startProductByApp = new Intent(getApplicationContext(), ExploreApplication.class);
				// ExploreApplication is given the literal productId "applications" and a fixed
				// English productname rather than a string resource.
				startProductByApp.putExtra("productId", "applications");
				startProductByApp.putExtra("productname", "Applications");				
				startActivity(startProductByApp);
			}
		});

		//Search By Application
		app_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent startSearchByApplication = new Intent();
				startSearchByApplication = new Intent(getApplicationContext(), ApplicationSearch.class);
				// Like the part-number and keyword buttons, this starts its activity with no
				// extras.
				startActivity(startSearchByApplication);
			}

		});

				
	}			
				
				
}
