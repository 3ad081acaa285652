/*
 * Shows the block diagrams of one product type in a WebView, downloading any diagram that is not
 * yet cached on the device. onCreate reads "typeid" from the intent and calls loadBD. loadBD gets
 * the relative diagram paths from ProductDetailsDBAdapter, fetches missing files through
 * downloadBlockDiagram on a worker thread, and then builds one HTML page of img tags. isInsideBase
 * guards both steps, so a path that resolves outside the files directory is never downloaded or
 * shown.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ProductBlockdiagram extends MenuOption 
{    
	TextView apptitle;
	Context context;
	WebView webview;
	private static final FrameLayout.LayoutParams ZOOM_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
	String typenumber,typeid,pid,DatasheetValue;
	Button favourite,link;
	ProductDetailsDBAdapter pda;
	ArrayList<String> blockDiagramList = new ArrayList<String>();
	String urlPath = "http://www.vendor.example/";
	/**
	 * Each relative diagram path is appended both here and to urlPath, so the local cache mirrors
	 * the remote folder layout.
	 */
	String filePath = "/data/data/com.ralvelor.android.app/files";
	/** Called when the activity is first created. */      
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_blockdiagram_main);	
		homepage_title=getResources().getString(R.string.productblockdiagram_title);
		// getExtras() must be non-null here, so the starting intent has to carry extras.
		typeid = getIntent().getExtras().getString("typeid");
	    loadBD();
	}

	private void loadBD()
	{
		String htmlText="<html><body>";
		String noBlockdiagram="<br/><br/> <br/><br/>"+getResources().getString(R.string.noblockdiagram_msg)+" <br/><br/> <br/><br/>";
		pda = new ProductDetailsDBAdapter(this);
		blockDiagramList = pda.getBlockDiagram(typeid);
		if(pda!=null)
			pda.close();
		if(blockDiagramList.size()>0)
		{
			try
			{
				for (String diagramPath:blockDiagramList) 
				{
					File f = new File(filePath+diagramPath);
					// A path such as "/../x.png" resolves outside filePath and gets the no-diagram
					// message instead of a download or image.
					if(!isInsideBase(f))
					{
						htmlText+=noBlockdiagram;
						continue;
					}
					// fetch the diagram when it is not cached locally yet
					if(!f.exists())
					{
					  // downloaded off the UI thread, which may not use the network
					  final String download_path = diagramPath;
					  Thread download = new Thread() {
						  public void run() {
							  downloadBlockDiagram(download_path);
						  }
					  };
					  download.start();
					  // join makes the loop wait for the download, so the exists check below sees
					  // a newly written file.
					  download.join();
					}
					if(f.exists())
					{
						// Example: "/documents/block_diagram/a.png" becomes "a.png", which
						// resolves against the base URL passed to loadDataWithBaseURL.
						diagramPath = diagramPath.replace("/documents/block_diagram/", "");
						htmlText+="<br/><img src='"+diagramPath+"' alt='G'/><br/><br/><br/>";
					}
					else
					{
						htmlText+=noBlockdiagram;
					}
				}
				
			} 
			catch (Exception e) 
			{

			}
		}

		htmlText+="</body></html>";
		WebView w = (WebView) findViewById(R.id.webview1);
		w.loadDataWithBaseURL("file:///data/data/com.ralvelor.android.app/files/documents/block_diagram/", htmlText, "text/html", "utf-8", "");
		FrameLayout layout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
		w.getSettings().setBuiltInZoomControls(true);
		
	}
	/**
	 * Copies urlPath + FileName to filePath + FileName in 2048-byte chunks.
	 */
	private void downloadBlockDiagram(String FileName)
	{
		File f = new File(filePath+FileName);
		try 
		{
			if(!isInsideBase(f))
				return;
			URL u = new URL(urlPath + FileName);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.connect();
			InputStream in = c.getInputStream();
			try {
			f.getParentFile().mkdirs();
			f.createNewFile();
			FileOutputStream dbOut = new FileOutputStream(f);
			int length = 0;
			byte[] buffer = new byte[2048];
			try {
			// read returns -1 at end of stream, which ends the loop.
			while ((length = in.read(buffer)) > 0)
				dbOut.write(buffer, 0, length);
			dbOut.flush();
			} finally {
			dbOut.close();
			}
			} finally {
			in.close();
			c.disconnect();
			}
		} 
		catch (Exception e) 
		{
			// a partial file would pass for a cached diagram, so it is removed
			f.delete();
			Log.e("NXPApp", e.toString());
		}
	
	}

	/**
	 * Canonical paths resolve ".." and symbolic links. The trailing separator stops a sibling such
	 * as ".../files2/x" from matching the ".../files" prefix. A path that cannot be resolved
	 * counts as outside.
	 */
	private boolean isInsideBase(File f)
	{
		try
		{
			String base = new File(filePath).getCanonicalPath() + File.separator;
			return f.getCanonicalPath().startsWith(base);
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
