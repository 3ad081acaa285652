/*
 * Renders HTML text passed in the intent extras in the webview1 WebView, as either an
 * application's feature page or its description page. onCreate sets missing extras to empty
 * strings and sets the page header from title. It then calls loadFeature or loadDescription
 * depending on whether activity_name is 'app_feature' or 'app_description'; any other value leaves
 * the WebView untouched. Both load methods apply the same viewer settings after loading the
 * content.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class ApplicationFeature extends MenuOption
{
	WebView webview;
	Context context;
	
	ProductDetailsDBAdapter pda;
	
	Button favourite;
	Button link;
	
	String DatasheetValue;
	String pid;
	String feature;
	String title;
	String description;
	TextView pageHeader;
	TextView apptitle;
	
	String activity_name = "";
	
	ArrayList<String> blockDiagramList = new ArrayList<String>();
	
	String urlPath = "http://www.vendor.example/";
	String filePath = "/data/data/com.ralvelor.android.app/files";
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.product_blockdiagram_main);
		
		Bundle values = getIntent().getExtras();
		feature = values.getString("feature");
		description = values.getString("description");
		activity_name = values.getString("activity_name");
		title = values.getString("title");
		
		// These defaults keep null out of the equalsIgnoreCase calls and the WebView loads below.
		if(feature == null) feature = "";
		if(description == null) description = "";
		if(title == null) title = "";
		if(activity_name == null) activity_name = "";
		
		pageHeader = (TextView) findViewById(R.id.pageHeader);
		pageHeader.setText(title);
		
		// The two checks are separate, but one value can match only one of them.
		if(activity_name.equalsIgnoreCase("app_feature"))
		{
			loadFeature();
			 homepage_title = "Application Feature";
		}
		if(activity_name.equalsIgnoreCase("app_description"))
		{
			loadDescription();
			homepage_title = "Application Description";
		}
		
	}
	
	private void loadFeature()
	{
		
		
				WebView webview_feature = (WebView) findViewById(R.id.webview1);
				webview_feature.setVisibility(View.VISIBLE);
			
				// The text arrives with % already replaced by the caller; not loadData, whose data URL
				// would end the page at the '#' of &#37;.
				webview_feature.loadDataWithBaseURL(null, feature, "text/html", "utf-8", null);
				// Starts at 100% scale with built-in zoom; images fetched over the network are not
				// loaded, and form data and geolocation are off.
				webview_feature.setInitialScale(100);
		    	webview_feature.getSettings().setBuiltInZoomControls(true);
		    	webview_feature.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		    	webview_feature.getSettings().setAppCacheEnabled(false);
		    	webview_feature.getSettings().setBlockNetworkImage(true); //true blocks network images, false allows them
		    	webview_feature.getSettings().setLoadsImagesAutomatically(true);
		    	webview_feature.getSettings().setGeolocationEnabled(false);
		    	webview_feature.getSettings().setNeedInitialFocus(false);
		    	webview_feature.getSettings().setSaveFormData(false);
	}
	
	private void loadDescription()
	{
		
		
				WebView webview_feature = (WebView) findViewById(R.id.webview1);
				webview_feature.setVisibility(View.VISIBLE);
			
				// The description arrives with % escaped by ApplicationDetails.loadDescription and
				// is loaded the same way as the features page.
				webview_feature.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
				webview_feature.setInitialScale(100);
				webview_feature.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		    	webview_feature.getSettings().setBuiltInZoomControls(true);		    	
		    	webview_feature.getSettings().setAppCacheEnabled(false);
		    	webview_feature.getSettings().setBlockNetworkImage(true); //true blocks network images, false allows them
		    	webview_feature.getSettings().setLoadsImagesAutomatically(true);
		    	webview_feature.getSettings().setGeolocationEnabled(false);
		    	webview_feature.getSettings().setNeedInitialFocus(false);
		    	webview_feature.getSettings().setSaveFormData(false);
	}
	
	
	
}
