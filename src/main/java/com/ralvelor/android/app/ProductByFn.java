/*
 * Lists the children of one node in a product-by-function tree. onCreate reads "productId" and
 * "productname" and shows the family button only when GroupingBasicTypeDBAdapter returns family
 * entries. It then calls bindListView, which fills two parallel lists from ProductTreeDBAdapter.
 * Tapping a row reopens this activity one level down when isParentByFunction reports children;
 * otherwise it opens GroupingBasicTypeList in "series" mode.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ProductByFn extends MenuList 
{
	TextView apptitle,pageHeader,txt_family;
	LinearLayout lnrfamily;
	/**
	 * item_productid and item_productname are parallel: the same index refers to the same entry,
	 * and onListItemClick relies on this.
	 */
	ArrayList<String> item_productid=new ArrayList<String>();
	ArrayList<String> item_productname=new ArrayList<String>();
	ArrayList<String> category_idList = new ArrayList<String>();
	ArrayList<String> family_groupingid = new ArrayList<String>();
	LinearLayout serieslayout;
	TextView appTitle,seriesfamily_txt;
	String productId="",productname="";
	String typeId="",typenumber="";
	ProductTreeDBAdapter ptda = null;
	GroupingBasicTypeDBAdapter sggda = null;
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productbyfn_test);
		homepage_title = "Products";
		ListView li = (ListView)findViewById(android.R.id.list); 
		// A zero (transparent) cache color hint lets the list draw over the layout background
		// while scrolling.
		li.setCacheColorHint(0);
		pageHeader = (TextView)findViewById(R.id.pageHeader);
		txt_family = (TextView)findViewById(R.id.prod_by_fn_familybtn);
		lnrfamily = (LinearLayout)findViewById(R.id.prod_by_fn_lnrfamily);
		Bundle b = getIntent().getExtras();
		productId = b.getString("productId");
		productname = b.getString("productname");
		// Missing extras become "", so the database queries and Html.fromHtml get a non-null
		// string.
		if(productId == null)
			productId = "";
		if(productname == null)
			productname = "";
		pageHeader.setText(Html.fromHtml(productname));
		sggda = new GroupingBasicTypeDBAdapter(ProductByFn.this);
		family_groupingid.clear();
		family_groupingid = sggda.getFamily(productId);
		if(sggda!=null)
			sggda.close();
		// The family row stays hidden when getFamily returns an empty list.
		if(family_groupingid.size()>0)
			lnrfamily.setVisibility(View.VISIBLE);
		else
			lnrfamily.setVisibility(View.GONE);
		bindListView();	
		txt_family.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent filterIntent = new Intent();
				filterIntent = new Intent(getApplicationContext(),GroupingFamilyList.class);
				filterIntent.putExtra("productId", productId);
				startActivity(filterIntent);
			}
		});
		}	
		public void bindListView()
		{
			ArrayList<String> listverify = new ArrayList<String>();
			ptda = new ProductTreeDBAdapter(this);
			// Index 0 of the result holds the ids and index 1 the matching names.
			ArrayList<ArrayList<String>> containerList = ptda.getProductsByFunction(productId);
			item_productid = containerList.get(0);
			item_productname = containerList.get(1);
			if(ptda!=null)
				ptda.close();
			setListAdapter(new IconicAdapter(this));
		}
		@Override
		public void onListItemClick(ListView parent,View v, int position, long id)
		{
			typeId = item_productid.get(position).toString();
			typenumber = item_productname.get(position).toString();
			ptda = new ProductTreeDBAdapter(this);
			Intent filterIntent;
			// A node with children opens another ProductByFn for that child, so the tree is walked
			// one screen per level.
			if(ptda.isParentByFunction(typeId))
			{
				filterIntent = new Intent();
				filterIntent = new Intent(getApplicationContext(),ProductByFn.class);
				filterIntent.putExtra("productId", typeId);
				filterIntent.putExtra("productname", typenumber);
				startActivity(filterIntent);	
			}
			else
			{
				filterIntent = new Intent();
				filterIntent = new Intent(getApplicationContext(),GroupingBasicTypeList.class);
		    	filterIntent.putExtra("pid", typeId);
		    	filterIntent.putExtra("productname", typenumber);
				// The "series" value tells GroupingBasicTypeList which caller started it.
				filterIntent.putExtra("activity_name", "series");
				startActivity(filterIntent);
			}
			if(ptda!=null)
				ptda.close();
		}

		class IconicAdapter extends ArrayAdapter<String>
		{
			Activity context;
			IconicAdapter(Activity context) 
			{
				// The adapter is backed by item_productname itself, so its row count follows that
				// list.
				super(context, R.layout.productbyfn_row, item_productname);
				this.context=context;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) 
			{
				View row=convertView;
				// A recycled row is reused and only its label is reset.
				if(row==null)
				{
					LayoutInflater inflater=context.getLayoutInflater();
					row=inflater.inflate(R.layout.productbyfn_row, null);
				}
				TextView label=(TextView)row.findViewById(R.id.label);
				label.setText(Html.fromHtml(item_productname.get(position)));
				return(row);
			}
		}
}
