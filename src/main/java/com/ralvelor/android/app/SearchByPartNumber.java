/*
 * Lets the user search products by type number and lists the hits; tapping one opens a detail
 * screen. Typing or pressing the button calls searchBy, which gets six parallel lists from
 * ProductFilterDBAdapter.getAllByTypeID, stores them in the fields and rebuilds the list adapter
 * over typeidList. onListItemClick and the adapter's getView read those fields by the same row
 * position, so every list must line up with typeidList.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchByPartNumber extends MenuList{
	
	TextView apptitle;
	TextView infotext;
	EditText searchTxt;
	ImageButton search;  
	
	/**
	 * Holds the last result. searchBy unpacks entries 0 to 5 into the six lists below, in
	 * declaration order.
	 */
	ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
	ArrayList<String> idList = new ArrayList<String>();
	ArrayList<String> typenumberList = new ArrayList<String>();
	ArrayList<String> typeidList = new ArrayList<String>();
	ArrayList<String> descList = new ArrayList<String>();
	ArrayList<String> pidList = new ArrayList<String>();
	ArrayList<String> packageList = new ArrayList<String>();	
	/**
	 * Raised while searchBy runs, so a second search cannot begin inside the first.
	 */
	boolean lock_flag = false;
	
	ProductFilterDBAdapter pfdba = null;
	int searchLength = 0;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main);
        
        homepage_title = "Search on typenumber";
        
        infotext = (TextView) findViewById(R.id.txtinfo);
        // Transparent cache color hint so the list keeps the layout background
        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setCacheColorHint(0);
        
        infotext.setText(getResources().getString(R.string.searchbydescription_infotext1));       
        
        searchTxt = (EditText) findViewById(R.id.txtsearch);
        searchTxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				searchLength = searchTxt.length();
				// Searches at lengths 3, 6 and 10 and past 20 only. Typing "BC8471" searches at
				// "BC8" and again at "BC8471", and stays quiet at lengths 4, 5, 7 to 9 and 11 to
				// 20.
				if(searchLength == 3  || searchLength == 6 || searchLength == 10 || searchLength > 20){
					if(lock_flag == false){
						lock_flag = true;
						searchBy(searchTxt.getText().toString());
						lock_flag = false;
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        
        search = (ImageButton) findViewById(R.id.searchbutton);
        search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button ignores the length rule and searches with whatever text is present,
				// including an empty field.
				searchLength = searchTxt.length();
				if(lock_flag == false){
					lock_flag = true;
					searchBy(searchTxt.getText().toString());
					lock_flag = false;
				}
			}
		});

    }
	
    private void searchBy(String keyword){
    	
        idList.clear();
        containerList.clear();
        typenumberList.clear();
        typeidList.clear();
        descList.clear();
    	// pidList is not cleared, but the assignment below replaces it anyway.
    	packageList.clear();
        
        infotext.setVisibility(View.GONE);
        
    	// Each search opens its own adapter and closes it before returning.
    	pfdba = new ProductFilterDBAdapter(this);        
        containerList = pfdba.getAllByTypeID(keyword);
        
        // Entries 0 to 5 are read unconditionally, so getAllByTypeID must return at least six
        // lists in this order.
        idList = containerList.get(0);
        typenumberList = containerList.get(1);
        typeidList = containerList.get(2);
        descList = containerList.get(3);
        pidList = containerList.get(4);
        packageList = containerList.get(5);
        
        if(typeidList.isEmpty()){
        	infotext.setVisibility(View.VISIBLE);
        	// Shows the unmatched keyword between the two resource strings when no row came back.
        	infotext.setText(getResources().getString(R.string.searchbydescription_infotext2)+keyword+getResources().getString(R.string.searchbydescription_infotext3));
        }
        else{
        	infotext.setText("");
        }
        // A new adapter each time, also when nothing is found, since the previous one still points
        // at the old typeidList object, which was cleared.
        setListAdapter(new IconicAdapter(this));	
         
        if (pfdba != null) {
			pfdba.close();
		}
        
        pfdba = null;                            
    }
    
    @Override
    public void onListItemClick(ListView parent, View v, int position, long id) {
          
		Intent filterIntent = new Intent(this, ProductDetails.class);
		// position indexes the rows built over typeidList. The same index selects the matching
		// type number, pid, package and description.
		filterIntent.putExtra("typenumber", typenumberList.get(position));
		filterIntent.putExtra("typeid", typeidList.get(position));
		filterIntent.putExtra("pid", pidList.get(position));
		filterIntent.putExtra("packagename", packageList.get(position));
	    filterIntent.putExtra("desc", descList.get(position));
	    startActivity(filterIntent);
	}
	
	/**
	 * Row view for the results. The superclass takes typeidList for the count, and getView reads
	 * the current typeidList and descList fields by position.
	 */
	class IconicAdapter extends ArrayAdapter<String> {
		  Activity context;
		  IconicAdapter(Activity context) {
		    super(context, R.layout.search_row, typeidList);
		    this.context=context;
		  }
		//Used to inflate search_row and set title and subtitle.
		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {
		    View row=convertView;
		    // Reuses a recycled row when one is given and inflates search_row otherwise.
		    if (row==null) {
		      LayoutInflater inflater=context.getLayoutInflater();
		      row=inflater.inflate(R.layout.search_row, null);
		    }
		      TextView Title=(TextView)row.findViewById(R.id.Title);
		      TextView Subtitle=(TextView)row.findViewById(R.id.Subtitle);
		      Title.setText(typeidList.get(position));
		      Subtitle.setText(descList.get(position));
		      // Truncates long descriptions at the end with an ellipsis.
		      Subtitle.setEllipsize(TextUtils.TruncateAt.END);
		    return(row);
		  }
	}
}
