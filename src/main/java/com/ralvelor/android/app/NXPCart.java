/*
 * Cart screen that lists rows read from NXPCartDBAdapter. Each row shows the distributor,
 * orderable part number and ordering code. Each row also has a button that opens the row's URL
 * with ACTION_VIEW and a delete icon that asks for confirmation. bindList reloads nine parallel
 * lists from the database into fields, and IconicAdapter reads them by row position. After a
 * confirmed delete, the row is removed by _id and bindList runs again, so the screen always shows
 * what is currently stored.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class NXPCart extends MenuList {

	NXPCartDBAdapter da;
	TextView apptitle,Subtitle,info,selection;	
	ListView li;	
	ImageView delete;
	IconicAdapter madapter;
	Button status;
	Context mcontext;
	/**
	 * After bindList these fields refer to the lists from getAllCartList. Index i across all nine
	 * describes the same cart row.
	 */
	ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
	ArrayList<String> idList = new ArrayList<String>();
	ArrayList<String> typeidList = new ArrayList<String>();
	ArrayList<String> typenumberList = new ArrayList<String>();
	ArrayList<String> statusList = new ArrayList<String>();
	ArrayList<String> urlList = new ArrayList<String>();
	ArrayList<String> distributorList = new ArrayList<String>();
	ArrayList<String> orderablepartnumberList = new ArrayList<String>();
	ArrayList<String> orderingcodeList = new ArrayList<String>();
	ArrayList<String> regionList = new ArrayList<String>();	
	TextView btncart;
	
	
	
	@Override
	public void onCreate(Bundle icicle) {								
		super.onCreate(icicle);
		setContentView(R.layout.nxpcart_main);		
		// MenuList.onCreateOptionsMenu reads this field to build the action-bar title.
		homepage_title = "NXP Cart";
		

		info = (TextView) findViewById(R.id.selection);				
		((ListView) findViewById(android.R.id.list)).setCacheColorHint(0);
		// bindList writes to info, so info must be found before the first bind.
		bindList();
	}
	
		
		
	/**
	 * Shows a yes/no dialog before deleting the cart row with this _id. The dialog cannot be
	 * dismissed except by a button, and both buttons close the adapter opened here, so it is
	 * closed on either path.
	 */
	public void removedetails(final String _id) 
	{		
		final NXPCartDBAdapter da = new NXPCartDBAdapter(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.cart_delete_alert))
		       .setCancelable(false)
		       .setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() 
		       {
		           public void onClick(DialogInterface dialog, int id) 
		           {
		        	   da.deleteCartby_id(_id);	   
		        	   da.close();
		        	   // Reloads from the database so the deleted row disappears and the adapter
		        	   // is rebuilt over the new lists.
		        	   bindList();
		           }
		       })
		       .setNegativeButton(getResources().getString(R.string.no_text), new DialogInterface.OnClickListener() 
		       {
		           public void onClick(DialogInterface dialog, int id) 
		           {
		                da.close();
		                dialog.cancel();
		           }
		       });
		AlertDialog alert = builder.create();
		
	    alert.show();
	    
	    
		
			
	}

	public void bindList ()
	{
		// These clears empty the lists left from the previous bind. The fields are then pointed at
		// new lists from getAllCartList.
		containerList.clear();
		
		idList.clear();
		typeidList.clear();
		typenumberList.clear();
		statusList.clear();
		urlList.clear();
		distributorList.clear();
		orderablepartnumberList.clear();
		orderingcodeList.clear();
		regionList.clear();
	
		
		da = new NXPCartDBAdapter(this);
		// The nine inner lists come back in a fixed order, and the index assignments below must
		// match the order getAllCartList adds them in.
		containerList = da.getAllCartList();				
		idList = containerList.get(0);
		typeidList = containerList.get(1);
		typenumberList = containerList.get(2);							
		statusList = containerList.get(3);
		urlList = containerList.get(4); 
		distributorList = containerList.get(5);
		orderablepartnumberList = containerList.get(6);
		orderingcodeList = containerList.get(7);
		regionList = containerList.get(8);
		
		// Whether typeidList is empty decides the empty-cart message: the info text shows only
		// when there are no cart rows.
		if(typeidList.isEmpty())
		{
			info.setText(getResources().getString(R.string.cart_info));
			info.setVisibility(View.VISIBLE);
		}
		else
		{
			info.setVisibility(View.GONE);			
		}
		
		// A new adapter is built over the typeidList just loaded, so the list shows one row per
		// cart entry.
		madapter=new IconicAdapter(NXPCart.this);
		setListAdapter(madapter);
		
		// All rows are already copied into memory, so the database can be closed before the list
		// draws them.
		if (da != null) {
			da.close();
		}
	}
	
	/**
	 * Adapter whose backing list, typeidList, supplies only the row count. The text shown in each
	 * row is taken by position from the other parallel lists.
	 */
	class IconicAdapter extends ArrayAdapter<String> {
		Activity context;

		IconicAdapter(Activity context) {
			
			super(context, R.layout.nxpcart_row , typeidList);
			this.context = context;
						
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View row = convertView;
			
			// A recycled row view is reused and only inflated when none is passed in. Its text and
			// listeners are reset below in either case.
			if (row == null) {
				row = context.getLayoutInflater().inflate(R.layout.nxpcart_row, null);
			}

			
			TextView distributor = (TextView) row.findViewById(R.id.distributor);
			TextView orderablepartnumber = (TextView) row.findViewById(R.id.orderablepartnumber);
			TextView orderingcode = (TextView) row.findViewById(R.id.orderingcode);
			btncart =(Button) findViewById(R.id.statusbtn);
			
			orderablepartnumber.setText(orderablepartnumberList.get(position));	
			distributor.setText(distributorList.get(position));
			orderingcode.setText(orderingcodeList.get(position));
					
			
			
			status = (Button) row.findViewById(R.id.statusbtn);
			// The listener captures the final position, so each button opens the URL of its own
			// row.
			status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {															
					
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(urlList.get(position)));
						startActivity(intent);				
					
				}
			});
			
			
			delete = (ImageView) row.findViewById(R.id.cartdelete1);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					
					// Passes this row's _id string to removedetails, which confirms and then
					// deletes that row.
					removedetails(idList.get(position));
					
				}

			});
			
	
			
			
					

			return row;

		}
	}
}
