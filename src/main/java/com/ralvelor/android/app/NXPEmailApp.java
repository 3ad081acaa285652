package com.ralvelor.android.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A class for an e-mail application, which connects the user to their email applications
 *
 */

public class NXPEmailApp extends MenuOption{

	//ui widgets
	TextView apptitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_main);

		//get the app title from the resources
		homepage_title=getResources().getString(R.string.email_app);

		//initialize an intent to for email
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// Plain-text type so that apps which accept ACTION_SEND text can offer to handle it.
		emailIntent.setType("text/plain");

		//set the recipients and the subject and the text to the intent
		String[] temp = {getResources().getString(R.string.email_recipients),""};
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,temp );
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.email_extratext));
		//send starts the email activity if there exists one
		try {
			// The chooser lists every app that accepts the intent; if none can start, the toast
			// below is shown.
			startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.email_showmessage)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(NXPEmailApp.this, getResources().getString(R.string.email_alert_msg), Toast.LENGTH_SHORT).show();
		}

	}

}
