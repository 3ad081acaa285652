package com.ralvelor.android.app;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows one heading and one HTML body, both passed in as extras. A missing extra shows as empty.
 */
public class GroupingDetailedDisplay extends MenuOption {

	TextView txtHeading, apptitle;
	TextView txtContent;
	WebView webViewContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detailed_display_main);
		homepage_title = getResources().getString(R.string.prod_details);
		txtHeading = (TextView) findViewById(R.id.txtHeading);
		webViewContent = (WebView) findViewById(R.id.WebContent);

		Bundle values = getIntent().getExtras();

		String Heading = values.getString("heading");
		String Content = values.getString("content");

		if (Heading == null)
			Heading = "";
		if (Content == null)
			Content = "";

		// Setting Heading and Content of the particular tab
		// for Eg:Product Overview
		txtHeading.setText(Heading);

		// code to load the values in web browser
		// code to handle special character %
		Content = Content.replace("%", "&#37;");

		webViewContent.setVisibility(View.VISIBLE);
		// Not loadData: its data URL would end the page at the '#' of &#37; or of any other
		// entity. The &#37; replacement above still shows as a percent sign.
		webViewContent.loadDataWithBaseURL(null, Content, "text/html", "utf-8", null);
	}

}
