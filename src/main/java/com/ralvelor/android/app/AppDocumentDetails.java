/*
 * Activity with no screen of its own. It reads a relative path from the launching intent's "url"
 * extra, prefixes the site host, and hands the result to whatever app handles ACTION_VIEW.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class AppDocumentDetails extends MenuOption
{
	Context context;
	String activity_name,item_str,url,DatasheetValue,typenumber,pid;
	ProductDetailsDBAdapter pda;
	TextView apptitle;
	Button favourite,link;
	
	ArrayList<String> DocumentList = new ArrayList<String>();
	String[] item_array;
	String urlPath = "http://www.ralvelor.com/";
	String filePath = "data/data/com.ralvelor.android.app/files";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getExtras is used without a check, so the launching intent must carry extras.
		Bundle values=getIntent().getExtras();
		activity_name=values.getString("activity_name");
		url=values.getString("url");
		
		// The extra is appended as it is, so it should begin with a slash, e.g. /docs/a.pdf.
		String url2 = "http://www.ralvelor.com"+ url;
	    
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url2));
		startActivity(i);
		// nothing is shown here, so going back returns to the list
		finish();
	}
}
