/*
 * Shows a web page inside a WebView, but only after a background check that a request to the site
 * root returns a long enough response. onCreate starts Internetcheck, which calls getInternetData
 * off the UI thread. The task stores the fetched text and its length in the shared fields
 * internetdata and datalength. onPostExecute then calls bindAboutNXP on the UI thread, which reads
 * datalength to decide between loading the page and showing the error text. MyWebViewClient keeps
 * any followed link inside the same WebView.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class About extends MenuOption {
	
	WebView about_webview;
	TextView about_nxp_errormsg;
	
	/**
	 * Length of the last fetched response, written by the background task and read by
	 * bindAboutNXP; it stays 0 when the fetch fails or has not finished.
	 */
	int datalength;
	String internetdata;
	
	TextView techsupport,appsupport,office_txt,apptitle;
	String technicalsupport_link, nxpintro, banner_image, banner_link,
			nxpvideo_link,aboutnxp_link;
	ArrayList<String> itemtext = new ArrayList<String>();
	ArrayList<String> itemproductid = new ArrayList<String>();
	ArrayList<String> itemchild = new ArrayList<String>();
	ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> containerFactList = null;
	ArrayList<String> titleList = null;
	ArrayList<String> descList = null;
	protected Internetcheck internetcheck;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_new_main);
		

		about_nxp_errormsg=(TextView) findViewById(R.id.about_nxp_errormsg);
		about_webview=(WebView) findViewById(R.id.about_new_webview);
		aboutnxp_link="http://www.ralvelor.com/about.html";
		
		internetcheck = new Internetcheck();
		// The page is not chosen here: the choice waits until onPostExecute calls bindAboutNXP.
		internetcheck.execute(About.this);
		
		homepage_title = "About NXP";		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/*
	 * Tells the user that no application to view PDF files is available
	 */
	public void showmessage()
	{
		Toast.makeText(About.this, "No Application available to view pdf", Toast.LENGTH_LONG).show();
	}
	
	public void bindAboutNXP()
	{
		 // a response of at least 3000 characters counts as a working connection
		 if(datalength>=3000)
		 {
			// The client is installed before loadUrl so that links clicked in the page are handled
			// by MyWebViewClient rather than passed to another app.
			about_webview.setWebViewClient(new MyWebViewClient());
			
			about_nxp_errormsg.setVisibility(View.GONE);
			about_webview.setVisibility(View.VISIBLE);
			about_webview.loadUrl(aboutnxp_link);
			about_webview.getSettings().setJavaScriptEnabled(true);
			// The WebView's default user agent gets the app's suffix string appended after a
			// space.
			about_webview.getSettings().setUserAgentString(about_webview.getSettings().getUserAgentString()+" "+getString(R.string.user_agent_suffix));
		 }
		 else
		 {
			 // Any shorter response shows the error text, for example 2999 characters or the empty
			 // string a failed fetch leaves.
			 about_nxp_errormsg.setVisibility(View.VISIBLE);
			 about_webview.setVisibility(View.GONE);
		 }
	}
	
	/**
	 * Makes a blocking HTTP GET of the site root and returns the body with each line followed by
	 * the platform line separator, so a 10-line body adds 10 separators to the length; network and
	 * URI errors propagate to the caller.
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

			// The fields are reset first so that a failed fetch leaves an empty string and a
			// length of 0, which bindAboutNXP treats as no connection.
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
			// The task's own result is unused; the outcome travels only through internetdata and
			// datalength.
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer result)
		{
			// Runs on the UI thread, which is why the views can be changed here.
			bindAboutNXP();
			
		}

	}
	
	private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL into the same view and returning true keeps navigation inside this
            // activity.
            about_webview.loadUrl(url);
            return true;
        }
    }
	
}
