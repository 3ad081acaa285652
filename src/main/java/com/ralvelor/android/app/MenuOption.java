/*
 * Activity base class that gives screens the shared action bar and options menu. It has a home
 * button, the homepage_title text as a right-aligned orange action item, the R.menu.menu items,
 * and routing to settings, about, cart, homepage and favorites. It mirrors MenuList for plain
 * activities, and Homepage extends it. Its onMenuOpened also forces overflow icons through
 * reflection, but only logs a missing method instead of rethrowing. createSubDir is a helper
 * subclasses can call to make sure a file's parent directories exist.
 */
package com.ralvelor.android.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;

@SuppressWarnings("deprecation")
public class MenuOption extends Activity {
	
	/**
	 * Subclasses set this in onCreate, and onCreateOptionsMenu reads it when it builds the title
	 * item.
	 */
	String homepage_title="";
	private static final String TAG = null;
	TextView apptitle;	
	/**
	 * Static, so the one path string is shared by this class and every subclass.
	 */
	static String devicePath = "data/data/com.ralvelor.android.app/files";
	
	
	@SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        getActionBar().setHomeButtonEnabled(true);
    }

	@SuppressLint("NewApi")
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	
    	
		TextView app_title = new TextView(getApplicationContext());
		app_title.setText(homepage_title);
		app_title.setTextSize(16);
		app_title.setTextColor(Color.BLACK);
	    app_title.setGravity(Gravity.RIGHT);
	    app_title.setTextColor(Color.parseColor("#F9A200"));
	    app_title.setTypeface(Typeface.DEFAULT_BOLD);
	    app_title.setPadding(0, 0, 5, 0);
		
		// Group, id and order are all Menu.NONE, so this item matches no case in
		// onOptionsItemSelected and returns false when selected.
		final android.view.MenuItem welcome = menu.add(Menu.NONE,Menu.NONE, Menu.NONE, homepage_title).setActionView(app_title);
	    welcome.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	    
	    
		MenuInflater  mi= this.getMenuInflater();
		mi.inflate(R.menu.menu,menu);
		return super.onCreateOptionsMenu(menu);
	}

	  @SuppressLint({ "NewApi", "NewApi" })
	  @Override
		public boolean onOptionsItemSelected(MenuItem item) 
		{
			// A recognised id starts its activity and returns true. Every other id returns false.
			switch (item.getItemId())
			{
		
					case R.id.settings:
						startActivity(new Intent(this, NXPSetting.class));
					return true;
					
					case R.id.about:
						startActivity(new Intent(this, About.class));
					return true;
					
					case R.id.cart:
						startActivity(new Intent(this, NXPCart.class));
					return true;
					
					case R.id.products:
						Intent startProduct = new Intent();
						startProduct = new Intent(getApplicationContext(), Homepage.class);
						startProduct.putExtra("activity_name", "");
						startActivity(startProduct);
					return true;
					
					case R.id.favorites:
						startActivity(new Intent(this, Favorites.class));
					return true;
					
					// android.R.id.home comes from the action-bar home button enabled in onCreate.
					// Like the products item, it reopens Homepage with an empty activity_name.
					case android.R.id.home:
						Intent startHome = new Intent();
						startHome = new Intent(getApplicationContext(), Homepage.class);
						startHome.putExtra("activity_name", "");
						startActivity(startHome);
					
					return true;
				
			}
			return false;
		}
	  
	
	
	  // Forces icons to be shown in the overflow menu
	  @SuppressLint("NewApi")
	  @Override
	    public boolean onMenuOpened(int featureId, Menu menu)
	  {
	        if(featureId == Window.FEATURE_ACTION_BAR && menu != null)
	        {
	            // Only the framework's MenuBuilder class has the hidden setOptionalIconsVisible
	            // method, so other menu classes are left alone.
	            if(menu.getClass().getSimpleName().equals("MenuBuilder"))
	            {
	                try
	                {
	                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
	                    m.setAccessible(true);
	                    m.invoke(menu, true);
	                }
	                catch(NoSuchMethodException e)
	                {
	                    // A missing method is only logged, so the menu still opens, just without
	                    // icons. Any other reflection error is rethrown as a RuntimeException.
	                    Log.e(TAG, "onMenuOpened", e);
	                }
	                catch(Exception e)
	                {
	                    throw new RuntimeException(e);
	                }
	            }
	        }

	        return super.onMenuOpened(featureId, menu);
	    }
	
	/**
	 * Takes a file path and creates the folders before the last "/". For example, "a/b/c.txt"
	 * gives lastIndexOf 3, so "a/b" is created along with any missing parents. The path must
	 * contain "/": otherwise lastIndexOf is -1 and substring throws. The result is true whether or
	 * not mkdirs succeeded.
	 */
	public boolean createSubDir(String FilePath) {
		  int filePosition = FilePath.lastIndexOf("/");
		  String dirPath = FilePath.substring(0, filePosition);
		  File dir = new File(dirPath);
		  // mkdirs is skipped only when a directory already exists at that path. If a plain file
		  // has the path, mkdirs runs but cannot turn the file into a directory.
		  if(!dir.exists() || !dir.isDirectory()) {
		  dir.mkdirs();
		  }
		  return true;
		}
	  
	  
	  
}
