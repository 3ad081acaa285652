/*
 * Shows the details screen for the application whose typeid arrives in the launching intent.
 * onCreate binds the views, then loaddetails reads that application's row, document count,
 * description images and block diagram entries from ProjectApplicationDBAdapter and fills the
 * screen. Each image is looked up by file name in the app_blockdiagram asset folder, then under
 * filePath, and otherwise fetched over HTTP on a worker thread that the UI thread joins before
 * decoding. Fields set while loading, such as feature, description, url, blockdiagram_file and
 * file_source, are read later by click handlers that start ApplicationFeature, AppDocumentList,
 * ApplicationBlockdiagram or a browser.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApplicationDetails extends MenuOption
{
	String DatasheetValue;
	ImageView img;
	AssetManager am;
	ProjectApplicationDBAdapter pada;
	TextView title_txt;
	TextView description_txt;
	ImageView desc_img;
	String pid;
	ArrayList<String> containerList = new ArrayList<String>();
	ArrayList<String> containerList1 = new ArrayList<String>();
	WebView webview_bd;
	Button favourite;
	Button link;
	Button add_to_project;
	Context context;
	Uri desc_uri;
	Uri blockdiagram_uri;
	ImageView background_img;
	TextView app_desc;
	TextView app_doc;
	TextView app_email;
	TextView app_techsupport;
	LinearLayout descimg_layout;
	LinearLayout lnr_desc;
	LinearLayout lnr_doc;
	LinearLayout lnr_email;
	LinearLayout lnr_techsupport;
	Context mcontext;
	String desc_str;
	String title_str;
	String background_subtitle;
	String background_body;
	String description;
	String feature;
	String typeid;
	String productname;
	TextView txt_feature;
	LinearLayout lnr_feature;
	LinearLayout lnrblockdiagram;
	int doc_count;
	/**
	 * Holds the file name of the last block diagram entry seen by loadBD; it stays empty when
	 * there are no entries.
	 */
	String blockdiagram_file = "";
	String activity_name;
	String app_keyfeature_body;
	String app_keyfeature_subtitle;

	/**
	 * Set by loadBD, or for downloads by the worker thread in downloadBlockDiagram; the join in
	 * loadBD makes that write visible before it is read.
	 */
	boolean flag_blockdiagram;
	/**
	 * Set by loadBackground, or for downloads by the worker thread in downloadDescImage; the join
	 * makes that write visible before the check that follows.
	 */
	boolean flag_desc;
	String url;
	/**
	 * Base URL that an entry's path is appended to for downloads; the entry is concatenated as is,
	 * so it supplies any separator.
	 */
	String urlPath = "http://www.vendor.example/";
	/**
	 * Local root for cached images; entries are appended with no separator, so '/img/a.png' maps
	 * to data/data/com.ralvelor.android.app/files/img/a.png.
	 */
	String filePath = "data/data/com.ralvelor.android.app/files";
	ArrayList<String> blockDiagramList = new ArrayList<String>();
	ArrayList<String> descImageList = new ArrayList<String>();
	String file_source;
	/**
	 * Cached listing of the app_blockdiagram asset folder, filled on the first checkIfInAssets
	 * call and reused for every later lookup by both image loaders.
	 */
	List<String> mapList = null;

	
	/** Called when the activity is first created. */
	@Override 
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.app_details_document);
		homepage_title = "Applications Details";	
		
		// The extras must hold typeid; productname may be absent, and loadBackground then takes it
		// from the title.
		Bundle values = getIntent().getExtras();
		
		typeid = values.getString("typeid");
		productname = values.getString("productname");
		
		title_txt= (TextView)findViewById(R.id.app_details_document_title);
		txt_feature = (TextView)findViewById(R.id.app_details_document_txtfeature);
		lnrblockdiagram = (LinearLayout)findViewById(R.id.app_details_doc_lnrblockdiagram);
		descimg_layout = (LinearLayout)findViewById(R.id.app_details_descimg_layout);
		description_txt = (TextView)findViewById(R.id.app_details_document_desc);
		lnr_feature = (LinearLayout)findViewById(R.id.app_details_doc_feature);
		lnr_desc = (LinearLayout)findViewById(R.id.app_details_doc_desc);
		lnr_doc = (LinearLayout)findViewById(R.id.app_details_doc_doc);
		lnr_email = (LinearLayout)findViewById(R.id.app_details_doc_email);
		lnr_techsupport = (LinearLayout)findViewById(R.id.app_details_doc_techsupport);
		background_img = (ImageView)findViewById(R.id.app_details_document_img);
		desc_img = (ImageView) findViewById(R.id.app_details_desc_img);
		app_desc = (TextView)findViewById(R.id.app_details_document_txtdesc);
		app_doc = (TextView)findViewById(R.id.app_details_document_txtdoc);
		app_email = (TextView)findViewById(R.id.app_details_document_txtemail);
		app_techsupport = (TextView)findViewById(R.id.app_details_document_txttechsupport);
		
		lnr_desc.setVisibility(View.VISIBLE);
		lnr_doc.setVisibility(View.VISIBLE);
		lnr_email.setVisibility(View.VISIBLE);
		lnr_techsupport.setVisibility(View.VISIBLE);
		loaddetails();
		
		// blockdiagram_file is set inside loaddetails by loadBD, so this check must come after it;
		// it stays "" when there is no data or no block diagram entry.
		// When the last block diagram entry is this file, the image cannot be tapped.
		if(blockdiagram_file.equalsIgnoreCase("overview_demoboard.png"))
    	{
			background_img.setEnabled(false);
    	}
        else
        {
			background_img.setEnabled(true);
        }
		background_img.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				loadBlockdiagram();
			
			}
			
		});
	}
	
	private void loaddetails()
	{
		// The adapter is opened and closed around each query, and the same pada field is reused
		// for every later query.
		pada = new ProjectApplicationDBAdapter(this);
		containerList = pada.getApplicationDocuments(typeid);
		if(pada!=null)
		{
			pada.close();	
		}
	
		// An empty result means there is no stored data for typeid, so a toast is shown and
		// finish() is called. finish() does not return from here, so the null defaults below and
		// the rest of onCreate still run, with blockdiagram_file left empty.
		if(containerList.size() == 0)
		{
			Toast msg = Toast.makeText(ApplicationDetails.this, "Application data currently not available.Please update the data through settings after some time. ",Toast.LENGTH_LONG);
			msg.show();		
			finish();
		}
		else
		{
			// Columns are read by position: 8 becomes the title, 7 the short description under it,
			// 4 the description page body, 6 the key-feature body and 3 the subtitle. The row must
			// hold at least nine entries.
			background_subtitle = containerList.get(3);
			background_body = containerList.get(4);
			app_keyfeature_body = containerList.get(6);
			desc_str = containerList.get(7);
			title_str = containerList.get(8);
			pada = new ProjectApplicationDBAdapter(this);
			doc_count = pada.getDocumentCount(typeid);
			if(pada!=null)
			{
				pada.close();	
			}
		
			// Order matters: loadFeature and loadDescription read the bodies set just above, and
			// loadBD sets blockdiagram_file, which onCreate checks after loaddetails returns.
			loadBackground();
			loadBD();
			loadFeature();
			loadDescription();
			loadDocuments();
			loadEmailAndSupport();
		}
		// These defaults run after the load steps, so they only matter to later readers of the
		// fields; the load methods do their own null checks.
		if(app_keyfeature_body == null)
			app_keyfeature_body = "";
		if(background_subtitle == null)
			background_subtitle = "";
		if(desc_str == null)
			desc_str = "";
	}
			

	private void loadBackground()
	{
		String background_title = title_str;
			
		String background_desc = desc_str; 
				
		// Without a productname from the intent, the title is used in the headings of every screen
		// started from here, e.g. 'Title - Documents'.
		if(productname == null)
			productname = title_str;		
		title_txt.setText(background_title);
		title_txt.setTextColor(Color.BLACK);
		
		description_txt.setText(background_desc);
		description_txt.setTextColor(Color.BLACK);
		pada = new ProjectApplicationDBAdapter(this);
		descImageList = pada.getDescImage(typeid);
		if(pada!=null)
		{
			pada.close();	
		}
		
		Bitmap bit;
		int size = descImageList.size();
		
		// Any exception in this try, including an interrupted join, ends the loop silently and
		// leaves later entries unprocessed.
		try
		{
			if(size>0)
			{
				// Each entry overwrites the same desc_img, so the last image decoded is the one
				// shown.
				for(String str_desc:descImageList)
				{
					desc_uri = Uri.parse("file:///"+filePath+str_desc);
					String file_str_desc;
					// Example: '/img/a.png' splits into ['', 'img', 'a.png'], so the asset lookup
					// uses 'a.png' while the local file is filePath + '/img/a.png'.
					String[] file_array = str_desc.split("/");
					int length = file_array.length;
					File f_desc = new File(filePath+str_desc);
					file_str_desc = file_array[length-1];
					String FilePath = filePath+ str_desc;
					InputStream bitmap = null;
					// Reset for each entry. Once descimg_layout is hidden, a later successful
					// entry does not show it again.
					flag_desc = false;
					// A bundled asset takes priority over any local or downloaded copy and is
					// matched by bare file name only.
					if(checkIfInAssets(file_str_desc))
					{

						try
						{
							bitmap = getAssets().open("app_blockdiagram/"+file_str_desc);        		
							bit = BitmapFactory.decodeStream(bitmap);
							desc_img.setImageBitmap(bit);
						}
						catch(IOException e1)
						{
							flag_desc = false;
							e1.printStackTrace();

						}
						finally
						{
							bitmap.close();
						}
						flag_desc = true;
					}
					else   
					{
						if(f_desc.exists())
						{
							Bitmap bmImg = BitmapFactory.decodeFile(f_desc.getAbsolutePath());
							desc_img.setImageBitmap(bmImg);								
							flag_desc = true;
						}
						else
						{
							// Called with the full file path before the worker writes the file;
							// downloadDescImage itself does not call it.
							createSubDir(FilePath);			
							// downloaded off the UI thread, which may not use the network
							Thread download = new Thread() {
								public void run() {
									downloadDescImage(str_desc);
								}
							};
							download.start();
							// join blocks the UI thread until the download ends, so decodeFile
							// sees the finished file and flag_desc holds the worker's result.
							download.join();
							Bitmap bmImg = BitmapFactory.decodeFile(f_desc.getAbsolutePath());
							desc_img.setImageBitmap(bmImg);			
						}
					}
					if(flag_desc == false)
					{
						descimg_layout.setVisibility(View.GONE);
					}	
				}	
			}
		}	
		catch(Exception e){}
	}
	/**
	 * Returns whether assetName, a bare file name, is listed in the app_blockdiagram asset folder,
	 * using the listing cached in mapList.
	 */
	public boolean checkIfInAssets(String assetName)
	{
		if (mapList == null) 
		{
			am = getAssets();
			try
			{
				mapList = Arrays.asList(am.list("app_blockdiagram"));
	    	}
			catch (IOException e) 
			{
			}
		}
		return mapList.contains(assetName);
	}

	/**
	 * Stores an escaped copy of the key-feature body in feature; Feature() passes that copy to
	 * ApplicationFeature when the row is tapped.
	 */
	private void loadFeature() 
	{
		// An empty or null feature body hides the whole features row.
		if(app_keyfeature_body != null && app_keyfeature_body.equalsIgnoreCase("") == false)  
		{
			lnr_feature.setVisibility(View.VISIBLE); 
			
			feature = app_keyfeature_body;	

			//Remove Null String
			if(feature == null)
				feature = "";
			
			//Replace % with HTML Decimal ASCII Code
			feature= feature.replace("%", "&#37;");
			
			txt_feature.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					Feature();
				}
			});
		}
		else
		{
			lnr_feature.setVisibility(View.GONE);
		} 

	}

	/**
	 * Escapes % in background_body itself and copies it to description for Description(). With an
	 * empty body the label stays visible but is disabled and gets no listener.
	 */
	private void loadDescription() 
	{
		app_desc.setVisibility(View.VISIBLE);
		
		if(background_body != null && background_body.equalsIgnoreCase("") == false)  
		{
			
			background_body= background_body.replace("%", "&#37;");
				
			description = background_body;
			
			//Remove Null String
			if(description == null)
				description = "";
			
			app_desc.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Description();
				}

			});
		}
		else
		{
			app_desc.setEnabled(false);
		}
	}

	/**
	 * Example: a doc_count of 3 labels the row 'Documentation (3)' and makes a tap open
	 * documentlist; 0 or less shows 'Documentation (0)' and disables the row.
	 */
	private void loadDocuments() 
	{
		app_doc.setVisibility(View.VISIBLE);
		if(doc_count>0)
		{	
			app_doc.setEnabled(true);
			app_doc.setText("Documentation ("+doc_count+")");
			app_doc.setOnClickListener(new View.OnClickListener()
			{
				

				@Override
				public void onClick(View v) 
				{
					documentlist();	
				}
			});
		}
		else
		{
			app_doc.setEnabled(false);
			app_doc.setText("Documentation (0)");
		}
	}
	
	/**
	 * Both rows get listeners unconditionally, and each opens a fixed web page.
	 */
	private void loadEmailAndSupport()
	{
		app_email.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loadEmail();
			}
		});
		
		app_techsupport.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loadSupport();
			}
		});
	}
	
	/**
	 * Works like loadBackground but for block diagram entries shown in background_img. For each
	 * entry it records the raw path in url, the file name in blockdiagram_file and the origin in
	 * file_source. The loop overwrites these, so loadBlockdiagram sends the last entry's values.
	 */
	private void loadBD() 
	{
		lnrblockdiagram.setVisibility(View.VISIBLE);
		
		/*checked if images exists in asset folder*/
		
		Bitmap bit;
		// Reset so that with no entries an empty source is passed on.
		file_source = "";
		
		pada = new ProjectApplicationDBAdapter(this);
        blockDiagramList =  pada.getBlockDiagram(typeid);
        //Close the Database
        if(pada!=null)
		{
			pada.close();	
		}
        
        int size = blockDiagramList.size();
       
    	// Any exception in this try, including an interrupted join, ends the loop silently and
    	// leaves later entries unprocessed.
    	try
        {
        	if(size>0)
        	{
        		for(String str:blockDiagramList)
        		{
	            	url = str;
	            	String file_str;
	        		String[] file_array = str.split("/");
					int length = file_array.length;
					flag_blockdiagram = false;
					file_str = file_array[length-1];
					blockdiagram_file = file_str;
					blockdiagram_uri = Uri.parse("file:///android_asset/app_blockdiagram/"+str);
					String FilePath = filePath+ str;
					File f = new File(filePath+str);
					
					if(checkIfInAssets(file_str))        
					{
						// Tells ApplicationBlockdiagram whether to read the file from assets or
						// from under filePath.
						file_source = "assets";
						InputStream bitmap1 = null;
						
						try
						{
							bitmap1 = getAssets().open("app_blockdiagram/"+file_str);        		
							bit = BitmapFactory.decodeStream(bitmap1);
							background_img.setImageBitmap(bit);
						}
						catch(IOException e1)
						{
							flag_blockdiagram = false;
							e1.printStackTrace();

						}
						finally
						{
							bitmap1.close();
						}
						flag_blockdiagram = true;
					}
					else            
					{
						if(f.exists())
						{
							Bitmap bmImg = BitmapFactory.decodeFile(f.getAbsolutePath());
							background_img.setImageBitmap(bmImg);
							file_source = "filesystem";
							flag_blockdiagram = true;
						}
						else
						{
							createSubDir(FilePath);			
							// downloaded off the UI thread, which may not use the network
							Thread download = new Thread() {
								public void run() {
									downloadBlockDiagram(str);
								}
							};
							download.start();
							// Blocks the UI thread until the worker finishes, so decodeFile reads
							// the finished file and flag_blockdiagram holds the worker's result.
							download.join();
							Bitmap bmImg = BitmapFactory.decodeFile(f.getAbsolutePath());
							background_img.setImageBitmap(bmImg);
							// file_source does not depend on the download result;
							// flag_blockdiagram decides below whether the row is hidden.
							file_source = "filesystem";
							
						}
					}
					// Any entry that ends with the flag false hides the whole block diagram row,
					// and a later success does not restore it.
					if(flag_blockdiagram == false)
					{
						lnrblockdiagram.setVisibility(View.GONE);
					}
        		}
        	}
        }	
        catch(Exception e){}
   }
   /**
    * Runs on the worker thread started by loadBD. It GETs urlPath + FileName and copies the body
    * into filePath + FileName in 2048-byte chunks, overwriting any existing file. The nested
    * finally blocks close the file stream before the response stream and connection. Any
    * exception, including an error HTTP status raised by getInputStream, is logged and sets
    * flag_blockdiagram false.
    */
   private void downloadBlockDiagram(String FileName)
   {
   	   try
   	   {
   		   	URL u = new URL(urlPath+FileName);
   		    HttpURLConnection c = (HttpURLConnection) u.openConnection();
   		    c.setRequestMethod("GET");
   		    c.connect();
   		   	InputStream in = c.getInputStream();        	
   		   	try {
   		   	String FilePath = filePath+ FileName;
			
			createSubDir(FilePath);			
			File f = new File(FilePath);
			f.createNewFile();
			FileOutputStream dbOut = new FileOutputStream(f);		
			int length;
			byte[] buffer = new byte[2048];
			try {
			while ((length = in.read(buffer)) > 0) 
			{
				dbOut.write(buffer, 0, length);
			}
			dbOut.flush();
			} finally {
   		   	dbOut.close();
			}
   		   	} finally {
   		   	in.close();
   		   	c.disconnect();
   		   	}
   		   	flag_blockdiagram = true;
   	   }
   	   catch(Exception e)
   	   {
   		   Log.e("VendorApp",e.toString());
   		   flag_blockdiagram = false;
   	   }
   }
   
   /**
    * Same transfer as downloadBlockDiagram but for a description image, reporting through
    * flag_desc. It creates no directories and relies on loadBackground having called createSubDir
    * first.
    */
   private void downloadDescImage(String FileName_desc)
   {
   	   try
   	   {
   		   	URL u_desc = new URL(urlPath+FileName_desc);
   		    HttpURLConnection c_desc = (HttpURLConnection) u_desc.openConnection();
   		    c_desc.setRequestMethod("GET");
   		    c_desc.connect();
   		   	InputStream in_desc = c_desc.getInputStream();        	
   		   	try {
   		   	String FilePath = filePath+ FileName_desc;
			
			File f_desc = new File(FilePath);
			f_desc.createNewFile();
			FileOutputStream dbOut_desc = new FileOutputStream(f_desc);		
			int length_desc;
			byte[] buffer = new byte[2048];
			try {
			while ((length_desc = in_desc.read(buffer)) > 0) 
			{
				dbOut_desc.write(buffer, 0, length_desc);
			}
			dbOut_desc.flush();
			} finally {
   		   	dbOut_desc.close();
			}
   		   	} finally {
   		   	in_desc.close();
   		   	c_desc.disconnect();
   		   	}
   		   	flag_desc = true;
   	   }
   	   catch(Exception e)
   	   {
   		   Log.e("VendorApp",e.toString());
   		   flag_desc = false;
   	   }
   }
	/**
	 * Starts AppDocumentList for the same typeid, titled e.g. 'Name - Documents'.
	 */
	private void documentlist()
	{
		Intent filterIntent = new Intent(getApplicationContext(), AppDocumentList.class);
		filterIntent.putExtra("typeid", typeid);
		filterIntent.putExtra("title",productname+" - Documents");
		startActivity(filterIntent);
	}
	/**
	 * Sends the last block diagram entry recorded by loadBD. replaceHTML runs first, so the file
	 * name extra has the listed markup stripped, while url is sent unchanged.
	 */
	private void loadBlockdiagram()
	{		
		Intent productIntent = new Intent(getApplicationContext(), ApplicationBlockdiagram.class);
		replaceHTML();
		productIntent.putExtra("url", url);
		productIntent.putExtra("file_str", blockdiagram_file);
		productIntent.putExtra("file_source", file_source);
		productIntent.putExtra("activity_name", "app_details");
		productIntent.putExtra("title",productname+" - Blockdiagram");
		startActivity(productIntent);	
	}
	/**
	 * Opens a fixed web page in whatever app handles ACTION_VIEW; if no app does, startActivity
	 * throws ActivityNotFoundException.
	 */
	private void loadEmail()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.classic.vendor.example/techsupport/index.php"));
		startActivity(intent);
	}
	private void loadSupport()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.vendor.example/technical-support-portal"));
		startActivity(intent);
	}
	/**
	 * Description and Feature both start ApplicationFeature, and activity_name tells it which of
	 * the two extras to render.
	 */
	private void Description()
	{
		Intent filterIntent = new Intent(getApplicationContext(), ApplicationFeature.class);
		filterIntent.putExtra("description", description);
		filterIntent.putExtra("activity_name", "app_description");
		filterIntent.putExtra("title",productname+" - Description");
		
		startActivity(filterIntent);
	}
	private void Feature()
	{
		Intent filterIntent = new Intent(getApplicationContext(), ApplicationFeature.class);
		filterIntent.putExtra("feature", feature);
		filterIntent.putExtra("activity_name", "app_feature");
		filterIntent.putExtra("title", productname+" - Features");
		
		startActivity(filterIntent);
	}
	/**
	 * Removes newlines, % and a fixed set of HTML tags from blockdiagram_file in place; other tags
	 * pass through. Example: 'bd<p>x%.png</p>\n' becomes 'bdx.png'.
	 */
	private void replaceHTML()
	 {
	    	blockdiagram_file = blockdiagram_file.replace("\n", "");
			blockdiagram_file = blockdiagram_file.replace("%", "");
			blockdiagram_file = blockdiagram_file.replace("<ul>", "");
			blockdiagram_file = blockdiagram_file.replace("</ul>", "");
			blockdiagram_file = blockdiagram_file.replace("<li>", "");
			blockdiagram_file = blockdiagram_file.replace("</li>", "");
			blockdiagram_file = blockdiagram_file.replace("<p>", "");
			blockdiagram_file = blockdiagram_file.replace("</p>", "");					
			blockdiagram_file = blockdiagram_file.replace("<br/>", "");
			blockdiagram_file = blockdiagram_file.replace("<sub>", "");
			blockdiagram_file = blockdiagram_file.replace("</sub>", "");
			blockdiagram_file = blockdiagram_file.replace("<sup>", "");
			blockdiagram_file = blockdiagram_file.replace("</sup>", "");
			blockdiagram_file = blockdiagram_file.replace("<strong>", "");
			blockdiagram_file = blockdiagram_file.replace("</strong>", "");
	 }
}
