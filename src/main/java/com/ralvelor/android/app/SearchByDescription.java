/*
 * Lets the user search products by keyword and lists the hits; tapping one opens a detail screen.
 * Typing or pressing the button calls searchBy, which asks ProductFilterDBAdapter.getAllByDesc for
 * six parallel lists, stores them in the fields and rebuilds the list adapter over typeidList.
 * onListItemClick and the adapter's getView both index these fields by row position, so the lists
 * must stay the same length and in step.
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

public class SearchByDescription extends MenuList{
	
	TextView apptitle;
	TextView infotext;
	EditText desc;
	ImageButton search;  
	
	/**
	 * searchBy unpacks entries 0 to 5 of this result into the six lists below, in the order they
	 * are declared.
	 */
	ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
	ArrayList<String> idList = new ArrayList<String>();
	ArrayList<String> typenumberList = new ArrayList<String>();
	ArrayList<String> typeidList = new ArrayList<String>();
	ArrayList<String> descList = new ArrayList<String>();
	ArrayList<String> pidList = new ArrayList<String>();
	ArrayList<String> packageList = new ArrayList<String>();	
	/**
	 * Set around each searchBy call, so a new search does not start while one is still running.
	 */
	boolean lock_flag = false;
	
	ProductFilterDBAdapter pfdba = null;
	int searchLength = 0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main);
        
        homepage_title = "Search on keyword";
        
        // Transparent cache color hint so the list keeps the layout background
        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setCacheColorHint(0);
		
	    infotext = (TextView) findViewById(R.id.txtinfo);	       
	    infotext.setText(getResources().getString(R.string.searchbydescription_infotext1));
	   
        
        desc = (EditText) findViewById(R.id.txtsearch);
        desc.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				searchLength = desc.length();
				// Searches only at lengths 3, 6 and 10 and above 20, not on every keystroke.
				// Typing "abcdefg" searches at "abc" and "abcdef", and lengths 7 to 9 and 11 to 20
				// trigger nothing. Deleting back to one of those lengths also searches.
				if(searchLength == 3  || searchLength == 6 || searchLength == 10 || searchLength > 20){
					if(lock_flag == false){
						lock_flag = true;
						searchBy(desc.getText().toString());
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
				// The button searches at any length, including an empty field.
				searchLength = desc.length();
				if(lock_flag == false){
					lock_flag = true;
					searchBy(desc.getText().toString());
					lock_flag = false;
				}
			}
		});

    }
	
    private void searchBy(String keyword){
    	
        // pidList is not cleared here, but it is replaced below like the other lists.
        idList.clear();
        containerList.clear();
        typenumberList.clear();
        typeidList.clear();
        descList.clear();
        packageList.clear();        
        infotext.setVisibility(View.GONE);
        
        // A new adapter is created for each search, then closed and dropped at the end.
        pfdba = new ProductFilterDBAdapter(this);        
        containerList = pfdba.getAllByDesc(keyword);
        
        // Reads entries 0 to 5, so getAllByDesc must return at least six lists, one per field in
        // this order.
        idList = containerList.get(0);
        typenumberList = containerList.get(1);
        typeidList = containerList.get(2);
        descList = containerList.get(3);
        pidList = containerList.get(4);
        packageList = containerList.get(5);
        
        if(typeidList.isEmpty()){
        	infotext.setVisibility(View.VISIBLE);
        	// Shows the keyword between the two resource strings when nothing was found.
        	infotext.setText(getResources().getString(R.string.searchbydescription_infotext2)+keyword+getResources().getString(R.string.searchbydescription_infotext3));
        }
        else{
        	infotext.setText("");
        }
        // Rebuilt on every search, also one that finds nothing, because the adapter wraps the
        // typeidList object that searchBy has just cleared and replaced.
        setListAdapter(new IconicAdapter(this));	
         
        if (pfdba != null) {
			pfdba.close();
		}
        
        pfdba = null;                            
    }
    
    @Override
    public void onListItemClick(ListView parent, View v, int position, long id) {
          
		Intent filterIntent = new Intent(this, ProductDetails.class);
		// position comes from the rows built over typeidList. The same index picks the matching
		// entry from each parallel list.
		filterIntent.putExtra("typenumber", typenumberList.get(position));
		filterIntent.putExtra("typeid", typeidList.get(position));
		filterIntent.putExtra("pid", pidList.get(position));
		filterIntent.putExtra("packagename", packageList.get(position));
	    filterIntent.putExtra("desc", descList.get(position));
	    startActivity(filterIntent);
	}
	
	/**
	 * Builds a row view for each result. The superclass is given typeidList for the row count,
	 * while getView reads the current typeidList and descList fields by position.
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
		    
		    // Inflates search_row only when there is no recycled row to reuse.
		    if (row==null) {
		      LayoutInflater inflater=context.getLayoutInflater();
		      row=inflater.inflate(R.layout.search_row, null);
		    }
		      TextView Title=(TextView)row.findViewById(R.id.Title);
		      TextView Subtitle=(TextView)row.findViewById(R.id.Subtitle);
		      Title.setText(typeidList.get(position));
		      Subtitle.setText(descList.get(position));
		      // Long descriptions are cut at the end with an ellipsis instead of wrapping.
		      Subtitle.setEllipsize(TextUtils.TruncateAt.END);
		    return(row);
		  }
	}
}
