/*
 * Shows the details of one grouping, whose id comes from the "groupingid" extra. bindBasicTypes
 * reads the grouping's comma-separated basic types and adds one button per type; each button opens
 * ProductDetails. LoadDetailsfromDB reads the general, feature and application texts through three
 * database adapters and shows a plain-text preview of each; a tap opens ProductDetailedDisplay
 * with that section's HTML. LoadOtherDetails links the package, quality and parametrics entries to
 * their screens. bindBasicTypes must run before LoadOtherDetails, because it sets basic_types.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class GroupingDetails extends MenuOption {
	String pid, str_desc, basic_types, group_id;
	String str_type_number;
	String str_typeid, type_number;
	LinearLayout lnr_container;
	String groupingid;
	String haschild;
	GroupProductDBAdapterGeneral gpdbageneral;
	GroupProductDBAdapterFeature gpdbafeature;
	GroupProductDBAdapterApplication gpdbaapplication;
	String grouping_name;
	ImageView img_view;
	ViewGroup.LayoutParams params, params1;
	View vi1;
	TextView pageHeader,apptitle;
	Context mcontext;
	ArrayList<String> item_basic_types_value = new ArrayList<String>();
	GroupingBasicTypeDBAdapter sgdda = null;

	TextView grouping_general, grouping_feature, grouping_application, grouping_package, grouping_parametrics, grouping_quality;
	ArrayList<String> item_basic_types;
	/**
	 * These start as empty strings; a section is shown only when its database text differs from
	 * "".
	 */
	String groupingGeneral = "";
	String groupingFeature = "";
	String groupingApplication = "";
	/**
	 * A working copy of groupingFeature, so the preview can be reshaped while groupingFeature
	 * keeps the original HTML.
	 */
	String feature = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grouping_details_main);
		homepage_title = "Grouping Details";

		lnr_container = (LinearLayout) findViewById(R.id.groupingdetails_container);

		Bundle b = getIntent().getExtras();
		pid = b.getString("pid");
		str_desc = b.getString("desc");
		groupingid = b.getString("groupingid");

		if (groupingid == null) {
			groupingid = "";
		}

		if (pid == null) {
			pid = "";
		}
		// The order matters: LoadOtherDetails reads basic_types, which bindBasicTypes sets.
		bindBasicTypes();
		LoadDetailsfromDB();
		LoadOtherDetails();

	}

	private void LoadDetailsfromDB() {
		gpdbageneral = new GroupProductDBAdapterGeneral(this);
		gpdbafeature = new GroupProductDBAdapterFeature(this);
		gpdbaapplication = new GroupProductDBAdapterApplication(this);

		groupingGeneral = gpdbageneral.getProductGeneral(groupingid);
		groupingFeature = gpdbafeature.getProductFeature(groupingid);
		groupingApplication = gpdbaapplication.getProductApplication(groupingid);

		// All three adapters are closed once the three strings have been read.
		if (gpdbageneral != null) {
			gpdbageneral.close();
		}
		if (gpdbafeature != null) {
			gpdbafeature.close();
		}
		if (gpdbaapplication != null) {
			gpdbaapplication.close();
		}

		// Only the non-empty case is handled here; unlike feature and application, no views are
		// hidden when this text is empty.
		if (!groupingGeneral.equalsIgnoreCase("")) {
			TextView txtGeneral = (TextView) findViewById(R.id.groupingdetails_General);
			TextView txtGeneralValue = (TextView) findViewById(R.id.groupingdetails_GeneralValue);
			txtGeneral.setVisibility(View.VISIBLE);
			// Reassigns the field itself, so the click handler below sends the text after
			// replaceLiWithDot, not the database HTML.
			groupingGeneral = replaceLiWithDot(groupingGeneral);
			txtGeneralValue.setText(replaceHTML(Html.fromHtml(groupingGeneral).toString()));
			txtGeneralValue.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), ProductDetailedDisplay.class);
					intent.putExtra("type", "general");
					intent.putExtra("heading", txtGeneral.getText());
					intent.putExtra("content", groupingGeneral);
					startActivity(intent);
				}

			});
		}

		TextView txtFeatures = (TextView) findViewById(R.id.groupingdetails_Feature);
		TextView txtFeaturesValue = (TextView) findViewById(R.id.groupingdetails_FeatureValue);
		if (!groupingFeature.equalsIgnoreCase("")) {
			txtFeatures.setVisibility(View.VISIBLE);
			// The preview is built from the copy, so the handler below still sends the unchanged
			// groupingFeature.
			feature = groupingFeature;
			// replaceHtmlTags and replaceLiWithDot make the same four replacements, so the second
			// pass finds none of those tags left.
			replaceHtmlTags();
			feature = replaceLiWithDot(feature);

			txtFeaturesValue.setText(replaceHTML(Html.fromHtml(feature).toString()));
			txtFeaturesValue.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), ProductDetailedDisplay.class);
					intent.putExtra("type", "feature");
					intent.putExtra("heading", txtFeatures.getText());
					intent.putExtra("content", groupingFeature);
					startActivity(intent);
				}

			});
		} else {
			LinearLayout layoutfeature = (LinearLayout) findViewById(R.id.groupingdetails_lnr_Feature);
			layoutfeature.setVisibility(View.GONE);
			txtFeatures.setVisibility(View.GONE);
			txtFeaturesValue.setVisibility(View.GONE);
		}
		TextView txtApplicationValue = (TextView) findViewById(R.id.groupingdetails_ApplicationValue);
		TextView txtApplication = (TextView) findViewById(R.id.groupingdetails_Application);
		if (!groupingApplication.equalsIgnoreCase("")) {
			txtApplication.setVisibility(View.VISIBLE);
			// As with general, the field is overwritten, and the detail screen gets the replaced
			// text.
			groupingApplication = replaceLiWithDot(groupingApplication);
			txtApplicationValue.setText(replaceHTML(Html.fromHtml(groupingApplication).toString()));
			txtApplicationValue.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), ProductDetailedDisplay.class);
					intent.putExtra("type", "application");
					intent.putExtra("heading", txtApplication.getText());
					intent.putExtra("content", groupingApplication);
					startActivity(intent);
				}

			});
		} else {
			LinearLayout layoutapplication = (LinearLayout) findViewById(R.id.groupingdetails_lnr_Application);
			layoutapplication.setVisibility(View.GONE);
			txtApplication.setVisibility(View.GONE);
			txtApplicationValue.setVisibility(View.GONE);
		}

	}

	/**
	 * Turns list endings into full stops and a few opening tags into spaces, for example
	 * "<ul><li>A</li><br>" becomes " <li>A. ".
	 */
	private String replaceLiWithDot(String feature) {
		return feature.replace("</li>", ".").replace("<br>", " ").replace("<div>", " ").replace("<ul>", " ");

	}

	/**
	 * Makes the same replacements as replaceLiWithDot, but in place on the feature field.
	 */
	private void replaceHtmlTags() {
		feature = feature.replace("</li>", ".");
		feature = feature.replace("<br>", " ");
		feature = feature.replace("<div>", " ");
		feature = feature.replace("<ul>", " ");

	}

	private void LoadOtherDetails() {

		TextView ProductBtn = (TextView) findViewById(R.id.groupingdetails_Package);
		ProductBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), GroupingPackage.class);
				intent.putExtra("groupingid", groupingid);
				startActivity(intent);
			}

		});

		TextView QualityBtn = (TextView) findViewById(R.id.groupingdetails_QualityValue);
		QualityBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), GroupingQuality.class);
				intent.putExtra("groupingid", groupingid);
				startActivity(intent);
			}

		});

		LinearLayout lnr_parametrics = (LinearLayout) findViewById(R.id.groupingdetails_parametrics_layout);
		LinearLayout layout_parametrics = (LinearLayout) findViewById(R.id.groupingdetails_lnr_Parametrics);
		TextView ParametricBtn = (TextView) findViewById(R.id.groupingdetails_ParametricsValue);

		// An empty basic-type string means the grouping has no parametrics, so that whole block is
		// hidden.
		if (basic_types.equalsIgnoreCase("")) {
			lnr_parametrics.setVisibility(View.GONE);
		} else {
			lnr_parametrics.setVisibility(View.VISIBLE);
			layout_parametrics.setVisibility(View.VISIBLE);
			ParametricBtn.setVisibility(View.VISIBLE);

			ParametricBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), GroupingParametric.class);
					intent.putExtra("basictypes", basic_types);
					startActivity(intent);
				}

			});
		}

	}

	public void bindBasicTypes() {
		sgdda = new GroupingBasicTypeDBAdapter(this);
		basic_types = sgdda.getBasicTypes(groupingid);
		// Splitting "" gives one empty element, so get(0) is "" and the container is hidden;
		// "T1,T2" gives two buttons with one divider between them.
		String str_basic_types[] = basic_types.split(",");

		item_basic_types = new ArrayList<String>(Arrays.asList(str_basic_types));

		item_basic_types_value = item_basic_types;
		String count = item_basic_types_value.get(0);
		if (count == null) {
			count = "";
		}
		// display the values
		if (count.equalsIgnoreCase("")) {

			lnr_container.setVisibility(View.GONE);
		} else {
			lnr_container.setVisibility(View.VISIBLE);
			for (int i = 0; i < item_basic_types_value.size(); i++) {
				final Drawable img = getResources().getDrawable(R.drawable.disclosure);
				final Button btn1 = new Button(this);
				btn1.setText(item_basic_types_value.get(i).toString());
				btn1.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
				btn1.setBackgroundResource(R.drawable.list_item_wh);
				btn1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				// Dividers go only between buttons, never before the first one.
				if (i > 0) {
					vi1 = new View(this);
					vi1.setBackgroundResource(R.drawable.list_divider_wh);
					params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);
					lnr_container.addView(vi1, params1);
				}

				// The view id and the tag both hold the loop index i.
				btn1.setId(i);
				// store the index in the button tag
				btn1.setTag(Integer.valueOf(i));
				lnr_container.addView(btn1);

				btn1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						int position = (Integer) btn1.getTag();
						productdetails(position);
					}
				});

			}
		}

		if (sgdda != null) {
			sgdda.close();
		}
	}

	public void productdetails(int index) {

		Intent filterIntent = new Intent(this, ProductDetails.class);
		filterIntent.putExtra("pid", pid);
		// The index comes from the button tag and is the button's position in the split basic-type
		// list.
		filterIntent.putExtra("typeid", item_basic_types_value.get(index));
		filterIntent.putExtra("desc", str_desc);
		startActivity(filterIntent);
	}

	/**
	 * Cleans text that Html.fromHtml has already processed: it removes all newlines and any
	 * literal tags left over, and replaces "</li>" with ". ".
	 */
	private String replaceHTML(String str) {
		return str.replace("\n", "").replace("<ul>", "").replace("</ul>", "").replace("<li>", "").replace("</li>", ". ").replace("<p>", "").replace("</p>", "").replace("<br/>", "").replace("<sub>", "")
				.replace("</sub>", "").replace("<sup>", "").replace("</sup>", "").replace("<strong>", "").replace("</strong>", "");
	}

	/**
	 * Each row shows one basic type from item_basic_types_value, parsed as HTML.
	 */
	class IconicAdapter extends ArrayAdapter<String> {

		Activity context;

		IconicAdapter(Activity context) {
			super(context, R.layout.productbyapp_row, item_basic_types_value);
			this.context = context;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View row1 = convertView;
			TextView label;
			if (row1 == null) {
				LayoutInflater inflater1 = context.getLayoutInflater();
				row1 = inflater1.inflate(R.layout.productbyapp_row, null);
			}

			label = (TextView) row1.findViewById(R.id.label1);
			label.setText(Html.fromHtml(item_basic_types_value.get(position)));

			return (row1);
		}
	}

}
