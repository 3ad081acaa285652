/*
 * Shows one product's details screen from the intent extras and several local databases, hiding
 * any section whose data is empty. onCreate fills the layout through LoadDetailsfromDB and
 * LoadOtherDetails, and most taps start other screens with typeid. The datasheet and package taps
 * first set the shared parameter field and then run Internetcheck. That task fetches a page in the
 * background and stores its length in datalength. onPostExecute then calls viewPDF or loadPackage,
 * which open a link only if datalength is at least 3000 and otherwise show alert. The favorite
 * icon depends on the preference file and is rebuilt on every resume.
 */
package com.ralvelor.android.app;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ProductDetails extends MenuOption {

	/**
	 * onCreateOptionsMenu checks whether this preference file holds the current typeid as a key to
	 * choose the favorite icon.
	 */
	public static final String PREFS_PRIVATE = "nxpfav"; // Here nxpfav filename is stored for adding to favorites
	Button favorites, link; // menu options
	TextView apptitle;
	SharedPreferences favsettings;
	ProductDetailsDBAdapter pda;
	ProductDBAdapterGeneral pdbageneral;
	ProductDBAdapterFeature pdbafeature;
	ProductDBAdapterApplication pdbaapplication;	
	/**
	 * The click listeners set parameter before loadAsyntask, and onPostExecute reads it;
	 * Internetcheck writes internetdata and datalength off the UI thread.
	 */
	String typenumber,description,UrlLink, pid,typeid,internetdata,parameter,datasheetValue,feature;
	int datalength;
	ArrayList<String>blockDiagramList;
	String txt1;
	String productGeneral="",productFeature="",productApplication="";	
	protected Internetcheck internetcheck;	
	/**
	 * Both stay empty unless getPackage returns at least two entries; an empty packageimageurl
	 * hides the package section.
	 */
	String packageimageurl = "",packageName = "";
	ArrayList<String> packageList = new ArrayList<String>();
	Context context;
	
	public ProductDetails() {
		blockDiagramList = new ArrayList<String>();		
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_details_main);
		
		homepage_title = getResources().getString(R.string.product_details_title);
		
		// The launching intent must carry extras, since getString is called on this bundle without
		// a null check.
		Bundle values = this.getIntent().getExtras();
		ProductFilterDBAdapter da = new ProductFilterDBAdapter(this);
		typeid = values.getString("typeid");		
		pid = values.getString("pid");	
		typenumber = values.getString("typenumber");
		
		// Index 0 of the list is taken as the package name and index 1 as the image path; a
		// shorter list leaves both empty.
		packageList = da.getPackage(typeid);// Here we are retrieving package name and url using typeid
		if(packageList.size()>=2){
			packageName = packageList.get(0);
			packageimageurl = packageList.get(1);
		}
		description = values.getString("desc");		
		if(da !=null)
			da.close();
		
		
		// Null extras become empty strings so the later equalsIgnoreCase checks and the extras
		// passed to other screens never see null.
		if (typeid == null) {
			typeid = "";
		}
		
		if (description == null) {
			description = "";
		}
		if (pid==null)
		{
			pid="";
		}
		TextView txtHeading = (TextView) findViewById(R.id.txtHeading);
		txtHeading.setText(typenumber);
		
		// Here we are retrieving General, Features, Application data from DB
		LoadDetailsfromDB();		
		// Loading product other details like(Product, Quality, Parameters, Ordering Information)	
		LoadOtherDetails();
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Mode 0 is Context.MODE_PRIVATE.
		favsettings = getSharedPreferences(PREFS_PRIVATE, 0);
		Bundle bundle = this.getIntent().getExtras();
		String typeId = bundle.getString("typeid");
		MenuItem favorite = menu.add(0, 0, 1, "Favorite");
		if(favsettings.contains(typeId))
			favorite.setIcon(this.getResources().getDrawable(R.drawable.ic_fav_important));
		else			
			favorite.setIcon(this.getResources().getDrawable(R.drawable.ic_fav_not_important));			
		
		favorite.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// The fields typeid and description are passed on, not the bundle values read above.
		favorite.setOnMenuItemClickListener(new OnMenuItemClickListener(){
	            public boolean onMenuItemClick(MenuItem item) {
	            	Intent i = new Intent(getApplicationContext(),FavoritesDialog.class);
					i.putExtra("typeid", typeid);
					i.putExtra("desc", description);															
					startActivity(i);
	                return true;
	        }           
	    });        
	    // Both items share id 0 and are told apart only by their listeners; orders 1 and 2 put
	    // Favorite first.
	    MenuItem link = menu.add(0, 0, 2, "Link");
		link.setIcon(this.getResources().getDrawable(R.drawable.ic_action_share));
		link.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		link.setOnMenuItemClickListener(new OnMenuItemClickListener(){
	            public boolean onMenuItemClick(MenuItem item) {
	            	Intent i = new Intent(getApplicationContext(),ProductDetailsDialog.class);
					i.putExtra("typeid", typeid);						
					startActivity(i);
	                return true;
	        }           
	    });    
	    return super.onCreateOptionsMenu(menu);
	}
	

	@Override
	protected void onResume() {
		// Forces onCreateOptionsMenu to run again, so the favorite icon reflects changes made in
		// FavoritesDialog.
		invalidateOptionsMenu();
		super.onResume();
	}
	
	private void LoadDetailsfromDB() {
		
		pda = new ProductDetailsDBAdapter(this);
		
		pdbageneral=new ProductDBAdapterGeneral(this); // Product General
		pdbafeature=new ProductDBAdapterFeature(this); // Product Features
		pdbaapplication=new ProductDBAdapterApplication(this); // Product Application		
		
		productGeneral=pdbageneral.getProductGeneral(typeid);		
		productFeature=pdbafeature.getProductFeature(typeid);
		productApplication=pdbaapplication.getProductApplication(typeid);
		
		blockDiagramList = pda.getBlockDiagram(typeid);
		datasheetValue = pda.getDatasheet(typeid);
		
		// Closing DB connection
		if(pda!=null)
			pda.close();		

		if(pdbageneral!=null)
			pdbageneral.close();	

		if(pdbafeature!=null)
			pdbafeature.close();	

		if(pdbaapplication!=null)
			pdbaapplication.close();	
		
		// Check for general value, if general value is there it will display, if not checking for description
		if(!productGeneral.equalsIgnoreCase("")){
			
			final TextView txtGeneral = (TextView) findViewById(R.id.txtGeneral);
			TextView txtGeneralValue = (TextView) findViewById(R.id.txtGeneralValue);
			txtGeneral.setVisibility(View.VISIBLE);
			// replaceLiWithDot works on the raw HTML, so list items end in a period before
			// Html.fromHtml drops the tags; replaceHTML then strips newlines and any tag text that
			// is left.
			productGeneral = replaceLiWithDot(productGeneral);
			
			txtGeneralValue.setText(replaceHTML(Html.fromHtml(productGeneral).toString()));
			txtGeneralValue.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					
					Intent intent = new Intent(getApplicationContext(),ProductDetailedDisplay.class);
					intent.putExtra("type", "general");
					intent.putExtra("heading", txtGeneral.getText());
					// General passes its cleaned text, while feature and application (below) pass
					// their stored strings.
					intent.putExtra("content", replaceHTML(Html.fromHtml(productGeneral).toString()));
					startActivity(intent);									
				}
			});
			// If general value is not there, we are displaying description value in product details screen
		}else{
			
			TextView txtGeneral = (TextView) findViewById(R.id.txtGeneral);
			TextView txtGeneralValue = (TextView) findViewById(R.id.txtGeneralValue);
			txtGeneral.setVisibility(View.VISIBLE);
			txtGeneralValue.setText(replaceHTML(Html.fromHtml(description).toString()));
		}
		
		// The datasheet link appears only for a non-empty path; a tap sets parameter and starts
		// the connectivity check, which ends in viewPDF.
		if(!datasheetValue.equalsIgnoreCase("")) {
			TextView txtDataSheetValue = (TextView) findViewById(R.id.txtDataSheet);
			txtDataSheetValue.setVisibility(View.VISIBLE);			
			txtDataSheetValue.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					parameter="datasheet";
					loadAsyntask();
				}
			});	
		}
		
		
		final TextView txtFeatures = (TextView) findViewById(R.id.txtFeatures);
		TextView txtFeaturesValue = (TextView) findViewById(R.id.txtFeaturesValue);		

		if (!productFeature.equalsIgnoreCase("")) {
			txtFeatures.setVisibility(View.VISIBLE);
			// feature holds the cleaned copy for display, and productFeature stays raw; the raw
			// string is what the tap sends to ProductDetailedDisplay.
			feature = productFeature;
			feature = replaceLiWithDot(feature);
			txtFeaturesValue.setText(replaceHTML(Html.fromHtml(feature).toString()));
			
			txtFeaturesValue.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {					
					Intent intent = new Intent(getApplicationContext(),ProductDetailedDisplay.class);
					intent.putExtra("type", "feature");
					intent.putExtra("heading", txtFeatures.getText());
					intent.putExtra("content", productFeature);
					startActivity(intent);					
				}
			});	
			
		}else{
			// Empty features hide the container as well as both text views, so no blank gap
			// remains.
			LinearLayout layoutfeature=(LinearLayout)findViewById(R.id.lnrFeature);
			layoutfeature.setVisibility(View.GONE);
			txtFeatures.setVisibility(View.GONE);
			txtFeaturesValue.setVisibility(View.GONE);
			
		}

		TextView txtApplicationValue = (TextView) findViewById(R.id.txtApplicationValue);
		final TextView txtApplication = (TextView) findViewById(R.id.txtApplication);		

		if (!productApplication.equalsIgnoreCase("")) {
			txtApplication.setVisibility(View.VISIBLE);
			// productApplication is overwritten with its cleaned form, so the tap below sends that
			// version.
			productApplication = replaceLiWithDot(productApplication);
			txtApplicationValue.setText(replaceHTML(Html.fromHtml(productApplication).toString()));
			
			txtApplicationValue.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					
					Intent intent = new Intent(getApplicationContext(),ProductDetailedDisplay.class);
					intent.putExtra("type", "application");
					intent.putExtra("heading", txtApplication.getText());
					intent.putExtra("content", productApplication);
					startActivity(intent);									
				}
			});
			
		}else{
			LinearLayout layoutapplication=(LinearLayout)findViewById(R.id.prod_details_Application);
			layoutapplication.setVisibility(View.GONE);
			txtApplication.setVisibility(View.GONE);
			txtApplicationValue.setVisibility(View.GONE);
		}
		
		// Only whether the list is non-empty matters here; ProductBlockdiagram gets just the
		// typeid.
		if(blockDiagramList.size()>0){
			TextView lblBlockDiagram = (TextView) findViewById(R.id.lblBlockDiagram);
			LinearLayout lnrBlockDiagram = (LinearLayout) findViewById(R.id.lnrBlockDiagram);
			TextView txtBlockDiagram = (TextView) findViewById(R.id.txtBlockDiagram);	
			
			lblBlockDiagram.setVisibility(View.VISIBLE);
			lnrBlockDiagram.setVisibility(View.VISIBLE);
			txtBlockDiagram.setVisibility(View.VISIBLE);
			
			txtBlockDiagram.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), ProductBlockdiagram.class);
					intent.putExtra("typeid", typeid);
					startActivity(intent);									
				}
			});
		}
		
		LinearLayout lnrPackage = (LinearLayout) findViewById(R.id.lnrPackage);			
		LinearLayout lnrPackage1 = (LinearLayout) findViewById(R.id.lnrPackage1);			
		if(!packageimageurl.equalsIgnoreCase("")){
			
			try{
				AssetManager assetmanager = getResources().getAssets();			
				// The asset name is the last path segment in lower case, so "a/b/Pkg.PNG" becomes
				// "nxppackage/pkg.png".
				String[] packagepath = packageimageurl.split("/");
				String packagefile = packagepath[packagepath.length - 1];
				String packageresourcepath =  "nxppackage"+"/"+ packagefile.toLowerCase();			
				// If the asset is missing, open throws, and the catch below skips the remaining
				// setup, including both click listeners.
				InputStream fin = assetmanager.open(packageresourcepath);									
				
				if (fin != null) {
					Drawable d = Drawable.createFromStream(fin, "packages");					
					fin.close();
					ImageView  imgPackage = (ImageView) findViewById(R.id.imgPackageBtn);					
					TextView txtPackage = (TextView)findViewById(R.id.txtPackage);
					txtPackage.setText(getResources().getString(R.string.Package) + " " + packageName);
					txtPackage.setVisibility(View.VISIBLE);
					imgPackage.setImageDrawable(d);
					lnrPackage.setVisibility(View.VISIBLE);
					lnrPackage1.setVisibility(View.VISIBLE);
					// UrlLink is only set here, so loadPackage depends on this branch having run;
					// the package name is upper-cased before ".html" is added.
					UrlLink="http://www.vendor.example/packages"+"/"+packageName.toUpperCase()+".html";
				}					
								
				lnrPackage1.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						parameter="package";
					loadAsyntask();
					}
				});
				TextView packagetxt=(TextView)findViewById(R.id.txtPackage);
				packagetxt.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						parameter="package";
					loadAsyntask();
					}
				});
										
			}
			catch(Exception e)
			{
				// Errors while loading the image are logged under tag "f" instead of stopping
				// onCreate.
				Log.i("f", e.getMessage());
			}}else{
					
					// With no image path, both package layouts are removed.
					lnrPackage.setVisibility(View.GONE);
					lnrPackage1.setVisibility(View.GONE);
				}										
	}
	
	public void loadAsyntask() {

		// A new task is made on each tap because an AsyncTask instance can be executed only once.
		internetcheck = new Internetcheck();
		internetcheck.execute(this);		
	}
	
	
	
	/**
	 * doInBackground runs on a worker thread and onPostExecute on the UI thread, so only the
	 * latter starts activities or shows dialogs.
	 */
	protected class Internetcheck extends AsyncTask<Context, Integer, Integer> {

		@Override
		protected Integer doInBackground(Context... arg0) {

			// Both are reset first so that a failed fetch leaves datalength at 0, which leads to
			// the alert downstream.
			internetdata = "";
			datalength = 0;
			try {
				
				internetdata = getInternetData();
				// Only the length is used later; the returned Integer is ignored by onPostExecute.
				datalength = internetdata.length();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {


			if (parameter.equalsIgnoreCase("datasheet")) {
				viewPDF();
			}
			if(parameter.equalsIgnoreCase("package")){
				loadPackage();
				}
			}
	
	}
	public void loadPackage(){
		
		// For example, a 5000-character response opens UrlLink in the browser, while 2500
		// characters or a failed fetch shows the alert.
		if (datalength >= 3000) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(UrlLink));
			startActivity(intent);
		} else {
			alert();
		}
		
	}

	/**
	 * The local file is looked up by the last path segment of datasheetValue in a fixed download
	 * folder on external storage.
	 */
	public void viewPDF() {

		String[] item_array = datasheetValue
				.split("/");
		int j = item_array.length;
		String pdf_name = item_array[j - 1];

		File pdfFile = new File("/sdcard/download/" + pdf_name);

		// A local copy opens even when the connectivity check failed; only the remote fallback
		// needs datalength of at least 3000.
		if (pdfFile.exists()) {

			Uri path = Uri.fromFile(pdfFile);
			Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
			pdfIntent.setDataAndType(path, "application/pdf");
			pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			try {
				startActivity(pdfIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "No Application available to view pdf",
						Toast.LENGTH_LONG).show();
			}

		} else {

			if (datalength >= 3000) {

				// The base address has no trailing slash, so datasheetValue supplies the
				// separator.
				String URLstr = "http://www.vendor.example"
						+ datasheetValue;

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(URLstr));
				startActivity(intent);
			} else {
				alert();

			}

		}

	}

	/**
	 * Sends a GET request to the vendor's home page and reads the whole body line by line.
	 * Exceptions from execute propagate to doInBackground's catch.
	 */
	public String getInternetData() throws Exception {
		BufferedReader in = null;
		String data = null;
		try {
			HttpClient client = new DefaultHttpClient();
			URI website = new URI("http://www.vendor.example");

			HttpGet request = new HttpGet();
			request.setURI(website);
			HttpResponse response = client.execute(request);
			in = new BufferedReader(new
			InputStreamReader(response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";

			// One separator is added per line, so the length counts line breaks as well as text.
			String NL = System.getProperty("line.separator");
			while ((line = in.readLine()) != null) {
			sb.append(line + NL);
			}
			in.close();
			data = sb.toString();

		} finally {
			if (in != null) {
				try {
					in.close();
					// once a reader exists, a failed read yields the data read so far (null) instead of an exception
					return data;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}

	/**
	 * Shows a dialog whose OK button only dismisses it, leaving the user on this screen.
	 */
	public void alert() {

		AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		alertDialog.setTitle("Alert!");

		alertDialog.setMessage("No internet connection");

		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		alertDialog.show();

	}
	/**
	 * Turns "</li>" into a period and "<br>", "<div>" and "<ul>" into spaces, so
	 * "<ul><li>A</li><li>B</li>" becomes " <li>A.<li>B.".
	 */
	private String replaceLiWithDot(String feature) {
		return feature.replace("</li>", ".").replace("<br>", " ").replace("<div>", " ").replace("<ul>", " ");
	}
	
	/**
	 * Wires four fixed rows that always show, each opening a screen keyed by typeid; only Ordering
	 * also receives a heading.
	 */
	private void LoadOtherDetails(){		
		
		TextView ProductBtn;
			ProductBtn =(TextView) findViewById(R.id.txtProductValue);
			ProductBtn.setOnClickListener(new OnClickListener(){				
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), ProductPackage.class);
					intent.putExtra("typeid", typeid);								
					startActivity(intent);
				}
			});
			TextView QualityBtn;
			
			QualityBtn =(TextView) findViewById(R.id.txtQualityValue);
			QualityBtn.setOnClickListener(new OnClickListener(){			
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), ProductQuality.class);
					intent.putExtra("typeid", typeid);					
					startActivity(intent);
				}
			});
			TextView OrderingBtn;
			
			OrderingBtn =(TextView) findViewById(R.id.txtOrderingValue);
			OrderingBtn.setOnClickListener(new OnClickListener(){			
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), ProductOrdering.class);
					intent.putExtra("heading", getText(R.string.Ordering).toString());					
					intent.putExtra("typeid", typeid);
					startActivity(intent);
				}
			});
			TextView ParametricsBtn;
			
			ParametricsBtn =(TextView) findViewById(R.id.txtParametricsValue);
			// The Parametrics label is set from a string resource at runtime rather than from the
			// layout.
			ParametricsBtn.setText(getText(R.string.Parametrics_btn_title).toString());
			ParametricsBtn.setOnClickListener(new OnClickListener(){			
				public void onClick(View v) {				
					Intent intent = new Intent(getApplicationContext(), ProductParametric.class);
					intent.putExtra("typeid", typeid);
					startActivity(intent);
				}
			});
	}
	/**
	 * Runs on text already passed through Html.fromHtml; it removes newlines and literal tag text,
	 * turning any "</li>" into ". ".
	 */
	private String replaceHTML(String str) {
		return str.replace("\n", "").replace("<ul>", "").replace("</ul>", "")
				.replace("<li>", "").replace("</li>", ". ").replace("<p>", "")
				.replace("</p>", "").replace("<br/>", "").replace("<sub>", "")
				.replace("</sub>", "").replace("<sup>", "")
				.replace("</sup>", "").replace("<strong>", "")
				.replace("</strong>", "");

	}
}
