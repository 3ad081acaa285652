/*
 * Builds a plain-text product message as soon as the screen is created and hands it to the system
 * app chooser. The product type id comes from the launching intent's "typeid" extra and feeds the
 * subject, the body and a product link. If no installed app can take the send intent, a short
 * toast is shown instead.
 */
package com.ralvelor.android.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

public class ProductEmail extends MenuOption {

	String packagename,typenumber;
	TextView apptitle;
	String packageName;
	String typeNumber, typeId;
	String link;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_main);
	
		homepage_title = getResources().getString(R.string.product_email);
		
		Bundle extras = getIntent().getExtras();
		typeId = extras.getString("typeid");

		// A missing "typeid" extra becomes an empty string, so the subject, body and link are
		// still built, just without an id.
		if(typeId==null){
			typeId="";				
		}
		
		link =" Link :  http://www.acme.example/pip/"+typeId+".html";
		
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
    	emailIntent.setType("text/plain");
    	
    	// Two blank recipient entries are passed, so the user supplies the address in whichever
    	// app is chosen.
    	String[] emailString = new String[] { "", ""};
    	emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailString);
    	emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Acme "+ typeId + " ");
    	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.productemail_extratext)+" "+typeId+"\n\n"+link);

		try {
			startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.email_showmessage)));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(ProductEmail.this, getResources().getString(R.string.email_alert_msg), Toast.LENGTH_SHORT).show();
		}
	}

}
