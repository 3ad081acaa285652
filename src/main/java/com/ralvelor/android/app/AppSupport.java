/*
 * Shows, in a WebView, a web page whose address comes from a string resource, with the WebView's
 * built-in zoom controls enabled. The screen title is also read from resources into
 * homepage_title.
 */
package com.ralvelor.android.app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

  public class AppSupport extends MenuOption 
  {
	  private static final FrameLayout.LayoutParams ZOOM_PARAMS =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
      @Override
      public void onCreate(Bundle savedInstanceState)
      {
    	  super.onCreate(savedInstanceState);
    	  setContentView(R.layout.webview_main);
    	  
    	  homepage_title = getResources().getString(R.string.appsupport_title);
    	  String url = getResources().getString(R.string.Techsupport);
  
    	  WebView w = (WebView) findViewById(R.id.web_engine);
    	  w.loadUrl(url);
    	  
    	  FrameLayout layout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);		
    	  // Zoom controls are enabled on the view itself, so they apply to whatever page it loads.
    	  w.getSettings().setBuiltInZoomControls(true);  
    }

  }
