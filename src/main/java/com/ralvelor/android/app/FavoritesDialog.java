/*
 * Adds or removes a single favourite. It reads the typeid and desc extras and shows Remove when
 * that id is already a key in the favourites preferences, or Add otherwise. The chosen action
 * commits the change and finishes, and Cancel only finishes.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class FavoritesDialog extends Activity {
	public static final String PREFS_PRIVATE= "nxpfav";
	String description, typeId,typeNumber,packagename;
	SharedPreferences favsettings;
	Button addfav,cancel,remove;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favdialog_main);
		addfav=(Button)findViewById(R.id.AddFav);
		cancel=(Button)findViewById(R.id.CancelFav);
		remove=(Button)findViewById(R.id.RemoveFav);

		Bundle b = getIntent().getExtras();

		typeId = b.getString("typeid");
		description = b.getString("desc");

		// A missing id becomes an empty key, so contains, put and remove all still receive a
		// non-null key.
		if(typeId==null)
			typeId="";
		favsettings = getSharedPreferences(PREFS_PRIVATE, 0);

		// Show either the add or the remove button depending on the current state
		remove.setVisibility(View.GONE);
		addfav.setVisibility(View.GONE);
		if (favsettings.contains(typeId)) {
			remove.setVisibility(View.VISIBLE);
		}
		else{
			addfav.setVisibility(View.VISIBLE);
		}
		cancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
		addfav.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				SharedPreferences.Editor favEditor = favsettings.edit();
				// The description is stored as the value, and Favorites shows it under the id.
				favEditor.putString(typeId, description);
				favEditor.commit();
				finish();
				}
		});

		remove.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				SharedPreferences.Editor favEditor = favsettings.edit();
				favEditor.remove(typeId);
				favEditor.commit();
				finish();
			}
		});
	}
}
