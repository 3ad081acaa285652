/*
 * Displays an application block diagram in a WebView. The source is chosen by the launching
 * intent's "file_source" extra: "filesystem" means the app's internal files directory and "assets"
 * means the bundled assets. onCreate reads the extras, builds a file URI from filePath and url,
 * and sets the header to the title. It then loads either an HTML wrapper around that image or an
 * asset page named by file_str. With any other source the WebView is left empty.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ApplicationBlockdiagram extends MenuOption
{
	String activity_name,item_str,url,DatasheetValue,typenumber,pid,file_source, file_str,title;
	Context context;
	ProductDetailsDBAdapter pda;
	Uri blockdiagram_uri;
	TextView apptitle,pageHeader;
	Button favourite,link;
	
	
	ArrayList<String> DocumentList = new ArrayList<String>();
	String[] item_array;
	String urlPath = "http://www.ralvelor.com/";
	String filePath = "data/data/com.ralvelor.android.app/files";
	
	private static final FrameLayout.LayoutParams ZOOM_PARAMS =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_blockdiagram_main);
		homepage_title = "Application Blockdiagram";
		
		Bundle values=getIntent().getExtras();
		activity_name=values.getString("activity_name");
		url=values.getString("url");
		file_str=values.getString("file_str");
		file_source=values.getString("file_source");
		title=values.getString("title");
		
		// A url of /img/a.png yields the files directory URI followed by /img/a.png.
		blockdiagram_uri = Uri.parse("file:///" + filePath+ url);
		
		// Nulls become empty strings so the equalsIgnoreCase checks below cannot throw; with an
		// empty file_source neither branch runs.
		if(activity_name==null){
			activity_name="";
		}
		if(url==null){
			url="";
		}
		if(file_str==null){
			file_str="";
		}
		if(file_source==null){
			file_source="";
		}
		pageHeader = (TextView) findViewById(R.id.pageHeader);
    	pageHeader.setText(title);
    	 
		 // The match ignores case, so FileSystem also selects this branch.
		 if(file_source.equalsIgnoreCase("filesystem"))
			{
		// The image is wrapped in a minimal HTML page that points at the file URI, so the WebView
		// displays it as page content.
		String htmlText = "<html><body><img src='" + blockdiagram_uri + "'/>";
		
		String BASE_URL="file:///data/data/com.ralvelor.android.app/files/wcm_documents/applications/block-diagrams"+url;
		WebView w = (WebView) findViewById(R.id.webview1);
		// The base URL under the block-diagrams folder lets relative references in the page
		// resolve there; the empty last argument is the history URL.
		w.loadDataWithBaseURL(BASE_URL, htmlText, "text/html", "utf-8", "");
		
		FrameLayout layout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);		
		w.getSettings().setBuiltInZoomControls(true);  
		}
		 
		 // This is a separate check rather than an else, but the two values differ, so at most one
		 // branch loads content.
		 if(file_source.equalsIgnoreCase("assets"))
			{
		 WebView w = (WebView) findViewById(R.id.webview1);
		 // file_str names a file inside the app_blockdiagram assets folder.
		 w.loadUrl("file:///android_asset/app_blockdiagram/"+file_str);
		 
		 FrameLayout layout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
		 w.getSettings().setBuiltInZoomControls(true);
			}
		
	}
	
	
}
