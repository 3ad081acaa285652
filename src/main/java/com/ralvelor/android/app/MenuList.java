/*
 * Base class for list screens that gives them the same action bar and options menu as MenuOption.
 * onCreate enables the home button. onCreateOptionsMenu puts homepage_title first as a
 * right-aligned, bold, orange action item and then inflates R.menu.menu. onOptionsItemSelected
 * sends the known item ids to the settings, about, cart, homepage and favorites activities.
 * onMenuOpened uses reflection so the overflow menu shows icons. Subclasses such as NXPCart set
 * homepage_title in their own onCreate before the menu is created.
 */
package com.ralvelor.android.app;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import java.lang.reflect.Method;

@SuppressWarnings("deprecation")
public class MenuList extends ListActivity {
	
	/**
	 * Stays empty unless a subclass assigns it, in which case the title action item shows that
	 * text.
	 */
	String homepage_title="";
	
	@SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // With the home button enabled, tapping the app icon delivers android.R.id.home to
        // onOptionsItemSelected, which opens Homepage.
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
		// This call overrides the black set two lines above, so only the orange colour takes
		// effect.
		app_title.setTextColor(Color.parseColor("#F9A200"));
		app_title.setTypeface(Typeface.DEFAULT_BOLD);
		app_title.setPadding(0, 0, 5, 0);
	   
		// Added without an id, so the item gets Menu.NONE as its id. No case below matches it, and
		// selecting it returns false.
		final android.view.MenuItem welcome = menu.add(homepage_title).setActionView(app_title);
		 welcome.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		 
		MenuInflater  mi= this.getMenuInflater();
		// Inflated after the title item, so the title comes first among the menu entries.
		mi.inflate(R.menu.menu,menu);
		return super.onCreateOptionsMenu(menu);
	}

	@SuppressLint({ "NewApi", "NewApi" })
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Each handled id returns true to consume the event. Any other id falls through to return
		// false so the system goes on handling it.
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
					// An empty activity_name matches the value Homepage falls back to when the
					// extra is missing.
					startProduct.putExtra("activity_name", "");
					startActivity(startProduct);
				return true;
				
				case R.id.favorites:
					startActivity(new Intent(this, Favorites.class));
				return true;
				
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
	 @Override
	    public boolean onMenuOpened(int featureId, Menu menu)
			{
	        if(featureId == Window.FEATURE_ACTION_BAR && menu != null)
				{
	            // setOptionalIconsVisible is a hidden method of the framework's MenuBuilder, so it
	            // is found by class name and invoked through reflection with access forced. Any
	            // reflection failure here is rethrown unchecked.
	            if(menu.getClass().getSimpleName().equals("MenuBuilder")){
	                try {
	                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
	                    m.setAccessible(true);
	                    m.invoke(menu, true);
	                }
	                catch(Exception e)
					{
	                    throw new RuntimeException(e);
	                }
	            }
	        }

	        return super.onMenuOpened(featureId, menu);
	    }
}
