/*
 * Shows a share dialog for one product. It builds the product page address from the pip_url
 * resource, the typeid and ".html", and keeps the plain site address if typeid is empty. Email
 * opens ProductEmail with the typeid. Facebook and Twitter add the address to their link resources
 * and open it in a browser. Every button finishes the dialog.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class ProductDetailsDialog extends Activity {
	Button cancel, email, facebook, twitter;
	String typenumber = "", packagename = "", typeid = "";
	String nxpurl = "www.vendor.example";
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productdetails_dialog_main);

		Bundle values = this.getIntent().getExtras();
		
		// The extra must be non-null; ProductDetails sends its field, which it defaults to "".
		typeid = values.getString("typeid");
		if(!typeid.equalsIgnoreCase("")){
			// For typeid "123", nxpurl becomes the pip_url resource followed by "123.html".
			nxpurl = getResources().getString(R.string.pip_url)+typeid+".html";
		}
		cancel = (Button) findViewById(R.id.CancelBtn);
		
		cancel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		email = (Button) findViewById(R.id.EmailBtn);
		email.setOnClickListener(new OnClickListener() {
			
			
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),ProductEmail.class);
				i.putExtra("typeid", typeid);					
				startActivity(i);
				finish();
			}
		});

		facebook = (Button) findViewById(R.id.FacebookBtn);		
		facebook.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				// nxpurl is appended as is, without URL encoding.
				String url = getResources().getString(R.string.facebook_link)+nxpurl;										
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
				finish();											
			}
		});
		
		twitter = (Button) findViewById(R.id.TwitterBtn);
		twitter.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				String url = getResources().getString(R.string.twitter_link)+nxpurl;				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
				finish();
			}
		});

	}

}
