/*
 * Lists the documents stored in the local database for one type id, then opens the one the user
 * taps. onCreate reads the typeid and title extras and calls bindListView, which copies seven
 * parallel column lists out of ProjectApplicationDBAdapter. A tap stores the row's url and
 * position and starts Internetcheck. After the background fetch, viewPDF opens a local copy from
 * the download folder if one exists. Otherwise it opens the web address when the check passed, or
 * shows the no-connection alert when it did not. IconicAdapter draws each row from the lists at
 * the same position.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AppDocumentList extends MenuList 
{		
	String url;
	TextView apptitle;
	ProjectApplicationDBAdapter padba;
	/**
	 * Parallel lists filled from one query: entry i of each list describes the same document.
	 */
	ArrayList<String> id_list=new ArrayList<String>();
	ArrayList<String> typeid_list=new ArrayList<String>();
	ArrayList<String> typenumber_list=new ArrayList<String>();
	ArrayList<String> title_list=new ArrayList<String>();
	ArrayList<String> url_list=new ArrayList<String>();
	ArrayList<String> fileext_list=new ArrayList<String>();
	ArrayList<String> documenttype_list=new ArrayList<String>();

	TextView errormsg1,errormsg2;
	String typeid="",activity_name="",title;
	protected Internetcheck internetcheck;
	String internetdata;
	/**
	 * datalength is written by the background check; index is the position of the last tapped row.
	 */
	int datalength,index;
	
	TextView pageHeader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    setContentView(R.layout.app_documentlist_main);
    homepage_title = "Documents";       
    
    Bundle args = getIntent().getExtras(); 
    typeid =  args.getString("typeid"); 
    title = args.getString("title");
    
    // Missing extras become empty strings, so the query and the header never receive null.
    if(typeid==null){
    	typeid="";
    }
    if(title==null)
    	title ="";
   
    ListView lv = (ListView)findViewById(android.R.id.list);
    // A cache colour hint of 0 (transparent) stops the list from painting a solid background while
    // it scrolls.
    lv.setCacheColorHint(0);
    
    pageHeader = (TextView) findViewById(R.id.pageHeader);
    pageHeader.setText(title);
    
 	bindListView();
	}
	
	public void bindListView()
	 {		
		 padba=new ProjectApplicationDBAdapter(AppDocumentList.this);
		 // The result holds the columns in a fixed order: ids, type ids, type numbers, titles,
		 // urls, file extensions and document types. The indexes below depend on that order.
		 ArrayList<ArrayList<String>> containerList = padba.getAllDocuments(typeid);
		 id_list=containerList.get(0);
		 typeid_list=containerList.get(1);	
		 typenumber_list=containerList.get(2);
		 title_list=containerList.get(3);
		 url_list=containerList.get(4);
		 fileext_list=containerList.get(5);
		 documenttype_list=containerList.get(6);
			
		 if (padba != null) {
				padba.close();
			}	
		 // The adapter is built over id_list, so the row count is the number of ids, and getView
		 // reads the other lists at the same position.
		 setListAdapter(new IconicAdapter(AppDocumentList.this));
	 }
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		url="";
		index = 0;
		
		// Only the url and position are kept here; whether and how to open the document is decided
		// after the connection check.
		url = url_list.get(position);		
		index = position;
		internetcheck = new Internetcheck();
		internetcheck.execute(AppDocumentList.this);
	}
	public void viewPDF()
	{
		String pdf_name;
		// The file name is the last path segment, e.g. /a/b/spec.pdf gives spec.pdf. split drops
		// trailing empty parts, so /a/b/ would give b.
		String[] item_array = url.split("/");
		int j = item_array.length;
		pdf_name = item_array[j - 1];

		// A copy already in the download folder takes priority and opens without needing the
		// network.
		File pdfFile = new File("/sdcard/download/" + pdf_name);
		if (pdfFile.exists()) 
		{
			Uri path = Uri.fromFile(pdfFile);
			Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
			pdfIntent.setDataAndType(path, "application/pdf");

			pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			try {
				startActivity(pdfIntent);
			} 
			catch (ActivityNotFoundException e) 
			{
				Toast.makeText(AppDocumentList.this,
						"No Application available to view pdf", Toast.LENGTH_LONG)
						.show();
			}
		}
		else
		{
			// a response of at least 3000 characters counts as a working connection
			if (datalength >= 3000) 
			{
				// url_list.get(index) is the same value stored in url by the tap, joined to the
				// site host.
				String url2 = "http://www.ralvelor.com"+ url_list.get(index);

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url2));
				startActivity(i);
			} 
			else
			{
				alert();
			}	
		}
		
	}
	
	/**
	 * Makes a blocking HTTP GET of the site root and returns the body with a line separator after
	 * each line; errors propagate to the background task, which catches them.
	 */
	public String getInternetData() throws Exception {
		BufferedReader in = null;
		String data = null;
		try {
			HttpClient client = new DefaultHttpClient();
			URI website = new URI("http://www.ralvelor.com");
			HttpGet request = new HttpGet();
			request.setURI(website);
			HttpResponse response = client.execute(request);
			in = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String l = "";
			String nl = System.getProperty("line.separator");
			while ((l = in.readLine()) != null) {
				sb.append(l + nl);
			}
			in.close();
			data = sb.toString();
		} finally {
			if (in != null) {
				try {
					in.close();
					return data;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}
	
	protected class Internetcheck extends AsyncTask<Context, Integer, Integer> {

		@Override
		protected Integer doInBackground(Context... params) {

			// The reset means a failed fetch leaves length 0, which viewPDF treats as no
			// connection.
			internetdata = "";
			datalength = 0;
			try 
			{
				internetdata = getInternetData();
				datalength = internetdata.length();
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer result)
		{
			// Runs on the UI thread after each tap's check, using the url and index stored by that
			// tap.
			viewPDF();
			
		}
	}
	
	
	/**
	 * One-button dialog whose OK handler does nothing, so tapping OK only dismisses it.
	 */
	public void alert()
	{
		AlertDialog alertDialog = new AlertDialog.Builder(AppDocumentList.this)
				.create();
		alertDialog.setTitle("Alert!");
		alertDialog.setMessage("No internet connection");
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}
	class IconicAdapter extends ArrayAdapter<String> 
	{
	    Activity context;		    
	    IconicAdapter(Activity context) {
	      super(context, R.layout.app_documentlist_row, id_list);
	      this.context=context;		      
	    }
			  
	    public View getView(int position, View convertView, ViewGroup parent) 
	    {
	      View row=convertView;
	      // Recycled rows are reused; a row is inflated only when none is available.
	      if (row==null) {
	        LayoutInflater inflater=context.getLayoutInflater();
	        row=inflater.inflate(R.layout.app_documentlist_row, null);
	      }
	      
	      TextView title=(TextView)row.findViewById(R.id.app_doc_list_title);
	      String title_str=title_list.get(position);
	      // Titles may contain HTML markup, so the markup is rendered rather than shown as tags.
	      title.setText(Html.fromHtml(title_str));

	      TextView subtitle=(TextView)row.findViewById(R.id.app_doc_list_subtitle);
	      // Joining the Spanned values with a string keeps only their text, giving for example
	      // "PDF  Datasheet" without styling.
	      subtitle.setText(Html.fromHtml(fileext_list.get(position)) +"  "+Html.fromHtml(documenttype_list.get(position)));
	      
	      return(row);
	    }
	}
}
