/*
 * Lists the favourites stored in a preferences file, where each key is a type id and each value is
 * its description. FavoritesDialog writes these entries. onCreate and reload both rebuild two
 * parallel lists from getAll() and attach a new adapter. Each row opens ProductDetails for its id.
 * The row's delete icon asks for confirmation, removes the key and reloads the list. The order of
 * the rows is the iteration order of the map that getAll() returns.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public class Favorites extends MenuList {
	/**
	 * Must equal FavoritesDialog.PREFS_PRIVATE, because that activity writes the entries listed
	 * here.
	 */
	private static final String PREFS_PRIVATE= "nxpfav";
	ArrayList<String> items1=new ArrayList<String>();
	ArrayList<String> descriptions = new ArrayList<String>();
	TextView showMsg,apptitle;
	ListView list;
	private SharedPreferences favsettings;
	String str,typeNumber="",typeId="",packagename="";
	ImageView FavDelete;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.favorites_main);
		homepage_title=getResources().getString(R.string.favorite_title);
		showMsg = (TextView)findViewById(R.id.showMsg);
		ListView li = (ListView) findViewById(android.R.id.list);
		li.setSelector(new ColorDrawable(0));
		li.setCacheColorHint(0);
		favsettings = getSharedPreferences(PREFS_PRIVATE, 0);
		items1.clear();
		descriptions.clear();

		Map<String, ?> keys = favsettings.getAll();
		for(Map.Entry<String, ?> entry : keys.entrySet()) {
			items1.add(entry.getKey());
			// toString makes any stored value type displayable, but a key added with a non-string
			// value still shows.
			descriptions.add(entry.getValue().toString());
		}

		// In onCreate the message is only given its text; its visibility is left to the layout
		// unless there are items, in which case it is hidden.
		if(items1.isEmpty()){
			showTextMessage();
		}else{
			showMsg.setVisibility(View.GONE);
		}
		setListAdapter(new IconicAdapter(this));
	}

	private void showTextMessage() {
		showMsg = (TextView)findViewById(R.id.showMsg);
		showMsg.setText(getResources().getString(R.string.favorites_showmessage));
	}

	public void reload() {
		items1.clear();
		descriptions.clear();
		Map<String, ?> keys = favsettings.getAll();
		for(Map.Entry<String, ?> entry : keys.entrySet()) {
			items1.add(entry.getKey());
			descriptions.add(entry.getValue().toString());
		}
		if(items1.isEmpty()){
			showTextMessage();
			// Forced visible here because an earlier load with items may have hidden it.
			showMsg.setVisibility(View.VISIBLE);
		}else{
			showMsg.setVisibility(View.GONE);;
		}
		setListAdapter(new IconicAdapter(this));
	}

	/**
	 * Backed by items1, so the row count is the number of stored keys; the description for a row
	 * is at the same index in descriptions.
	 */
	class IconicAdapter extends ArrayAdapter<String> {

		Activity context;

		IconicAdapter(Activity context) {
			super(context, R.layout.favourite_row, items1);
			this.context=context;
		}
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View row=convertView;
			if (row==null) {
				LayoutInflater inflater=context.getLayoutInflater();
				row=inflater.inflate(R.layout.favourite_row, null);
			}
			TextView label =(TextView)row.findViewById(R.id.label);
			label.setText(items1.get(position));
			TextView fav_desc=(TextView)row.findViewById(R.id.fav_desc);
			fav_desc.setText(descriptions.get(position));

			LinearLayout lnr_layout = (LinearLayout) row.findViewById(R.id.fav_lnr_layout);
			lnr_layout.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					// Reads items1 when clicked, not when the row was drawn, using the captured
					// position.
					typeId=items1.get(position);
					Intent filterIntent = new Intent(getApplicationContext(),ProductDetails.class);
					filterIntent.putExtra("typeid", typeId);
					startActivity(filterIntent);
				}
			});
			// The field is overwritten for every row drawn; each listener keeps its own captured
			// position.
			FavDelete=(ImageView)row.findViewById(R.id.favdelete1);
			FavDelete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					removedetails(items1.get(position));
				}
			});
			return(row);
		}
	}

	/**
	 * The typeId parameter shadows the field of the same name; the dialog callback removes the
	 * parameter's value.
	 */
	private void removedetails(final String typeId) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Ask for confirmation before removing the favorite
		alertDialog.setMessage(getResources().getString(R.string.favorites_delete_alert))
		.setCancelable(false)
		.setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog,	int id) {
				SharedPreferences.Editor favEditor = favsettings.edit();
				favEditor.remove(typeId);
				favEditor.commit();
				// reload rebuilds both lists and the adapter, so the removed row disappears at
				// once.
				reload();
			}
		})
		.setNegativeButton(getResources().getString(R.string.no_text), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = alertDialog.create();
		alert.show();       
	}
}
