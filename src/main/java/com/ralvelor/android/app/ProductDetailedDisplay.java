/*
 * Shows a heading and HTML content taken from the "heading" and "content" intent extras. A missing
 * extra becomes an empty string, and the content is loaded into a transparent WebView after
 * percent signs are escaped.
 */
package com.ralvelor.android.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class ProductDetailedDisplay extends MenuOption {

	TextView apptitle, txtHeading,txtContent;
	WebView webViewContent;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detailed_display_main);
		homepage_title = getResources().getString(R.string.prod_details);
		txtHeading = (TextView) findViewById(R.id.txtHeading);
		webViewContent = (WebView) findViewById(R.id.WebContent);


		Bundle values = getIntent().getExtras();

		// get data via the key
		String Heading = values.getString("heading");
		String Content = values.getString("content");

		if(Heading == null)
			Heading="";
		if(Content == null)
			Content="";

		txtHeading.setText(Heading);

		// Example: "50% off" becomes "50&#37; off", which the WebView still renders as "50% off".
		Content = Content.replace("%", "&#37;");
		webViewContent.setVisibility(View.VISIBLE);
		// not loadData: its data URL would end the page at the '#' of &#37; or of any other entity
		webViewContent.loadDataWithBaseURL(null, Content, "text/html;charset=UTF-8", "utf-8", null);
		webViewContent.setBackgroundColor(Color.TRANSPARENT);

	}
}
